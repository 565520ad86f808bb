/*
 * Tests of survey support. They check enum to value mapping in both directions, case-insensitive
 * translation lookup, and stored responses that survive a Gson round trip. They also drive a
 * survey manager that shows surveys through a presenter on a method channel, emits a dismissal
 * event into `events`, and shows a queued survey on a follow-up thread. Each test gets a new
 * manager, message recorder and event list, and `shown` and `awaitActive` read what was sent and
 * what is active.
 */
package brimelio.surveys.mapping;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.sessions.bridge.SurveyPresenter;
import com.brimelio.android.surveys.StoredSurveyResponse;
import com.brimelio.android.surveys.SurveyProgress;
import com.brimelio.surveys.*;
import com.google.gson.Gson;
import core.version.Logger;
import io.flutter.embedding.engine.dart.DartExecutor;
import java.util.*;
import messaging.MethodChannel;
import messaging.MethodRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import s2.SdkConfig;
import settings.SessionSource;
import share.flutter.ProviderLambda;
import share.flutter.ShareRequest;
import surveys.SurveyCloseEvent;
import surveys.SurveyEvent;
import surveys.SurveyManager;
import w2.SurveysIntegration;

@RunWith(RobolectricTestRunner.class)
public class SurveysTest {
    private final DartExecutor dart = new DartExecutor();
    private final List<Object> events = new ArrayList<>();
    /**
     * Emitted survey events go straight into `events`, where the tests read them in order.
     */
    private final SurveyManager manager = new SurveyManager(new SurveyManager.Config(new Logger("BrimeLio")),
            new BrimeLioSurveysConfig(new SurveyPresenter(new MethodChannel(dart, "brimelio_surveys"))),
            new SessionSource("session-1"), events::add);
    private final Survey first = new Survey("s1", "NPS", SurveyType.POPOVER);
    private final Survey second = new Survey("s2", "Churn", SurveyType.WIDGET);

    @Test
    public void valueMapperRoundTripsEveryEnum() {
        Enum<?>[][] enums = {SurveyAppearancePosition.values(), SurveyAppearanceWidgetType.values(), SurveyMatchType.values(),
                SurveyQuestionType.values(), SurveyRatingDisplayType.values(), SurveySchedule.values(), SurveyType.values()};
        // Matched to `enums` by index: for enum group i, kind 2i maps a constant to its value,
        // kind 2i+1 maps that value back, and this kind must give the same value; group 0 uses
        // kinds 0, 1 and 14.
        int[] serializeKinds = {14, 15, 16, 18, 19, 20, 22};
        for (int i = 0; i < enums.length; i++) {
            for (Enum<?> e : enums[i]) {
                Object value = new SurveyValueMapper(2 * i).invoke(e);
                assertSame(e, new SurveyValueMapper(2 * i + 1).invoke(value));
                assertEquals(value, new SurveyValueMapper(serializeKinds[i]).invoke(e));
            }
        }
        for (SurveyQuestionBranchingType e : SurveyQuestionBranchingType.values()) {
            // Kinds 17 and 21 map these two enums to their own `getValue()`.
            assertEquals(e.getValue(), new SurveyValueMapper(17).invoke(e));
        }
        for (SurveyTextContentType e : SurveyTextContentType.values()) {
            assertEquals(e.getValue(), new SurveyValueMapper(21).invoke(e));
        }
    }

    @Test
    public void translationKeyFoundIgnoringCase() {
        Map<String, SurveyTranslation> translations = new LinkedHashMap<>();
        translations.put("en-US", new SurveyTranslation("Hello", "Rate us"));
        translations.put("PT-br", new SurveyTranslation("Olá", "Avalie"));
        // Kind 0 finds the key ignoring case and returns it as stored, "PT-br" rather than the
        // "pt-br" asked for.
        String key = (String) new SurveyFunctionAdapter(translations, 0).invoke("pt-br");
        assertEquals("PT-br", key);
        ArrayList<String> questions = new ArrayList<>(List.of("Como foi?"));
        ResolvedSurveyTranslations resolved = new ResolvedSurveyTranslations(key, translations.get(key), questions);
        ResolvedSurveyTranslations expected = new ResolvedSurveyTranslations("PT-br", new SurveyTranslation("Olá", "Avalie"), questions);
        // Separately built instances with equal parts are equal and hash alike.
        assertEquals(expected, resolved);
        assertEquals(expected.hashCode(), resolved.hashCode());
    }

