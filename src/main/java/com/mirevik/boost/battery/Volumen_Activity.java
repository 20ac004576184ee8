/*
 * Lets the user set device volume from a vertical seek bar capped at 75% of the music stream
 * maximum. A "booster" toggle, stored in default shared preferences under "tiene_booster", lifts
 * music to the full maximum. Seek bar moves, the hardware volume keys and the booster button all
 * update progreso_nivel and the music volume, then call establece_nivel_display, which picks a
 * looping bar animation by level band. The esta_animando_* flags stop a band's animation from
 * being restarted on every call. A looping background track plays from onResume to onPause, and a
 * one-shot sound marks turning the booster on.
 */
package com.mirevik.boost.battery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.mirevik.boost.battery.apptools.VerticalSeekBar;
import com.rxdroider.adpps.ADpps;
import com.rxdroider.adpps.ActivityADpps;

public class Volumen_Activity extends ActivityADpps implements View.OnClickListener  {
    VerticalSeekBar sb_volume;
    Bitmap manejador_volumen;
    AudioManager am_multimedia;
    AudioManager am_alarma;
    AudioManager am_notificacion;
    AudioManager am_timbre;
    AudioManager am_sistema;
    AudioManager am_teclas;
    SoundPool spool;
    int incremento;
    ImageView mi_display;
    AnimationDrawable animBarra;
    ImageView bt_extra;
    int progreso_nivel;
    int widthpantalla;
    int heightpantalla;
    /**
     * While true, seek bar changes are ignored. The booster-off animation then has 300 ms to run
     * before the display is recomputed, and the booster's level beyond the bar's cap is kept.
     */
    boolean esta_animando_booster;
    /**
     * Band flags: establece_nivel_display sets the matching one and clears the others, so repeated
     * calls within one band leave the running animation alone. pone_booster and quita_booster
     * clear them all so the next display call reloads an animation.
     */
    boolean esta_animando_20;
    boolean esta_animando_50;
    boolean esta_animando_90;
    boolean esta_animando_extra_mov;


    // Sound
    boolean reproduciendo;
    MediaPlayer player;

    @Override
    protected void onCreate (@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.volumen_activity);
        setBanner(R.id.hueco_banner);
        sb_volume = (VerticalSeekBar)findViewById(R.id.sb_volume);
        bt_extra = (ImageView)findViewById(R.id.bt_booster);

        mi_display = (ImageView)findViewById(R.id.display);
        Display display = getWindowManager().getDefaultDisplay();
        widthpantalla = display.getWidth();
        heightpantalla = display.getHeight();
        BitmapFactory.Options opciones = new BitmapFactory.Options();
        Bitmap manejador_original = BitmapFactory.decodeResource(getResources(), R.mipmap.manejador_volumen, opciones);
        // The thumb bitmap is sized from the screen, with width height/12 and height width/6. On a
        // 1920x1080 screen that gives 160 by 180 pixels.
        manejador_volumen = Bitmap.createScaledBitmap(manejador_original, (int)(heightpantalla/12f), (int)(widthpantalla/6f), false);

        esta_animando_booster = false;
        esta_animando_20 = false;
        esta_animando_50 = false;
        esta_animando_90 = false;
        esta_animando_extra_mov = false;

        // Each field is fetched from AUDIO_SERVICE separately; the listener below uses a different
        // one per stream.
        am_alarma = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        am_multimedia = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        am_notificacion = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        am_timbre = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        am_sistema = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        am_teclas = (AudioManager)getSystemService(Context.AUDIO_SERVICE);

        // The bar range stops at 75% of the music maximum, truncated: with a maximum of 15 the bar
        // runs 0..11. Only the booster or repeated volume-up presses take music above that cap.
        sb_volume.setMax((int) ((am_multimedia.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) * 0.75));
        sb_volume.setProgress(am_multimedia.getStreamVolume(AudioManager.STREAM_MUSIC));
        sb_volume.setThumb(new BitmapDrawable(getResources(), manejador_volumen));
        // Integer division, so screens shorter than 1500 pixels get offset 0, and a height of 1920
        // gives 1.
        sb_volume.setThumbOffset(heightpantalla/1500);

        // One simultaneous stream on the music channel; incremento holds the loaded sound's id,
        // played by pone_booster.
        spool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        incremento = spool.load(this, R.raw.incremento2c, 1);

