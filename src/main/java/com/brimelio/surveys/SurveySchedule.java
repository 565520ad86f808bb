/*
 * Lists how often a survey may be shown, once, recurring or always, with their string forms.
 */
package com.brimelio.surveys;

// Kotlin-companion shape: the mappers call fromValue on the Companion field and serialize statically.
public enum SurveySchedule {
    ONCE("once"), RECURRING("recurring"), ALWAYS("always");

    public static final Companion Companion = new Companion();

    private final String value;

    SurveySchedule(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static final class Companion {
        public SurveySchedule fromValue(String value) {
            // Scans values() for an exact match; "Once" or null give null, so callers must handle
            // a missing schedule.
            for (SurveySchedule e : values()) if (e.value.equals(value)) return e;
            return null;
        }

        public static Object serialize(SurveySchedule e) {
            // Null stays null.
            return e == null ? null : e.value;
        }
    }
}
