/*
 * Names the two ways a rating can be shown, number or emoji, with their string forms.
 */
package com.brimelio.surveys;

// Kotlin-companion shape: the mappers call fromValue on the Companion field and serialize statically.
public enum SurveyRatingDisplayType {
    NUMBER("number"), EMOJI("emoji");

    public static final Companion Companion = new Companion();

    private final String value;

    SurveyRatingDisplayType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static final class Companion {
        public SurveyRatingDisplayType fromValue(String value) {
            // Unknown, differently cased or null text returns null instead of throwing as
            // Enum.valueOf would.
            for (SurveyRatingDisplayType e : values()) if (e.value.equals(value)) return e;
            return null;
        }

        public static Object serialize(SurveyRatingDisplayType e) {
            // Null serializes to null.
            return e == null ? null : e.value;
        }
    }
}
