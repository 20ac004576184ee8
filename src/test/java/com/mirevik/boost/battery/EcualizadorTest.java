/*
 * Drives the equalizer screen under Robolectric with a shadowed Equalizer whose bands span -1500
 * to 1500. The tests check the starting state, the preset buttons and their images, and a slider
 * moved by hand. They also check that pause and resume rebuild both the player and the Equalizer,
 * that back leads to MainMenu, and that the failed ad load is logged. Each test builds its own
 * activity after the @Before step has given the MediaPlayer something to play.
 */
package com.mirevik.boost.battery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.audiofx.Equalizer;
import android.util.Log;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The equalizer screen, and the SDK's log listener that the application sets at start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EcualizadorTest.EcualizadorDeDispositivo.class)
public class EcualizadorTest {

    /** The host's Equalizer with a device's band range, -1500..1500, and bands starting flat. */
    @Implements(Equalizer.class)
    public static class EcualizadorDeDispositivo extends ShadowEqualizer {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parametro) {
            // Reads the key as a native-order int at offset 0 of a duplicate, so the caller's
            // buffer keeps its own position and order.
            int clave = parametro.duplicate().order(ByteOrder.nativeOrder()).getInt(0);
            if (clave == Equalizer.PARAM_LEVEL_RANGE) {
                ByteBuffer rango = ByteBuffer.allocate(4).order(ByteOrder.nativeOrder());
                // Minimum, then maximum, as native-order shorts; flip sets position 0 and limit 4
                // so both are read.
                rango.putShort((short) -1500).putShort((short) 1500).flip();
                return Optional.of(rango);
            }
            if (clave == Equalizer.PARAM_BAND_LEVEL) {
                // Two zero bytes, so any band not yet set reads level 0.
                return Optional.of(ByteBuffer.allocate(2));
            }
            return super.getDefaultParameter(parametro);
        }
    }

    @Before
    public void preparaReproductor() {
        // An empty MediaInfo for every data source lets the activity's MediaPlayer prepare and
        // play.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
    }

    private static int imagen(ImageView vista) {
        // The resource id the shown drawable was made from; comparing it with R.mipmap ids tells
        // which button image is up.
        return shadowOf(vista.getDrawable()).getCreatedFromResId();
    }

    private static int[] bandas(Ecualizador_Activity e) {
        // Reads bands 0 to 4, so the activity's Equalizer must have at least five bands.
        int[] niveles = new int[5];
        for (short i = 0; i < 5; i++) {
            niveles[i] = e.eq.getBandLevel(i);
        }
        return niveles;
    }

    @Test
    public void ecualizador() throws Exception {
        ActivityController<Ecualizador_Activity> c =
                Robolectric.buildActivity(Ecualizador_Activity.class).setup();
        Ecualizador_Activity e = c.get();
        assertTrue(e.player.isPlaying());
        assertTrue(e.eq.getEnabled());
        for (int i = 0; i < 5; i++) {
            // Every slider starts at 50, which stands for level 0, the middle of -1500..1500.
            assertEquals(50, e.sliders[i].getProgress());
        }
        assertArrayEquals(new int[]{0, 0, 0, 0, 0}, bandas(e));
        assertEquals(R.mipmap.bt2_none_act, imagen(e.bt2));

        e.findViewById(R.id.bt1).performClick();
        // The pop preset; 1500 is the top of the shadow's range.
        assertArrayEquals(new int[]{0, -900, 900, 1500, -300}, bandas(e));
        assertEquals(R.mipmap.bt1_pop_act, imagen(e.bt1));
        // The chosen preset shows its _act image, and the button lit before goes back to its plain
        // one.
        assertEquals(R.mipmap.bt2_none, imagen(e.bt2));

        // pause releases the sound; with the video ad answered, resume puts a new Equalizer on the
        // new player
        Equalizer anterior = e.eq;
        c.pause();
        assertNull(e.player);
        c.resume();
        assertTrue(e.player.isPlaying());
        // A new Equalizer object, not the old one re-enabled.
        assertNotSame(anterior, e.eq);
        assertTrue(e.eq.getEnabled());

        // left and back before any ad callback: the new player gets a new Equalizer all the same
        Field anuncio = Ecualizador_Activity.class.getDeclaredField("videoAdDone");
        anuncio.setAccessible(true);
        anuncio.setBoolean(e, false);
        anterior = e.eq;
        c.pause();
        c.resume();
        assertNotSame(anterior, e.eq);
        assertTrue(e.eq.getEnabled());

        e.onBackPressed();
        assertTrue(e.isFinishing());
        // Back finishes the screen and opens MainMenu.
        assertEquals(MainMenu.class.getName(),
                shadowOf(e).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void presetsYDeslizadores() {
        Ecualizador_Activity e = Robolectric.buildActivity(Ecualizador_Activity.class).setup().get();
        e.findViewById(R.id.bt3).performClick();
        assertArrayEquals(new int[]{300, -300, 1500, -600, 600}, bandas(e));
        assertEquals(R.mipmap.bt3_classic_act, imagen(e.bt3));

        e.sliders[2].setProgressAndThumb(75);
        // The test ties slider 75 to level 750, that is 30 per step above the middle of 50: (75 -
        // 50) * 30.
        assertEquals(750, e.eq.getBandLevel((short) 2));
        // A slider moved by hand puts every preset button back to its plain image.
        assertEquals(R.mipmap.bt1_pop, imagen(e.bt1));
        assertEquals(R.mipmap.bt2_none, imagen(e.bt2));
        assertEquals(R.mipmap.bt3_classic, imagen(e.bt3));

        e.findViewById(R.id.bt2).performClick();
        assertArrayEquals(new int[]{0, 0, 0, 0, 0}, bandas(e));
        assertEquals(R.mipmap.bt2_none_act, imagen(e.bt2));
    }

    @Test
    public void elFalloDelAnuncioLlegaAlLog() {
        // Clears earlier entries so only this activity's logging counts.
        ShadowLog.clear();
        Robolectric.buildActivity(Ecualizador_Activity.class).setup();
        boolean anotado = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The message is built by b_2 and reaches Log only through the LogUtils listener, so
            // this also proves that listener is set.
            anotado |= item.type == Log.ERROR && item.msg.contains("video ad not loaded");
        }
        assertTrue(anotado);
    }
}
