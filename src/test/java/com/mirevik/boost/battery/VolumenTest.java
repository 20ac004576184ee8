/*
 * Checks the volume screen under Robolectric. Its vertical bar, capped at 11, writes one level to
 * six audio streams and picks a display image by band. The volume keys move the music stream. The
 * booster button saves a flag in the default shared preferences, plays a sound and drives music to
 * 15. A looping MediaPlayer follows pause, resume and back. Delayed work runs by advancing the
 * main looper's clock, so each check first waits as long as the screen posts its work for.
 */
package com.mirevik.boost.battery;

import static android.media.AudioManager.STREAM_MUSIC;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The volume screen, its keys, the booster and the sound loop.
 */
@RunWith(RobolectricTestRunner.class)
public class VolumenTest {

    /**
     * The streams that a bar touch must all set to the same level.
     */
    private static final int[] CANALES = {AudioManager.STREAM_MUSIC, AudioManager.STREAM_ALARM,
            AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_RING,
            AudioManager.STREAM_SYSTEM, AudioManager.STREAM_DTMF};

    @Before
    public void preparaReproductor() {
        // An empty MediaInfo for every data source lets the activity's MediaPlayer prepare and
        // play.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
    }

    private static void espera(int ms) {
        // Advances the main looper's clock by ms and runs the tasks that come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the screen as the menu does and lets its 200 ms start run. */
    private static Volumen_Activity abre() {
        Volumen_Activity v = Robolectric.buildActivity(Volumen_Activity.class).setup().visible().get();
        espera(200);
        return v;
    }

    private static int imagen(ImageView vista) {
        return shadowOf(vista.getDrawable()).getCreatedFromResId();
    }

    private static void tecla(Volumen_Activity v, int codigo) {
        // Calls onKeyDown directly, so only the activity's own handler decides what the key does.
        v.onKeyDown(codigo, new KeyEvent(KeyEvent.ACTION_DOWN, codigo));
    }

    private static void toca(Volumen_Activity v, float altura) {
        long t = SystemClock.uptimeMillis();
        // A down event at x 1 and y altura; VerticalSeekBar reads only y.
        v.sb_volume.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, altura, 0));
    }

    private static boolean booster(Volumen_Activity v) {
        // The booster flag, false when it was never written.
        return PreferenceManager.getDefaultSharedPreferences(v).getBoolean("tiene_booster", false);
    }

    @Test
    public void barraDeVolumen() {
        Volumen_Activity v = abre();
        assertEquals(11, v.sb_volume.getMax());
        assertEquals(6, v.am_multimedia.getStreamVolume(STREAM_MUSIC));
        assertEquals(6, v.sb_volume.getProgress());
        // Level 6 lies in the 4..6 band, shown as anim_barra_50.
        assertEquals(R.drawable.anim_barra_50, imagen(v.mi_display));

        int alto = v.sb_volume.getHeight();
        assertTrue(alto > 0);
        toca(v, alto * 0.75f);
        int nivel = v.sb_volume.getProgress();
        // At 0.75 of the height, 11 * 0.75 = 8.25 is cast to 8, so 11 - 8 = 3.
        assertEquals(11 - (int) (11 * 0.75f), nivel);
        for (int canal : CANALES) {
            assertEquals(nivel, v.am_multimedia.getStreamVolume(canal));
        }
        // 3 falls in the 1..3 band.
        assertEquals(R.drawable.anim_barra_20, imagen(v.mi_display));

        // later runs start from the current music volume
        ActivityController<Volumen_Activity> segunda =
                Robolectric.buildActivity(Volumen_Activity.class).setup();
        // Set between setup and the 200 ms wait, so the bar must read the volume when the delayed
        // start runs, not at create.
        segunda.get().am_multimedia.setStreamVolume(STREAM_MUSIC, 9, 0);
        espera(200);
        assertEquals(9, segunda.get().sb_volume.getProgress());
        assertEquals(R.drawable.anim_barra_90, imagen(segunda.get().mi_display));
    }

    @Test
    public void bandasDelDisplay() {
        Volumen_Activity v = abre();
        // Level and expected image at each band edge: 0 is off, then 1..3, 4..6, and 7 upward.
        int[][] bandas = {{0, R.mipmap.display_off}, {1, R.drawable.anim_barra_20},
                {3, R.drawable.anim_barra_20}, {4, R.drawable.anim_barra_50},
                {6, R.drawable.anim_barra_50}, {7, R.drawable.anim_barra_90}};
        for (int[] banda : bandas) {
            // setProgressAndThumb reaches the listener, so the display changes as it would on a
            // touch.
            v.sb_volume.setProgressAndThumb(banda[0]);
            assertEquals("nivel " + banda[0], banda[1], imagen(v.mi_display));
        }
    }

    @Test
    public void teclasDeVolumen() {
        Volumen_Activity v = abre();
        tecla(v, KeyEvent.KEYCODE_VOLUME_UP);
        // One press moves 6 to 7, which also crosses into the top band.
        assertEquals(7, v.am_multimedia.getStreamVolume(STREAM_MUSIC));
        assertEquals(7, v.sb_volume.getProgress());
        assertEquals(R.drawable.anim_barra_90, imagen(v.mi_display));
        for (int i = 0; i < 10; i++) {
            tecla(v, KeyEvent.KEYCODE_VOLUME_UP);
        }
        // Ten more presses stop the stream at 15, not 17, while the bar holds its maximum of 11.
        assertEquals(15, v.am_multimedia.getStreamVolume(STREAM_MUSIC));
        assertEquals(11, v.sb_volume.getProgress());

        // from above the bar's cap, down snaps to the cap, then lowers by one
        tecla(v, KeyEvent.KEYCODE_VOLUME_DOWN);
        // 15 drops straight to 11, not to 14.
        assertEquals(11, v.am_multimedia.getStreamVolume(STREAM_MUSIC));
        tecla(v, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(10, v.am_multimedia.getStreamVolume(STREAM_MUSIC));
        assertEquals(10, v.sb_volume.getProgress());
    }

    @Test
    public void booster() {
        Volumen_Activity v = abre();
        v.bt_extra.performClick();
        assertTrue(booster(v));
        assertEquals(R.mipmap.bt_booster_activado, imagen(v.bt_extra));
        // The booster sound is played through spool, not through the looping player.
        assertTrue(shadowOf(v.spool).wasResourcePlayed(R.raw.incremento2c));
        assertEquals(R.drawable.anim_barra_sube_extra, imagen(v.mi_display));
        // After 1000 ms the rise is over: music is at 15 and the moving extra image shows.
        espera(1000);
        assertTrue(booster(v));
        assertEquals(15, v.am_multimedia.getStreamVolume(STREAM_MUSIC));
        assertEquals(R.drawable.anim_barra_extra_mov, imagen(v.mi_display));

        // reopened with the booster on, the music lowered meanwhile so that the bar has to move
        v.am_multimedia.setStreamVolume(STREAM_MUSIC, 5, 0);
        // A second screen opened while the first still lives; its start puts music back to 15 from
        // the stored flag.
        Volumen_Activity otra = abre();
        assertEquals(R.mipmap.bt_booster_activado, imagen(otra.bt_extra));
        assertEquals(15, otra.am_multimedia.getStreamVolume(STREAM_MUSIC));
        assertEquals(R.drawable.anim_barra_extra_mov, imagen(otra.mi_display));

        // Turning the booster off from the first screen drops music to 11, the bar's top.
        v.bt_extra.performClick();
        assertFalse(booster(v));
        assertEquals(R.mipmap.bt_booster_desactivado, imagen(v.bt_extra));
        assertEquals(11, v.am_multimedia.getStreamVolume(STREAM_MUSIC));
    }

    @Test
    public void nivelBajoQuitaElBooster() {
        Volumen_Activity v = abre();
        v.bt_extra.performClick();
        espera(1000);
        // Half the height gives 11 - (int) 5.5 = 6; a touch while boosted shows the falling extra
        // image.
        toca(v, v.sb_volume.getHeight() / 2f);
        assertEquals(R.drawable.anim_barra_baja_extra, imagen(v.mi_display));
        // 300 ms later the booster is off and music sits at 11, not at the touched 6.
        espera(300);
        assertFalse(booster(v));
        assertEquals(11, v.am_multimedia.getStreamVolume(STREAM_MUSIC));
        assertEquals(R.mipmap.bt_booster_desactivado, imagen(v.bt_extra));
    }

    @Test
    public void sonidoEnBucle() {
        // No wait is needed here: the player is already playing once setup returns.
        ActivityController<Volumen_Activity> c = Robolectric.buildActivity(Volumen_Activity.class).setup();
        Volumen_Activity v = c.get();
        assertTrue(v.player.isPlaying());
        c.pause();
        // Pause releases the player and clears the field; resume builds a new one.
        assertNull(v.player);
        c.resume();
        assertTrue(v.player.isPlaying());

        // The back key goes through onKeyDown: it stops the sound, finishes the screen and opens
        // MainMenu.
        tecla(v, KeyEvent.KEYCODE_BACK);
        assertNull(v.player);
        assertTrue(v.isFinishing());
        assertEquals(MainMenu.class.getName(),
                shadowOf(v).getNextStartedActivity().getComponent().getClassName());
    }
}
