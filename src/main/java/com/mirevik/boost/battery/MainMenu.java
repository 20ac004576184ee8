package com.mirevik.boost.battery;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.rxdroider.adpps.ADpps;
import com.rxdroider.adpps.ActivityADpps;

/**
 * Menu screen reached from Informa, with a banner and two buttons that open Volumen_Activity or
 * Ecualizador_Activity. Each launcher disables the transition animation, starts its target and
 * finishes this activity, so the menu does not stay underneath. Ecualizador_Activity's back
 * handler passes MainMenu.class to ADpps to come back here, and this screen's own back handler
 * passes Informa.class.
 */
public class MainMenu extends ActivityADpps implements View.OnClickListener
{
    private ImageView bt_volumen;
    private ImageView bt_ecualizador;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainmenu);
         setBanner( R.id.hueco_banner);

        bt_volumen =(ImageView)findViewById(R.id.bt_volume);
        bt_ecualizador =(ImageView)findViewById(R.id.bt_equalizer);
        bt_volumen.setOnClickListener(this);
        bt_ecualizador.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        // Clicks from any view other than the two buttons fall through without action.
        switch(view.getId())
        {
            case R.id.bt_volume:lanza_volumen();break;
            case R.id.bt_equalizer:lanza_ecualizador(); break;
        }
    }


    public void lanza_volumen()
    {
        Intent i = new Intent(this, Volumen_Activity.class);
        this.overridePendingTransition(0,0);
        startActivity(i);
        finish();
    }

    public void lanza_ecualizador()
    {
        Intent i = new Intent(this, Ecualizador_Activity.class);
        this.overridePendingTransition(0,0);
        startActivity(i);
        finish();
    }


    @Override
    public void onBackPressed() {
        ADpps.onBackActivity(this,Informa.class,null);
    }
}//fin de la actividad MainMenu
