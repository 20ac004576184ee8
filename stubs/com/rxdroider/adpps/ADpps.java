// Stand-in for the ad service SDK com.rxdroider.adpps: only the members the app calls. No ad
// network is reached and no ad is ever shown.
package com.rxdroider.adpps;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

public class ADpps {

    public static void init(Application application) {
        // no ad network to register with
    }

    /** Leaves the banner slot empty. */
    public static void banner(Activity activity, LinearLayout hueco) {
    }

    /** Opens the named screen (with the extras, when given) and finishes the current one. */
    public static void onBackActivity(Activity activity, Class<?> destino, Bundle extras) {
        Intent i = new Intent(activity, destino);
        if (extras != null) {
            i.putExtras(extras);
        }
        activity.startActivity(i);
        activity.finish();
    }

    /** Leaves the app: the screen finishes, no exit ad is shown. */
    public static void exitApp(Activity activity) {
        activity.finish();
    }
}
