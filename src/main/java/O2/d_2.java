package O2;

import android.app.Activity;

/** The activity the share plugin is attached to. */
public class d_2 extends Activity {
}
