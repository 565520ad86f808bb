/*
 * Lists the four ways a value can be matched, each with the string form used for it in survey
 * data.
 */
package com.brimelio.surveys;

// Kotlin-companion shape: the mappers call fromValue on the Companion field and serialize statically.
public enum SurveyMatchType {
    EXACT("exact"), IS_NOT("is_not"), ICONTAINS("icontains"), REGEX("regex");

    public static final Companion Companion = new Companion();

    private final String value;

    SurveyMatchType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static final class Companion {
        public SurveyMatchType fromValue(String value) {
            // Exact, case-sensitive lookup, so "isNot" or "IS_NOT" give null; only "is_not"
            // returns IS_NOT.
            for (SurveyMatchType e : values()) if (e.value.equals(value)) return e;
            return null;
        }

        public static Object serialize(SurveyMatchType e) {
            return e == null ? null : e.value;
        }
    }
}