        // Runs 200 ms after creation to sync the bar, the music volume and the display with the
        // stored booster state.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run(){
                if (!PreferenceManager.getDefaultSharedPreferences(
                        getApplicationContext()).getBoolean("tiene_booster", false)) {
                    // Only on the very first run (the preference defaults to true) is the level
                    // forced to 60% of the bar cap: max 15 gives (int)(15*0.75*0.6) = (int)6.75 =
                    // 6. Later runs keep the current music volume.
                    if (PreferenceManager.getDefaultSharedPreferences(
                            getApplicationContext()).getBoolean("primera_vez", true)) {
                        PreferenceManager.getDefaultSharedPreferences(
                                getApplicationContext()).edit().putBoolean(
                                "primera_vez", false).apply();
                        progreso_nivel = (int) ((am_multimedia.getStreamMaxVolume(
                                AudioManager.STREAM_MUSIC)) * 0.75 * 0.6);
                    } else {
                        progreso_nivel = am_multimedia.getStreamVolume(
                                AudioManager.STREAM_MUSIC);
                    }
                    am_multimedia.setStreamVolume(
                            AudioManager.STREAM_MUSIC, progreso_nivel,
                            0);
                    sb_volume.setProgressAndThumb(progreso_nivel);
                    establece_nivel_display();
                }
                else{
                    bt_extra.setImageResource(R.mipmap.bt_booster_activado);
                    progreso_nivel = am_multimedia.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    am_multimedia.setStreamVolume(AudioManager.STREAM_MUSIC, progreso_nivel, 0);
                    // The guard keeps the listener from treating this programmatic move as user
                    // input, so progreso_nivel keeps the full maximum rather than the bar's capped
                    // value.
                    esta_animando_booster = true;
                    sb_volume.setProgressAndThumb(progreso_nivel);
                    esta_animando_booster = false;
                    esta_animando_20 = false;
                    esta_animando_50 = false;
                    esta_animando_90 = false;
                    esta_animando_extra_mov = false;
                    establece_nivel_display();
                }
            }
        }, 200);

        sb_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar sb) {}
            public void onStartTrackingTouch(SeekBar sb) {}
            // Writes the same index to six streams, regardless of their differing maximums, then
            // records it as the current level.
            public void onProgressChanged(SeekBar sb, int progreso, boolean fromUser) {
                if (!esta_animando_booster) {
                    am_alarma.setStreamVolume(AudioManager.STREAM_ALARM, progreso, 0);
                    am_multimedia.setStreamVolume(AudioManager.STREAM_MUSIC, progreso, 0);
                    am_notificacion.setStreamVolume(AudioManager.STREAM_NOTIFICATION, progreso,
                            0);
                    am_timbre.setStreamVolume(AudioManager.STREAM_RING, progreso, 0);
                    am_sistema.setStreamVolume(AudioManager.STREAM_SYSTEM, progreso, 0);
                    am_teclas.setStreamVolume(AudioManager.STREAM_DTMF, progreso, 0);
                    progreso_nivel = progreso;

                    // With the booster still on, a move on the bar plays the drop animation first.
                    // After 300 ms the display recompute sees a level below the cap and turns the
                    // booster off through quita_booster.
                    if (PreferenceManager.getDefaultSharedPreferences(
                            getApplicationContext()).getBoolean("tiene_booster", false)) {
                        esta_animando_booster = true;
                        mi_display.setImageResource(R.drawable.anim_barra_baja_extra);
                        animBarra = (AnimationDrawable) mi_display.getDrawable();
                        animBarra.start();
                        new android.os.Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        establece_nivel_display();
                                        esta_animando_booster = false;
                                    }
                                }, 300
                        );
                    }
                    else {
                        establece_nivel_display();
                    }
                }
            }
        });

        bt_extra.setOnClickListener(this);
    }
    /**
     * Back and the two volume keys are handled here and return false. Any other key returns true
     * without calling super, so Activity's default key handling never sees it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                DetenerReproduccion();
                ADpps.onBackActivity(this, MainMenu.class, null);
                return false;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Decrements only inside (0, 75% of max]. A boosted level above the cap is instead
                // clamped to the cap. With max 15, level 15 becomes (int)11.25 = 11. Zero stays
                // zero.
                if(progreso_nivel > 0 && progreso_nivel <= am_multimedia.getStreamMaxVolume(AudioManager.STREAM_MUSIC)*0.75)
                    progreso_nivel--;
                if(progreso_nivel > am_multimedia.getStreamMaxVolume(AudioManager.STREAM_MUSIC)*0.75)
                    progreso_nivel = (int)(am_multimedia.getStreamMaxVolume(AudioManager.STREAM_MUSIC)*0.75);

                // The system adjust step runs first, but the setStreamVolume that follows
                // overrides it with progreso_nivel.
                am_multimedia.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_VIBRATE);
                am_multimedia.setStreamVolume(AudioManager.STREAM_MUSIC, progreso_nivel, 0);
                sb_volume.setProgressAndThumb(progreso_nivel);
                // Under booster a level below 11.25 here makes establece_nivel_display call
                // quita_booster, so volume-down ends the boost.
                establece_nivel_display();
                return false;
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Up may pass the bar cap, up to the full maximum: with max 15, 11 becomes 12, and
                // the display shows the top band.
                if(progreso_nivel < am_multimedia.getStreamMaxVolume(AudioManager.STREAM_MUSIC))
                    progreso_nivel++;
                am_multimedia.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_VIBRATE);
                am_multimedia.setStreamVolume(AudioManager.STREAM_MUSIC, progreso_nivel, 0);
                sb_volume.setProgressAndThumb(progreso_nivel);
                establece_nivel_display();

                return false;
            default:
                break;
        }

        return true;
    }
    /**
     * Clears the preference before anything else, so later display calls take the non-booster
     * branch. The level drops to the bar cap, and after the 300 ms drop animation the flags are
     * cleared and the band display is rebuilt.
     */
    private void quita_booster(){
        PreferenceManager.getDefaultSharedPreferences(
                this).edit().putBoolean("tiene_booster", false
        ).apply();
        bt_extra.setImageResource(R.mipmap.bt_booster_desactivado);
        // Resetting to the cap means the display recompute below lands in the top band and does
        // not call this method again.
        progreso_nivel = (int)((am_multimedia.getStreamMaxVolume(AudioManager.STREAM_MUSIC))*0.75);
        am_multimedia.setStreamVolume(AudioManager.STREAM_MUSIC, progreso_nivel, 0);
        sb_volume.setProgressAndThumb(progreso_nivel);
        mi_display.setImageResource(R.drawable.anim_barra_baja_extra);
        animBarra = (AnimationDrawable) mi_display.getDrawable();
        animBarra.start();
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {

                        esta_animando_20 = false;
                        esta_animando_50 = false;
                        esta_animando_90 = false;
                        esta_animando_extra_mov = false;
                        establece_nivel_display();
                    }
                }, 300
        );
    }
    /**
     * Stores the preference, plays the one-shot sound, raises music to its full maximum and starts
     * the rise animation. Once that has run for 300 ms, the display is rebuilt in its booster
     * branch.
     */
    private void pone_booster(){
        PreferenceManager.getDefaultSharedPreferences(
                this).edit().putBoolean("tiene_booster", true
        ).apply();
        bt_extra.setImageResource(R.mipmap.bt_booster_activado);
        spool.play(incremento, 1f, 1f, 1, 0, 1);

        // Booster sets the full stream maximum, beyond the seek bar range. The bar stops at its
        // cap, and its listener ignores that move.
        progreso_nivel = am_multimedia.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        am_multimedia.setStreamVolume(AudioManager.STREAM_MUSIC, progreso_nivel, 0);
        esta_animando_booster = true;
        sb_volume.setProgressAndThumb(progreso_nivel);
        esta_animando_booster = false;
        mi_display.setImageResource(R.drawable.anim_barra_sube_extra);
        animBarra = (AnimationDrawable) mi_display.getDrawable();
        animBarra.start();

        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {

                        esta_animando_20 = false;
                        esta_animando_50 = false;
                        esta_animando_90 = false;
                        esta_animando_extra_mov = false;
                        establece_nivel_display();
                    }
                }, 300
        );
    }
    /**
     * The preference is read at click time, so each press flips whatever state is stored, even one
     * set on an earlier visit.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_booster:
                if (PreferenceManager.getDefaultSharedPreferences(
                        getApplicationContext()).getBoolean("tiene_booster", false)
                        ) {
                    quita_booster();
                }
                else if(!PreferenceManager.getDefaultSharedPreferences(
                        getApplicationContext()).getBoolean("tiene_booster", false)
                        ) {
                    pone_booster();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Without booster the bands use the full music maximum, not the bar cap. With max 15: 0 shows
     * display_off, 1..3 (up to 3.0) anim_barra_20, 4..6 (up to 6.0) anim_barra_50, and 7 or more
     * anim_barra_90. With booster one looping animation replaces all bands.
     */
    private void establece_nivel_display() {
        if (!PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext()).getBoolean("tiene_booster", false)) {
            if (progreso_nivel == 0) {
                mi_display.setImageResource(R.mipmap.display_off);
            } else if (progreso_nivel > 0 && progreso_nivel <=
                    am_multimedia.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.2) {
                if (!esta_animando_20) {
                    esta_animando_20 = true;
                    esta_animando_50 = false;
                    esta_animando_90 = false;
                    esta_animando_extra_mov = false;
                    mi_display.setImageResource(R.drawable.anim_barra_20);
                    animBarra = (AnimationDrawable) mi_display.getDrawable();
                    animBarra.start();
                }
            } else if ((progreso_nivel > am_multimedia.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.2)
                    && progreso_nivel <= am_multimedia.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.4) {
                if (!esta_animando_50) {
                    esta_animando_20 = false;
                    esta_animando_50 = true;
                    esta_animando_90 = false;
                    esta_animando_extra_mov = false;
                    mi_display.setImageResource(R.drawable.anim_barra_50);
                    animBarra = (AnimationDrawable) mi_display.getDrawable();
                    animBarra.start();
                }
            } else {
                if (!esta_animando_90) {
                    esta_animando_20 = false;
                    esta_animando_50 = false;
                    esta_animando_90 = true;
                    esta_animando_extra_mov = false;
                    mi_display.setImageResource(R.drawable.anim_barra_90);
                    animBarra = (AnimationDrawable) mi_display.getDrawable();
                    animBarra.start();
                }
            }
        }
        else{
            if (!esta_animando_extra_mov) {
                esta_animando_20 = false;
                esta_animando_50 = false;
                esta_animando_90 = false;
                esta_animando_extra_mov = true;
                mi_display.setImageResource(R.drawable.anim_barra_extra_mov);
                animBarra = (AnimationDrawable) mi_display.getDrawable();
                animBarra.start();
            }

        }
        // A boosted level that has fallen below 75% of the maximum ends the booster here, for any
        // caller.
        if(progreso_nivel < am_multimedia.getStreamMaxVolume(AudioManager.STREAM_MUSIC)*0.75 &&
                PreferenceManager.getDefaultSharedPreferences(
                        getApplicationContext()).getBoolean("tiene_booster", false)){
            quita_booster();

        }
    }

    // Metodos para musiquilla
    private void reproduce_sonido() {

        reproduciendo = true;

        try {
            // The track is looked up by the resource name "audio_loop" at run time.
            player = MediaPlayer.create(this, getResources().getIdentifier(
                    "audio_loop", "raw", getPackageName()));
            player.prepare();

        } catch (Exception e) {
            e.printStackTrace();
        }

        player.start();

        // On completion the finished player is released and the method calls itself, so the track
        // loops with a new player each time until DetenerReproduccion releases it.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
            @Override
            public void onCompletion(MediaPlayer player) {

                player.release();
                reproduce_sonido();
            }
        });
    }
    // DETENER LA REPRODUCCIÓN si hay algún procesador de sonido funcionando
    public void DetenerReproduccion() {
        // Null check lets this run more than once, from both the back key and onPause.
        if (player != null) {
            player.release();
            player = null;
        }
        // Also stops the sound pool using the id in incremento, and clears the playing flag.
        spool.stop(incremento);
        reproduciendo = false;
    }
    @Override
    protected void onPause() {

        super.onPause();
        // Pause stops the loop, and onResume starts it again, so playback follows the activity's
        // visible lifetime.
        DetenerReproduccion();

    }

    @Override
    protected void onResume() {
        super.onResume();
        reproduce_sonido();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pool made in onCreate is released only here. The music volume and booster preference
        // set earlier stay as they are.
        spool.release();
    }

}
