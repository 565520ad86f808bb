package com.brimelio.surveys;

// Kotlin-companion shape: the mappers call fromValue on the Companion field and serialize statically.
public enum SurveyQuestionBranchingType {
    NEXT_QUESTION("next_question"), END("end"), RESPONSE_BASED("response_based"), SPECIFIC_QUESTION("specific_question");

    public static final Companion Companion = new Companion();

    private final String value;

    SurveyQuestionBranchingType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static final class Companion {
        public SurveyQuestionBranchingType fromValue(String value) {
            for (SurveyQuestionBranchingType e : values()) if (e.value.equals(value)) return e;
            return null;
        }

        public static Object serialize(SurveyQuestionBranchingType e) {
            return e == null ? null : e.value;
        }
    }
}
