/*
 * Lists the three survey display types with the lowercase strings they are read from and written
 * as.
 */
package com.brimelio.surveys;

// Kotlin-companion shape: the mappers call fromValue on the Companion field and serialize statically.
public enum SurveyType {
    POPOVER("popover"), API("api"), WIDGET("widget");

    public static final Companion Companion = new Companion();

    private final String value;

    SurveyType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static final class Companion {
        public SurveyType fromValue(String value) {
            // Case-sensitive exact match; any other text, or null, returns null.
            for (SurveyType e : values()) if (e.value.equals(value)) return e;
            return null;
        }

        public static Object serialize(SurveyType e) {
            // Null serializes to null.
            return e == null ? null : e.value;
        }
    }
}
