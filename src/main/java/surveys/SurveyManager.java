/*
 * Shows surveys one at a time through the delegate and queues any that arrive while one is active.
 * show marks a survey active, gives it a fresh random instance id and renders it. finishSurvey
 * clears the active survey, and afterClose then shows the next queued one. Each render raises the
 * display generation, so a close event can be matched to the showing it came from. Dismiss events
 * are built from the survey, its responses and the session id, then logged and sent to the sink.
 */
package surveys;

import com.brimelio.surveys.BrimeLioSurveysConfig;
import com.brimelio.surveys.BrimeLioSurveysDelegate;
import com.brimelio.surveys.Survey;

import core.version.Logger;

import functions.Function1;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import settings.SessionSource;

// One survey on display at a time, with its answers; the others wait in the queue. State changes under the surveysConfig lock.
public final class SurveyManager {
    public final Config config;
    public final BrimeLioSurveysConfig surveysConfig;
    public final SessionSource sessionSource;
    // Where captured events go (the analytics client).
    public final Function1 sink;
    public final Display display;
    public final Map<String, Object> responses = new LinkedHashMap<>();
    public final ArrayDeque<Survey> queue = new ArrayDeque<>();
    public Survey activeSurvey;
    public Object instanceId;
    public boolean submitted;
    public Object currentQuestion;

    public SurveyManager(Config config, BrimeLioSurveysConfig surveysConfig, SessionSource sessionSource, Function1 sink) {
        this.config = config;
        this.surveysConfig = surveysConfig;
        this.sessionSource = sessionSource;
        this.sink = sink;
        this.display = new Display(surveysConfig.delegate);
    }

    /**
     * If a survey is already active, the new one goes to the tail of the queue, so waiting surveys
     * are shown in arrival order.
     */
    public void show(Survey survey) {
        synchronized (surveysConfig) {
            if (activeSurvey != null) {
                queue.add(survey);
                return;
            }
            activeSurvey = survey;
            // A new id for each showing lets isActiveSurvey tell two showings of the same survey
            // apart.
            instanceId = UUID.randomUUID().toString();
            display.show(survey, instanceId);
        }
    }

    public boolean isActiveSurvey(String id, Object instanceId) {
        // Both the survey id and this showing's instance id must match; with no active survey the
        // answer is false.
        return activeSurvey != null && activeSurvey.getId().equals(id) && Objects.equals(this.instanceId, instanceId);
    }

    // Only a close for the survey on display in the current generation; a stale one is refused.
    public boolean canClose(SurveyCloseEvent event) {
        // Compares the survey by identity, not equals. For example, an event from generation 2 is
        // refused once the display is at 3, even for the same survey.
        return event.generation == display.generation && display.shown == event.survey;
    }

    /**
     * Clears only the active slot; the display's shown survey and the queue are left unchanged.
     */
    public void finishSurvey(Survey survey) {
        activeSurvey = null;
        instanceId = null;
    }

    /**
     * Builds the event from its arguments alone, with properties kept in insertion order; the
     * responses map is stored as given.
     */
    public static SurveyEvent buildDismissEvent(SurveyCloseEvent event, Map responses, String sessionId) {
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put("$survey_id", event.survey.getId());
        properties.put("$survey_name", event.survey.name);
        properties.put("$survey_responses", responses);
        properties.put("$session_id", sessionId);
        return new SurveyEvent("survey dismissed", properties);
    }

    public void capture(SurveyEvent event) {
        // The log line is written before the sink is called, so it appears even if the sink
        // throws.
        config.logger.log("[Surveys] Captured " + event.name);
        sink.invoke(event);
    }

    // Runs on its own thread after a close: the next waiting survey is shown.
    public void afterClose() {
        synchronized (surveysConfig) {
            // show takes the same lock again, which Java monitors allow; because activeSurvey is
            // null, the polled survey is rendered, not queued again.
            if (activeSurvey == null && !queue.isEmpty()) show(queue.poll());
        }
    }

    public static final class Config {
        public final Logger logger;

        public Config(Logger logger) {
            this.logger = logger;
        }
    }

    // What the delegate shows; each showing starts a new generation.
    public static final class Display {
        public final BrimeLioSurveysDelegate delegate;
        public int generation;
        public Survey shown;

        public Display(BrimeLioSurveysDelegate delegate) {
            this.delegate = delegate;
        }

        public void show(Survey survey, Object instanceId) {
            shown = survey;
            // The generation is incremented before rendering, so the first showing is generation
            // 1, and the delegate gets the same number canClose later checks.
            delegate.renderSurvey(survey, instanceId, ++generation);
        }

        public void close(Survey survey) {
            // A close for any survey other than the one shown is ignored, so a late close cannot
            // clear a newer showing.
            if (shown == survey) shown = null;
        }
    }
}
