package com.brimelio.surveys;

// Draws a survey; the instance id and display generation come back with its close event.
public interface BrimeLioSurveysDelegate {
    /**
     * Pass instanceId and generation back unchanged, so the close event matches this display.
     */
    void renderSurvey(Survey survey, Object instanceId, int generation);
}
