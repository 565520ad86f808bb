package brimelio.surveys.mapping;

import com.brimelio.surveys.SurveyAppearancePosition;
import com.brimelio.surveys.SurveyAppearanceWidgetType;
import com.brimelio.surveys.SurveyMatchType;
import com.brimelio.surveys.SurveyQuestionBranchingType;
import com.brimelio.surveys.SurveyQuestionType;
import com.brimelio.surveys.SurveyRatingDisplayType;
import com.brimelio.surveys.SurveySchedule;
import com.brimelio.surveys.SurveyTextContentType;
import com.brimelio.surveys.SurveyType;

import time.Clock;

import callbacks.CallbackEvent;

import info.AppInfo;
import info.BuildInfo;
import info.VersionInfo;

import java.util.UUID;

import core.Wrapper;

import events.SourceEvent;

import functions.Function1;

import internal.Intrinsics;

/**
 * One Function1 that picks its behaviour from type, so many small mappings share a single class;
 * each tag value selects a fixed conversion.
 */
public final class SurveyValueMapper implements Function1 {

    public final int type;

    /**
     * type is not range-checked; any value outside 0 to 28 falls through to the default branch,
     * which expects a UUID.
     */
    public SurveyValueMapper(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (type) {
            // Even tags turn a survey enum into its value and the following odd tag turns a string
            // back into that enum through fromValue.
            case 0:
                SurveyAppearancePosition p = (SurveyAppearancePosition) p0;
                // Rejects a null argument up front, so a null never reaches getValue or fromValue.
                Intrinsics.checkNotNullParameter(p, "it");
                return p.getValue();
            case 1:
               String p1 = (String) p0;
               Intrinsics.checkNotNullParameter(p1, "it");
               return SurveyAppearancePosition.Companion.fromValue(p1);
            case 2:
               SurveyAppearanceWidgetType p2 = (SurveyAppearanceWidgetType) p0;
               Intrinsics.checkNotNullParameter(p2, "it");
               return p2.getValue();
            case 3:
               String p3 = (String) p0;
               Intrinsics.checkNotNullParameter(p3, "it");
               return SurveyAppearanceWidgetType.Companion.fromValue(p3);
            case 4:
               SurveyMatchType p4 = (SurveyMatchType) p0;
               Intrinsics.checkNotNullParameter(p4, "it");
               return p4.getValue();
            case 5:
               String p5 = (String) p0;
               Intrinsics.checkNotNullParameter(p5, "it");
               return SurveyMatchType.Companion.fromValue(p5);
            case 6:
               SurveyQuestionType p6 = (SurveyQuestionType) p0;
               Intrinsics.checkNotNullParameter(p6, "it");
               return p6.getValue();
            case 7:
               String p7 = (String) p0;
               Intrinsics.checkNotNullParameter(p7, "it");
               return SurveyQuestionType.Companion.fromValue(p7);
            case 8:
               SurveyRatingDisplayType p8 = (SurveyRatingDisplayType) p0;
               Intrinsics.checkNotNullParameter(p8, "it");
               return p8.getValue();
            case 9:
               String p9 = (String) p0;
               Intrinsics.checkNotNullParameter(p9, "it");
               return SurveyRatingDisplayType.Companion.fromValue(p9);
            case 10:
                SurveySchedule p10 = (SurveySchedule) p0;
                Intrinsics.checkNotNullParameter(p10, "it");
               return p10.getValue();
            case 11:
               String p11 = (String) p0;
               Intrinsics.checkNotNullParameter(p11, "it");
               return SurveySchedule.Companion.fromValue(p11);
            case 12:
               SurveyType p12 = (SurveyType) p0;
               Intrinsics.checkNotNullParameter(p12, "it");
               return p12.getValue();
            case 13:
               String p13 = (String) p0;
               Intrinsics.checkNotNullParameter(p13, "it");
               return SurveyType.Companion.fromValue(p13);
            case 14:
               // Tags 14 to 22 call serialize through a null-cast Companion reference, so the call
               // dispatches statically and needs no instance.
               return ((SurveyAppearancePosition.Companion) null).serialize((SurveyAppearancePosition) p0);
            case 15:
               return ((SurveyAppearanceWidgetType.Companion) null).serialize((SurveyAppearanceWidgetType) p0);
            case 16:
               return ((SurveyMatchType.Companion) null).serialize((SurveyMatchType) p0);
            case 17:
               return ((SurveyQuestionBranchingType.Companion) null).serialize((SurveyQuestionBranchingType) p0);
            case 18:
               return ((SurveyQuestionType.Companion) null).serialize((SurveyQuestionType) p0);
            case 19:
               return ((SurveyRatingDisplayType.Companion) null).serialize((SurveyRatingDisplayType) p0);
            case 20:
               return ((SurveySchedule.Companion) null).serialize((SurveySchedule) p0);
            case 21:
               return ((SurveyTextContentType.Companion) null).serialize((SurveyTextContentType) p0);
            case 22:
               return ((SurveyType.Companion) null).serialize((SurveyType) p0);
            case 23:
               // The argument is only checked for null; the result depends on the clock alone.
               Intrinsics.checkNotNullParameter(p0, "it");
               // Adds 65536 to the current reading of Clock.instance.
               return Clock.instance.now() + 65536;
            case 24:
               SourceEvent p15 = (SourceEvent) p0;
               // Narrows a SourceEvent to CallbackEvent, giving null for any other subtype or for
               // null input.
               return p15 instanceof CallbackEvent ? (CallbackEvent) p15 : null;
            case 25:
               Wrapper p16 = (Wrapper) p0;
                return null;
            // Tags 26 to 28 read a static code field and still return null.
            case 26:
               Wrapper p17 = (Wrapper) p0;
               int versionCode = VersionInfo.versionCode;
               return null;
            case 27:
               Wrapper p18 = (Wrapper) p0;
               int buildCode = BuildInfo.buildCode;
               return null;
            case 28:
               Wrapper p19 = (Wrapper) p0;
               int appCode = AppInfo.appCode;
               return null;
            default:
                // Returns the same UUID it receives after the null check.
                UUID uuid = (UUID) p0;
                Intrinsics.checkNotNullParameter(uuid, "it");
                return uuid;
        }
    }

}
