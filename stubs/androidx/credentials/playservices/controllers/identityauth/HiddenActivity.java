// Stand-in for the Play-services sign-in activity: never signs in; it answers its result receiver
// with RESULT_CANCELED and the extras it was started with, and closes.
package androidx.credentials.playservices.controllers.identityauth;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;

public class HiddenActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResultReceiver receiver = getIntent().getParcelableExtra("RESULT_RECEIVER");
        if (receiver != null) {
            receiver.send(RESULT_CANCELED, getIntent().getExtras());
        }
        finish();
    }
}
