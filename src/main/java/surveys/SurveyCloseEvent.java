package surveys;

import com.brimelio.surveys.Survey;

// A survey's UI closed: which survey, which showing of it and in which display generation.
public final class SurveyCloseEvent {
    public final Survey survey;
    public final Object instanceId;
    /**
     * This is compared with Display.generation so that a close from an earlier showing is refused.
     */
    public final int generation;

    public SurveyCloseEvent(Survey survey, Object instanceId, int generation) {
        this.survey = survey;
        this.instanceId = instanceId;
        this.generation = generation;
    }
}
