// Stand-in for the app's consent prompt wrapper (its consent SDK is not available): asks nothing.
package app.consent;

import android.app.Activity;
import android.util.Log;

public class ConsentHelper {
    public void start(Activity activity) {
        Log.d("ConsentHelper", "no consent form to show");
    }
}
