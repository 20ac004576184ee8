// Stand-in for the ad service SDK com.rxdroider.adpps: holds the listener the SDK reports its
// exceptions to.
package com.rxdroider.adpps.util;

public class LogUtils {
    private static final LogUtils instance = new LogUtils();
    private OnLogListener listener;

    public static LogUtils getInstance() {
        return instance;
    }

    public void setListener(OnLogListener listener) {
        this.listener = listener;
    }

    public void log(Exception e) {
        if (listener != null) {
            listener.onLog(e);
        }
    }
}
