// Stand-in for the ad service SDK com.rxdroider.adpps: a loaded video ad. The stand-in never
// loads one.
package com.rxdroider.adpps.Identity;

public interface AdIdentity {
    void show();
}
