package com.brimelio.surveys;

// A record, so ResolvedSurveyTranslations compares and prints translations by value.
public record SurveyTranslation(String name, String description) {
}
