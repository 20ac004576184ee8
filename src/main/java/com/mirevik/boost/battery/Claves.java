/*
 * Supplies the fixed strings that the @Register annotation in Aplicacion points ADpps to, by
 * implementing the seven interfaces a through h. Each method returns one constant key or
 * identifier, so every call gives the same value.
 */
package com.mirevik.boost.battery;

import com.rxdroider.adpps.b.a.a;
import com.rxdroider.adpps.b.a.b;
import com.rxdroider.adpps.b.a.c;
import com.rxdroider.adpps.b.a.d;
import com.rxdroider.adpps.b.a.e;
import com.rxdroider.adpps.b.a.f;
import com.rxdroider.adpps.b.a.h;

public class Claves implements a,b,c,d,e,f,h {
    @Override
    public String applicationKey() {
        return "YOUR_APPLICATION_KEY";
    }

    @Override
    public String clientKey() {
        return "YOUR_CLIENT_KEY";
    }

    @Override
    public String classQuery() {
        // Returned exactly as written, like the other values; nothing here builds or checks it.
        return "v3_7_9Apps";
    }

    //admob
    @Override
    public String bannerKey() {
        return "YOUR_ADMOB_BANNER_ID";
    }

    @Override
    public String interstitialKey() {
        return "YOUR_ADMOB_INTERSTITIAL_ID";
    }

    //tapjoy
    @Override
    public String tapjoy_sdk_key() {
        return "YOUR_TAPJOY_SDK_KEY";
    }


    @Override
    public String appID() {
        return "YOUR_APP_ID";
    }

    @Override
    public String developerID() {
        return "YOUR_DEVELOPER_ID";
    }

    @Override
    public String fb_placement_id_banner() {
        return "YOUR_FB_BANNER_PLACEMENT_ID";
    }

    @Override
    public String fb_placement_id_interstitial() {
        return "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    }

    /**
     * This is the only method that returns null instead of a string, so any code reading it must
     * accept a missing value.
     */
    @Override
    public String fb_test_device() {
        return null;
    }

    @Override
    public String placement_id() {
        return "YOUR_PLACEMENT_ID";
    }


    /**
     * The last of the constant getters; adding a value means adding a method here and declaring it
     * in one of the implemented interfaces.
     */
    @Override
    public String key_tappx() {
        return "YOUR_TAPPX_KEY";
    }


}//end of class
