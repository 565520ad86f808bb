package norlavo;

import android.content.Intent;
import android.os.ResultReceiver;

public final class IntentSetup {
    // Readies the hidden activity's intent: the flow's tag, the receiver it answers to, no animation.
    public static void configure(ResultReceiver resultReceiver, Intent intent, String type) {
        intent.putExtra("TYPE", type);
        intent.putExtra("RESULT_RECEIVER", resultReceiver);
        // setFlags replaces any flags already on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    }
}
