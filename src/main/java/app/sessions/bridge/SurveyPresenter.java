package app.sessions.bridge;

import android.os.Handler;
import android.os.Looper;

import com.brimelio.surveys.BrimeLioSurveysDelegate;
import com.brimelio.surveys.Survey;

import filepicker.DispatchRunnable;

import java.util.LinkedHashMap;

import messaging.MethodChannel;

// The default surveys delegate: the Dart side draws the survey and reports its close with the same instance id and generation.
public final class SurveyPresenter implements BrimeLioSurveysDelegate {
    public final MethodChannel channel;
    /**
     * The handler is bound to the main looper, so its posts run on the main thread from whichever
     * thread renderSurvey is called.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SurveyPresenter(MethodChannel channel) {
        this.channel = channel;
    }

    @Override
    public void renderSurvey(Survey survey, Object instanceId, int generation) {
        // A LinkedHashMap keeps the keys in insertion order.
        LinkedHashMap<String, Object> arguments = new LinkedHashMap<>();
        arguments.put("id", survey.id);
        arguments.put("name", survey.name);
        // The type is sent as getValue(), not as the type object itself.
        arguments.put("type", survey.type.getValue());
        arguments.put("instanceId", instanceId);
        arguments.put("generation", generation);
        // Channel calls belong on the main thread.
        handler.post(new DispatchRunnable(this, arguments, 7));
    }
}
