package com.brimelio.surveys;

// Kotlin-companion shape: the mappers only call serialize, through a null Companion, so it is static.
public enum SurveyQuestionBranchingType {
    NEXT_QUESTION("next_question"), END("end"), RESPONSE_BASED("response_based"), SPECIFIC_QUESTION("specific_question");

    private final String value;

    SurveyQuestionBranchingType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * No Companion instance exists here, so only the static serialize can be called.
     */
    public static final class Companion {
        public static Object serialize(SurveyQuestionBranchingType e) {
            // RESPONSE_BASED becomes "response_based"; null stays null.
            return e == null ? null : e.value;
        }
    }
}
