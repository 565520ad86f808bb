/*
 * Lists the five survey question kinds with their snake_case string forms.
 */
package com.brimelio.surveys;

// Kotlin-companion shape: the mappers call fromValue on the Companion field and serialize statically.
public enum SurveyQuestionType {
    OPEN("open"), LINK("link"), RATING("rating"), MULTIPLE_CHOICE("multiple_choice"), SINGLE_CHOICE("single_choice");

    public static final Companion Companion = new Companion();

    private final String value;

    SurveyQuestionType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static final class Companion {
        public SurveyQuestionType fromValue(String value) {
            // Returns the constant whose string equals the text exactly, so "multiple_choice"
            // gives MULTIPLE_CHOICE while "multipleChoice" or null give null.
            for (SurveyQuestionType e : values()) if (e.value.equals(value)) return e;
            return null;
        }

        public static Object serialize(SurveyQuestionType e) {
            // Null in, null out.
            return e == null ? null : e.value;
        }
    }
}
