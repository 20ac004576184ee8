// Stand-in for the ad service SDK com.rxdroider.adpps: base screen with a banner slot.
package com.rxdroider.adpps;

import android.app.Activity;
import android.widget.LinearLayout;

public class ActivityADpps extends Activity {

    /** Hands the view with that id to ADpps.banner. */
    public void setBanner(int id) {
        ADpps.banner(this, (LinearLayout) findViewById(id));
    }
}
