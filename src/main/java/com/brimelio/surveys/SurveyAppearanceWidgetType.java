/*
 * Lists the three widget kinds a survey may appear as, each paired with its lowercase string form.
 */
package com.brimelio.surveys;

// Kotlin-companion shape: the mappers call fromValue on the Companion field and serialize statically.
public enum SurveyAppearanceWidgetType {
    BUTTON("button"), TAB("tab"), SELECTOR("selector");

    public static final Companion Companion = new Companion();

    private final String value;

    SurveyAppearanceWidgetType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static final class Companion {
        public SurveyAppearanceWidgetType fromValue(String value) {
            // Case-sensitive scan of values(); "Tab" or null matches nothing and returns null
            // rather than throwing.
            for (SurveyAppearanceWidgetType e : values()) if (e.value.equals(value)) return e;
            return null;
        }

        public static Object serialize(SurveyAppearanceWidgetType e) {
            // A null type serializes to null.
            return e == null ? null : e.value;
        }
    }
}
