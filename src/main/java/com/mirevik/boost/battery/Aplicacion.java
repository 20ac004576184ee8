/*
 * Sets up the ADpps library for the whole app. The @Register annotation gives it the icon, tags
 * and the Claves class. attachBaseContext installs MultiDex, and onCreate sends library log
 * exceptions to Logger before calling ADpps.init.
 */
package com.mirevik.boost.battery;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.orhanobut.logger.Logger;
import com.rxdroider.adpps.ADpps;
import com.rxdroider.adpps.event.Register;
import com.rxdroider.adpps.util.LogUtils;
import com.rxdroider.adpps.util.OnLogListener;

@Register(
        appIcon = R.mipmap.icono4_192,
        logging = false,
        tags = {"142", "volumen"},
        clazz = Claves.class,
        customSplash = false
)
public class Aplicacion extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // The listener is installed before ADpps.init, so it is already in place during
        // initialization; only the exception's message reaches Logger.
        LogUtils.getInstance().setListener(new OnLogListener() {
            @Override
            public void onLog(Exception e) {
                Logger.e(e.getMessage());
            }
        });

        ADpps.init(this);

    }//end of onCreate

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, ahead of onCreate, so classes in secondary dex files can
        // load once onCreate runs.
        MultiDex.install(base);
    }
}//end of class application
