/*
 * Immutable value holder that pairs a matched key with a survey translation and a list of question
 * entries. It supplies value-based equality, a hash code combined field by field, and a readable
 * string form listing all three fields.
 */
package brimelio.surveys.mapping;

import com.brimelio.surveys.SurveyTranslation;

import java.util.ArrayList;

import internal.Intrinsics;

public final class ResolvedSurveyTranslations {

    /**
     * May be null. equals treats two nulls as equal, and hashCode counts a null as 0.
     */
    public final String matchedKey;

    public final SurveyTranslation survey;
    /**
     * Must not be null: equals and hashCode call methods on it directly, so a null list throws
     * NullPointerException in both.
     */
    public final ArrayList questions;

    public ResolvedSurveyTranslations(String matchedKey, SurveyTranslation survey, ArrayList questions) {
        this.matchedKey = matchedKey;
        this.survey = survey;
        this.questions = questions;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ResolvedSurveyTranslations)) return false;
        ResolvedSurveyTranslations translation = (ResolvedSurveyTranslations) other;
        return Intrinsics.areEqual(matchedKey, translation.matchedKey) && Intrinsics.areEqual(survey, translation.survey) && questions.equals(translation.questions);
    }

    @Override
    public int hashCode() {
        // The result is (hash(matchedKey) * 31 + hash(survey)) * 31 + questions.hashCode(). For
        // example, with matchedKey and survey both null, the first two terms are 0, so the result
        // is just questions.hashCode().
        String s = this.matchedKey;
        int mK = (s == null ? 0 : s.hashCode()) * 31;
        SurveyTranslation surveyTranslation = this.survey;
        int mS = (mK + (surveyTranslation != null ? surveyTranslation.hashCode() : 0)) * 31;
        return questions.hashCode() + mS;
    }

    @Override
    public String toString() {
        return "ResolvedSurveyTranslations(matchedKey=" + matchedKey + ", survey=" + survey + ", questions=" + questions + ")";
    }
}
