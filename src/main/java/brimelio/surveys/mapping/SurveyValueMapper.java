/*
 * One Function1 whose integer type selects a stateless conversion. Each even case from 0 to 12
 * turns a survey enum into its string with getValue. The odd case right after it parses a string
 * back through the same enum's Companion.fromValue, so cases 2k and 2k+1 form a round-trip pair.
 * These pairs cover position, widget type, match type, question type, rating display type,
 * schedule and survey type. Cases 14 to 22 pass the argument to a Companion serialize method. The
 * remaining cases read the clock, keep only CallbackEvent instances, or pass a UUID through.
 */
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

public final class SurveyValueMapper implements Function1 {

    /**
     * Any value not listed falls to the UUID branch, which casts the argument to UUID.
     */
    public final int type;

    public SurveyValueMapper(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (type) {
            case 0:
                SurveyAppearancePosition position = (SurveyAppearancePosition) p0;
                // A null argument throws here, before getValue, and "it" names the parameter in
                // the exception message. Every enum and string branch up to 13 does the same
                // check.
                Intrinsics.checkNotNullParameter(position, "it");
                return position.getValue();
            case 1:
               String positionValue = (String) p0;
               Intrinsics.checkNotNullParameter(positionValue, "it");
               // Inverse of case 0: a string goes in and the enum comes out through the Companion.
               // The even case before each odd case up to 13 is its counterpart.
               return SurveyAppearancePosition.Companion.fromValue(positionValue);
            case 2:
               SurveyAppearanceWidgetType widgetType = (SurveyAppearanceWidgetType) p0;
               Intrinsics.checkNotNullParameter(widgetType, "it");
               return widgetType.getValue();
            case 3:
               String widgetTypeValue = (String) p0;
               Intrinsics.checkNotNullParameter(widgetTypeValue, "it");
               return SurveyAppearanceWidgetType.Companion.fromValue(widgetTypeValue);
            case 4:
               SurveyMatchType matchType = (SurveyMatchType) p0;
               Intrinsics.checkNotNullParameter(matchType, "it");
               return matchType.getValue();
            case 5:
               String matchTypeValue = (String) p0;
               Intrinsics.checkNotNullParameter(matchTypeValue, "it");
               return SurveyMatchType.Companion.fromValue(matchTypeValue);
            case 6:
               SurveyQuestionType questionType = (SurveyQuestionType) p0;
               Intrinsics.checkNotNullParameter(questionType, "it");
               return questionType.getValue();
            case 7:
               String questionTypeValue = (String) p0;
               Intrinsics.checkNotNullParameter(questionTypeValue, "it");
               return SurveyQuestionType.Companion.fromValue(questionTypeValue);
            case 8:
               SurveyRatingDisplayType displayType = (SurveyRatingDisplayType) p0;
               Intrinsics.checkNotNullParameter(displayType, "it");
               return displayType.getValue();
            case 9:
               String displayTypeValue = (String) p0;
               Intrinsics.checkNotNullParameter(displayTypeValue, "it");
               return SurveyRatingDisplayType.Companion.fromValue(displayTypeValue);
            case 10:
                SurveySchedule schedule = (SurveySchedule) p0;
                Intrinsics.checkNotNullParameter(schedule, "it");
               return schedule.getValue();
            case 11:
               String scheduleValue = (String) p0;
               Intrinsics.checkNotNullParameter(scheduleValue, "it");
               return SurveySchedule.Companion.fromValue(scheduleValue);
            case 12:
               SurveyType surveyType = (SurveyType) p0;
               Intrinsics.checkNotNullParameter(surveyType, "it");
               return surveyType.getValue();
            case 13:
               String surveyTypeValue = (String) p0;
               Intrinsics.checkNotNullParameter(surveyTypeValue, "it");
               return SurveyType.Companion.fromValue(surveyTypeValue);
            case 14:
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
               Intrinsics.checkNotNullParameter(p0, "it");
               // The argument is only checked for null. The result depends on the clock alone,
               // offset by a fixed 65536.
               return Clock.instance.now() + 65536;
            case 24:
               SourceEvent event = (SourceEvent) p0;
               // A CallbackEvent is returned as that type. Any other event gives null, and so does
               // a null argument, because instanceof is false for null.
               return event instanceof CallbackEvent ? (CallbackEvent) event : null;
            case 25:
               Wrapper wrapper = (Wrapper) p0;
                return null;
            case 26:
               Wrapper versionWrapper = (Wrapper) p0;
               int versionCode = VersionInfo.versionCode;
               return null;
            case 27:
               Wrapper buildWrapper = (Wrapper) p0;
               int buildCode = BuildInfo.buildCode;
               return null;
            case 28:
               Wrapper appWrapper = (Wrapper) p0;
               int appCode = AppInfo.appCode;
               return null;
            default:
                UUID uuid = (UUID) p0;
                // The UUID comes back unchanged after the null check; this branch is also reached
                // by any unlisted type value.
                Intrinsics.checkNotNullParameter(uuid, "it");
                return uuid;
        }
    }

}
