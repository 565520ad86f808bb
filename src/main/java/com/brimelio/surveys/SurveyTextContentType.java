package com.brimelio.surveys;

// Kotlin-companion shape: the mappers call fromValue on the Companion field and serialize statically.
public enum SurveyTextContentType {
    TEXT("text"), HTML("html");

    public static final Companion Companion = new Companion();

    private final String value;

    SurveyTextContentType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static final class Companion {
        public SurveyTextContentType fromValue(String value) {
            for (SurveyTextContentType e : values()) if (e.value.equals(value)) return e;
            return null;
        }

        public static Object serialize(SurveyTextContentType e) {
            return e == null ? null : e.value;
        }
    }
}
