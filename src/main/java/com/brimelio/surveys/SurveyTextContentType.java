package com.brimelio.surveys;

// Kotlin-companion shape: the mappers only call serialize, through a null Companion, so it is static.
public enum SurveyTextContentType {
    TEXT("text"), HTML("html");

    private final String value;

    SurveyTextContentType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * There is no Companion field; serialize is reached statically.
     */
    public static final class Companion {
        public static Object serialize(SurveyTextContentType e) {
            // HTML becomes "html"; null stays null.
            return e == null ? null : e.value;
        }
    }
}
