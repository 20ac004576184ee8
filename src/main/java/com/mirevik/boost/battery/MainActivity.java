package com.mirevik.boost.battery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.rxdroider.adpps.ADpps;
import com.rxdroider.adpps.MainADpps;

/**
 * The first screen of the chain MainActivity, Informa, MainMenu, built on ADpps's MainADpps. It
 * shows a banner and a start button that opens Informa and finishes this activity, and Back calls
 * ADpps.exitApp.
 */
public class MainActivity extends MainADpps implements View.OnClickListener {

    private ImageView bt_start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // an existing task was just brought to the front, so this copy is not needed
        if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {

            // Returns straight after finish, so the discarded copy never inflates its layout or
            // registers listeners.
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        setBanner(R.id.hueco_banner);
        bt_start = (ImageView) findViewById(R.id.bt_start);
        bt_start.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_start:
                lanza_info();
                break;
        }
    }

    public void lanza_info() {
        Intent i = new Intent(this, Informa.class);
        this.overridePendingTransition(0, 0);
        startActivity(i);
        // Finishing leaves Informa on its own; its back handler passes MainActivity.class to
        // ADpps.
        finish();
    }

    @Override
    public void onBackPressed() {
        ADpps.exitApp(this);
    }
}//fin de la actividad MainActivity
