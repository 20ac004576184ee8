// Stand-in for the ad service SDK com.rxdroider.adpps: video ad loader. With no ad network,
// loading reports its exception through LogUtils's listener and calls onError.
package com.rxdroider.adpps;

import android.content.Context;

import com.rxdroider.adpps.Identity.a_2;
import com.rxdroider.adpps.util.LogUtils;

public class b_2 {
    private final Context context;
    private a_2 callback;

    private b_2(Context context) {
        this.context = context;
    }

    public static b_2 a(Context context) {
        return new b_2(context);
    }

    public void a(a_2 callback) {
        this.callback = callback;
    }

    public void a() {
        Exception e = new IllegalStateException(
                "No ad network: video ad not loaded for " + context.getPackageName());
        LogUtils.getInstance().log(e);
        if (callback != null) {
            callback.onError(e, null);
        }
    }
}
