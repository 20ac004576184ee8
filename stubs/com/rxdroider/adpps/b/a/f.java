// Stand-in for the ad service SDK com.rxdroider.adpps: keys the app hands to the SDK.
package com.rxdroider.adpps.b.a;

public interface f {
    String placement_id();
}
