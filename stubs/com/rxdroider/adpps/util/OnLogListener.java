// Stand-in for the ad service SDK com.rxdroider.adpps: hears the exceptions the SDK reports.
package com.rxdroider.adpps.util;

public interface OnLogListener {
    void onLog(Exception e);
}