    @Test
    public void storedResponsesComeBackAsTheirResponses() {
        List<BrimeLioSurveyResponse> answers = List.of(new BrimeLioSurveyResponse.Text("great"),
                new BrimeLioSurveyResponse.Link(true), new BrimeLioSurveyResponse.Rating(9),
                new BrimeLioSurveyResponse.SingleChoice("Yes"), new BrimeLioSurveyResponse.MultipleChoice(List.of("A", "C")));
        Map<String, StoredSurveyResponse> stored = new LinkedHashMap<>();
        // Each response is stored under q0 to q4 in insertion order; the index reads below rely on
        // `getResponses().values()` keeping that order after the Gson round trip.
        for (int i = 0; i < answers.size(); i++) stored.put("q" + i, StoredSurveyResponse.Companion.from(answers.get(i)));
        SurveyProgress saved = new SurveyProgress("sub-1", List.of("q0", "q1", "q2", "q3", "q4"), 1, 4, stored, Map.of(0, "How?"), "en");
        Gson gson = new Gson();
        SurveyProgress loaded = gson.fromJson(gson.toJson(saved), SurveyProgress.class);
        assertEquals(saved, loaded);
        List<BrimeLioSurveyResponse> back = new ArrayList<>();
        for (StoredSurveyResponse r : loaded.getResponses().values()) back.add(r.toResponse());
        assertEquals("great", ((BrimeLioSurveyResponse.Text) back.get(0)).value);
        assertTrue(((BrimeLioSurveyResponse.Link) back.get(1)).value);
        assertEquals(Integer.valueOf(9), ((BrimeLioSurveyResponse.Rating) back.get(2)).value);
        assertEquals("Yes", ((BrimeLioSurveyResponse.SingleChoice) back.get(3)).value);
        assertEquals(List.of("A", "C"), ((BrimeLioSurveyResponse.MultipleChoice) back.get(4)).value);
    }

    @Test
    public void unknownValueKeyAndKindGiveNull() {
        // Kinds 1 to 13 in steps of 2 are the value-to-constant directions, and none of them
        // accepts this value.
        for (int kind = 1; kind <= 13; kind += 2) assertNull(new SurveyValueMapper(kind).invoke("bottom_left"));
        Map<String, String> translations = Map.of("en-US", "Hello");
        // Both a missing language and an empty map give null instead of a key.
        assertNull(new SurveyFunctionAdapter(translations, 0).invoke("de"));
        assertNull(new SurveyFunctionAdapter(Map.of(), 0).invoke("en-us"));
        StoredSurveyResponse slider = new Gson().fromJson("{\"kind\":\"slider\",\"rating\":3}", StoredSurveyResponse.class);
        // A stored kind with no matching response type converts to null.
        assertNull(slider.toResponse());
    }

    @Test
    public void surveyShownOnDartSideAndDismissed() throws Exception {
        Logger logger = new Logger("BrimeLio");
        // With no delegate configured, kind 6 gives null and logs that the default is used.
        Object delegate = new ProviderLambda(new SurveysIntegration(RuntimeEnvironment.getApplication(), new SdkConfig(logger, null)), 6).invoke();
        assertNull(delegate);
        assertTrue(ShadowLog.getLogsForTag("BrimeLio").get(0).msg.contains("using default delegate"));

        manager.show(first);
        // The second show is held while the first survey is active, so only one message is sent.
        manager.show(second);
        Map<?, ?> args = shown(1);
        assertEquals("s1", args.get("id"));
        assertEquals("popover", args.get("type"));
        // A pending response is there so the dismissal has something to carry and clear.
        manager.responses.put("$survey_response", "meh");

        // Closing with the shown instance id and generation is accepted: it emits one dismissal
        // event with the survey, its responses and the session id, and it empties `responses`.
        new ShareRequest(new SurveyCloseEvent(first, args.get("instanceId"), (Integer) args.get("generation")), manager, 7).invoke(null);
        assertEquals(1, events.size());
        SurveyEvent dismissed = (SurveyEvent) events.get(0);
        assertEquals("survey dismissed", dismissed.name);
        assertEquals("s1", dismissed.properties.get("$survey_id"));
        assertEquals("NPS", dismissed.properties.get("$survey_name"));
        assertEquals(Map.of("$survey_response", "meh"), dismissed.properties.get("$survey_responses"));
        assertEquals("session-1", dismissed.properties.get("$session_id"));
        assertTrue(manager.responses.isEmpty());

        awaitActive(second);
        args = shown(2);
        assertEquals("s2", args.get("id"));
        // The queued survey is shown as the second one, with generation 2.
        assertEquals(2, args.get("generation"));
    }

    @Test
    public void closeOfInactiveSurveyRefusedAndSubmittedCloseNotDismissed() throws Exception {
        manager.show(first);
        Map<?, ?> args = shown(1);
        int generation = (Integer) args.get("generation");
        manager.responses.put("$survey_response", "5");
        new ShareRequest(new SurveyCloseEvent(first, "another-showing", generation), manager, 7).invoke(null);
        assertSame(first, manager.activeSurvey);
        assertEquals(1, manager.responses.size());

        manager.show(second);
        manager.submitted = true;
        new ShareRequest(new SurveyCloseEvent(first, args.get("instanceId"), generation), manager, 7).invoke(null);
        assertTrue(events.isEmpty());
        assertTrue(manager.responses.isEmpty());
        assertFalse(manager.submitted);
        awaitActive(second);
        assertEquals("s2", shown(2).get("id"));
    }

    private Map<?, ?> shown(int count) {
        // The presenter's message only reaches the recorder once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, dart.sent.size());
        Object[] message = dart.sent.get(count - 1);
        assertEquals("brimelio_surveys", message[0]);
        MethodRequest request = (MethodRequest) message[1];
        assertEquals("showSurvey", request.method);
        return (Map<?, ?>) request.arguments;
    }

    // The follow-up thread that shows the next survey is started inside ShareRequest 7.
    private void awaitActive(Survey survey) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            synchronized (manager.surveysConfig) {
                if (manager.activeSurvey == survey) return;
            }
            assertTrue("follow-up thread did not show the next survey", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }
}
