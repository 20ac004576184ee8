// Stand-in for the ad service SDK com.rxdroider.adpps: keys the app hands to the SDK.
package com.rxdroider.adpps.b.a;

public interface e {
    String fb_placement_id_banner();

    String fb_placement_id_interstitial();

    String fb_test_device();
}
