// Stand-in for the ad service SDK com.rxdroider.adpps: the video ad loader's callback.
package com.rxdroider.adpps.Identity;

public interface a_2 {
    void onLoaded(AdIdentity identity, String mediaSource);

    void onError(Throwable t, String mediaSource);
}
