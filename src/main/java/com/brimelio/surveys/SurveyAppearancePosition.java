/*
 * Lists the three appearance positions, each tied to the lowercase string used for it in survey
 * data.
 */
package com.brimelio.surveys;

// Kotlin-companion shape: the mappers call fromValue on the Companion field and serialize statically.
public enum SurveyAppearancePosition {
    LEFT("left"), CENTER("center"), RIGHT("right");

    public static final Companion Companion = new Companion();

    private final String value;

    SurveyAppearancePosition(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static final class Companion {
        public SurveyAppearancePosition fromValue(String value) {
            // Compares case-sensitively in declaration order; text matching no value, such as
            // "Left" or null, gives null.
            for (SurveyAppearancePosition e : values()) if (e.value.equals(value)) return e;
            return null;
        }

        public static Object serialize(SurveyAppearancePosition e) {
            // Null passes through as null.
            return e == null ? null : e.value;
        }
    }
}
