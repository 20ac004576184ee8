/*
 * Plays a looping bundled sound through a MediaPlayer and lets the user shape it through an
 * android Equalizer bound to that player's audio session. Five vertical sliders and three preset
 * buttons drive the Equalizer. onCreate starts the player before load_ecualiza, because the
 * Equalizer is built on the player's session id. Slider moves map 0-100 progress into the band
 * level range, and updateSliders maps levels back. onPause releases both player and Equalizer, and
 * onResume restarts them. An ADpps video loader started in onCreate sets videoAdDone from either
 * callback.
 */
package com.mirevik.boost.battery;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.mirevik.boost.battery.apptools.VerticalSeekBar;
import com.rxdroider.adpps.ADpps;
import com.rxdroider.adpps.Identity.AdIdentity;
import com.rxdroider.adpps.Identity.a_2;
import com.rxdroider.adpps.b_2;

public class Ecualizador_Activity extends Activity implements  View.OnClickListener, SeekBar.OnSeekBarChangeListener
{
    /**
     * Length of the sliders array; the device's band count in num_sliders can differ, so
     * load_ecualiza and updateSliders stop at whichever is smaller.
     */
    int MAX_SLIDERS = 5;
    VerticalSeekBar[] sliders = new VerticalSeekBar[MAX_SLIDERS];
    /**
     * Set from eq.getNumberOfBands() in load_ecualiza; while it is 0, updateSliders does nothing.
     */
    int num_sliders=0;
    Equalizer eq = null;
    /**
     * The defaults 0 and 100 are replaced by eq.getBandLevelRange() once load_ecualiza runs.
     */
    int min_level=0;
    int max_level=100;
    /**
     * True while a player started by reproduce_sonido is live; DetenerReproduccion clears it and
     * onResume reads it.
     */
    boolean reproduciendo;
    MediaPlayer player;
    ImageView bt1,bt2,bt3;
    int widthpantalla,heightpantalla;
    Bitmap manejador_freqs;
    /**
     * Set by either ad callback, on success or on error; onResume reads it when deciding whether
     * to rebuild the Equalizer.
     */
    private boolean videoAdDone =false;




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecualizador_activity);
        ADpps.banner(this, (LinearLayout) findViewById(R.id.hueco_banner));
        b_2 cargador_video = b_2.a(this);
        cargador_video.a(new a_2() {
            @Override
            public void onLoaded(AdIdentity identity, String mediaSource) {
                identity.show();
                videoAdDone = true;
            }

            @Override
            public void onError(Throwable t, String mediaSource) {
                videoAdDone = true;
            }
        });

        cargador_video.a();

        // Must come before load_ecualiza, which reads player.getAudioSessionId().
        reproduce_sonido();

        // The sliders are looked up before load_ecualiza, which registers this activity as their
        // change listener.
        sliders[0]=(VerticalSeekBar)findViewById(R.id.sb_120);
        sliders[1]=(VerticalSeekBar)findViewById(R.id.sb_460);
        sliders[2]=(VerticalSeekBar)findViewById(R.id.sb_1);
        sliders[3]=(VerticalSeekBar)findViewById(R.id.sb_7);
        sliders[4]=(VerticalSeekBar)findViewById(R.id.sb_14);

        bt1 =(ImageView)findViewById(R.id.bt1);
        bt2 =(ImageView)findViewById(R.id.bt2);
        bt3 =(ImageView)findViewById(R.id.bt3);

        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        bt3.setOnClickListener(this);

        Display display = getWindowManager().getDefaultDisplay();
        widthpantalla = display.getWidth();
        heightpantalla = display.getHeight();
        manejador_freqs = BitmapFactory.decodeResource(getResources(), R.mipmap.manejador_ecualizadores);
        // The target width comes from the screen height and the target height from the screen
        // width: on a 1080x1920 display, 1920/24f gives 80 and 1080/13f gives 83.07, cast to 83.
        manejador_freqs = Bitmap.createScaledBitmap(manejador_freqs, (int)(heightpantalla/24f), (int)(widthpantalla/13f), false);

        sliders[0].setThumb(new BitmapDrawable(getResources(),manejador_freqs));
        sliders[0].setThumbOffset(0);

        sliders[1].setThumb(new BitmapDrawable(getResources(),manejador_freqs));
        sliders[1].setThumbOffset(0);

        sliders[2].setThumb(new BitmapDrawable(getResources(),manejador_freqs));
        sliders[2].setThumbOffset(0);

        sliders[3].setThumb(new BitmapDrawable(getResources(),manejador_freqs));
        sliders[3].setThumbOffset(0);

        sliders[4].setThumb(new BitmapDrawable(getResources(),manejador_freqs));
        sliders[4].setThumbOffset(0);

        load_ecualiza();
        updateSliders();

        // Starts at the flat preset with bt2 lit; desactiva_botones runs after the preset, so
        // bt2's active image is set last.
        establece_ecualizador_predef(50,50,50,50,50);
        desactiva_botones();
        bt2.setImageResource(R.mipmap.bt2_none_act);



    }//fin de onCreate


    private void load_ecualiza() {

        if (eq != null)
            eq.release();
        // Priority 0 on the current player's session; the earlier Equalizer is released just
        // above, so eq never keeps two alive.
        eq = new Equalizer(0, player.getAudioSessionId());
        if (eq != null)
        {
            eq.setEnabled(true);
            num_sliders = eq.getNumberOfBands();
            // Index 0 holds the lowest band level and index 1 the highest, in millibels.
            short[] rango_banda = eq.getBandLevelRange();

            min_level = rango_banda[0];
            max_level = rango_banda[1];

            for (int i = 0; i< num_sliders; i++)
            {
                // Bands past the fifth get no slider and so no listener.
                if (i < MAX_SLIDERS)
                {
                    sliders[i].setOnSeekBarChangeListener(this);
                }
            }

        }
    }//fin de load_ecualiza

    private void desactiva_botones() {

        bt1.setImageResource(R.mipmap.bt1_pop);
        bt2.setImageResource(R.mipmap.bt2_none);
        bt3.setImageResource(R.mipmap.bt3_classic);
    }

    private void reproduce_sonido() {

        // Set before the try, so it is true even if creation or preparation throws; failures below
        // are only printed and start still runs.
        reproduciendo=true;
        try {

            player= MediaPlayer.create(this, R.raw.audio_loop);
            player.prepare();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        player.start();
        player.setLooping(true);
        // When this fires, the finished player is released and reproduce_sonido creates a new one
        // with its own session, which the current eq is not bound to.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

                mediaPlayer.release();
                reproduce_sonido();
            }
        });
    }//fin de reproduce_sonido

    /**
     * Clears reproduciendo so the next onResume restarts playback and its Equalizer.
     */
    public void DetenerReproduccion() {
        if (player != null)
        {
            player.release();
            player = null;
        }
        if (eq != null)
        {
            eq.release();
            eq = null;
        }
        reproduciendo=false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        DetenerReproduccion();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // reproduciendo stays true from onCreate, so the first resume keeps that player; only a
        // resume after a pause starts a new one.
        if(!reproduciendo)
        {
            reproduce_sonido();
        }

        // Both ad callbacks set this flag. Once it is set, every resume builds a new Equalizer on
        // the current player's session. Before that, only a pause, which releases the Equalizer,
        // makes the resume build one for the new player.
        if (videoAdDone || eq == null)
            load_ecualiza();


    }

    /**
     * The arguments are slider progress values from 0 to 100, not band levels, applied to sliders
     * 0 through 4 in order.
     */
    public void establece_ecualizador_predef( int freq_120,int freq_460,int freq_1,int freq_7, int freq_14)
    {
        sliders[0].setProgressAndThumb(freq_120);
        sliders[1].setProgressAndThumb(freq_460);
        sliders[2].setProgressAndThumb(freq_1);
        sliders[3].setProgressAndThumb(freq_7);
        sliders[4].setProgressAndThumb(freq_14);
    }//fin de establece_ecualizador_predef

    public  void updateSliders()
    {
        for(int i=0;i<num_sliders && i<MAX_SLIDERS;i++)
        {
            int nivel = (eq!=null)?eq.getBandLevel((short) i):0;
            // Maps a band level to 0-100 centred on 50 using integer division: for a range of
            // -1500 to 1500, level 0 gives 50 and level 1500 gives 150000/3000+50 = 100; with no
            // Equalizer every slider shows 50.
            int slider_level = ((nivel * 100) / (max_level - min_level)) + 50;

            sliders[i].setProgress(slider_level);
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // Each preset writes five progress values, clears all highlights, then lights its own
            // button; that order keeps the chosen button lit.
            case R.id.bt1:
                establece_ecualizador_predef(50,20,80,100,40);
                desactiva_botones();
                bt1.setImageResource(R.mipmap.bt1_pop_act);
                break;

            case R.id.bt2:
                establece_ecualizador_predef(50,50,50,50,50);
                desactiva_botones();
                bt2.setImageResource(R.mipmap.bt2_none_act);
                break;

            case R.id.bt3:
                establece_ecualizador_predef(60,40,100,30,70);
                desactiva_botones();
                bt3.setImageResource(R.mipmap.bt3_classic_act);
                break;
        }
    }
    @Override
    public void onBackPressed() {
        ADpps.onBackActivity(this,MainMenu.class,null);
    }



    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b)
    {
        if (eq != null)
        {
            // The inverse of updateSliders: for a range of -1500 to 1500, progress 50 gives -1500
            // + 3000*50/100 = 0.
            int slider_level = min_level + (((max_level - min_level) * i) / 100);

            for(int j=0;j< num_sliders;j++)
            {
                // The band index is the slider's position in the array, found by reference.
                if (sliders[j] == seekBar)
                {
                    eq.setBandLevel((short) j, (short) slider_level);
                    break;
                }
            }
        }
        // Runs even without an Equalizer, so any progress change removes the preset highlight.
        desactiva_botones();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}//fin de la actividad Ecualizador_Activity
