package com.mirevik.boost.battery;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.rxdroider.adpps.ADpps;
import com.rxdroider.adpps.ActivityADpps;

/**
 * The middle screen between MainActivity and MainMenu: it shows the informa layout with a banner
 * slot and a continue button. That button opens MainMenu and finishes this activity, and Back is
 * handed to ADpps.onBackActivity with MainActivity.class.
 */
public class Informa extends ActivityADpps implements View.OnClickListener
{
    private ImageView bt_continue;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.informa);
        setBanner( R.id.hueco_banner);

        bt_continue = (ImageView) findViewById(R.id.bt_continue);
        bt_continue.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
            case R.id.bt_continue: lanza_menu();
                break;
        }
    }

    public void lanza_menu()
    {
        Intent i = new Intent(this,MainMenu.class);
        this.overridePendingTransition(0,0);
        startActivity(i);
        // Finishing leaves only MainMenu, whose back handler passes Informa.class to ADpps instead
        // of relying on the back stack.
        finish();
    }

    @Override
    public void onBackPressed() {
        ADpps.onBackActivity(this,MainActivity.class,null);
    }
}
