// Stand-in for the ad service SDK com.rxdroider.adpps: base of the entry screen.
package com.rxdroider.adpps;

public class MainADpps extends ActivityADpps {
}
