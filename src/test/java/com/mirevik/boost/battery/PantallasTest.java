/*
 * Walks the screens under Robolectric: first the launcher intent and the application class, then
 * each screen's buttons and back key. For each one it checks that the screen finishes and which
 * screen it opens next. Forward runs MainActivity, Informa, MainMenu and then the volume or
 * equalizer screen. Back runs from MainMenu to Informa to MainActivity, and from MainActivity out
 * of the app.
 */
package com.mirevik.boost.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Start, entry screen, info screen and menu, as the manifest joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class PantallasTest {

    private static <T extends Activity> T abre(Class<T> pantalla) {
        // setup carries the activity through create, start and resume, so its buttons are wired
        // before any click.
        return Robolectric.buildActivity(pantalla).setup().get();
    }

    /** The screen the activity opened, after checking that it finished itself. */
    private static String siguiente(Activity actividad) {
        // Checked first, so a screen that opens the next one but stays open fails here.
        assertTrue(actividad.isFinishing());
        Intent abierta = shadowOf(actividad).getNextStartedActivity();
        // Null when nothing was started.
        return abierta == null ? null : abierta.getComponent().getClassName();
    }

    @Test
    public void arranque() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's application class.
        assertTrue(app instanceof Aplicacion);
        Intent lanzador = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), lanzador.getComponent().getClassName());

        Activity main = Robolectric.buildActivity(MainActivity.class, lanzador).setup().get();
        // The banner slot has to be a LinearLayout, the type ADpps.banner takes.
        assertTrue(main.findViewById(R.id.hueco_banner) instanceof LinearLayout);
        assertNotNull(main.findViewById(R.id.bt_start));
        assertTrue(!main.isFinishing());

        // A second start brought to front finishes itself at once instead of showing another entry
        // screen.
        Intent al_frente = new Intent(lanzador).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        assertTrue(Robolectric.buildActivity(MainActivity.class, al_frente).setup().get().isFinishing());
    }

    @Test
    public void pantallaDeEntrada() {
        MainActivity main = abre(MainActivity.class);
        main.findViewById(R.id.bt_start).performClick();
        assertEquals(Informa.class.getName(), siguiente(main));

        main = abre(MainActivity.class);
        main.onBackPressed();
        // Back on the entry screen finishes without opening anything.
        assertNull(siguiente(main));
    }

    @Test
    public void pantallaDeInformacion() {
        Informa informa = abre(Informa.class);
        informa.findViewById(R.id.bt_continue).performClick();
        assertEquals(MainMenu.class.getName(), siguiente(informa));

        informa = abre(Informa.class);
        informa.onBackPressed();
        assertEquals(MainActivity.class.getName(), siguiente(informa));
    }

    @Test
    public void menu() {
        MainMenu menu = abre(MainMenu.class);
        menu.findViewById(R.id.bt_volume).performClick();
        assertEquals(Volumen_Activity.class.getName(), siguiente(menu));

        menu = abre(MainMenu.class);
        menu.findViewById(R.id.bt_equalizer).performClick();
        assertEquals(Ecualizador_Activity.class.getName(), siguiente(menu));

        menu = abre(MainMenu.class);
        menu.onBackPressed();
        assertEquals(Informa.class.getName(), siguiente(menu));
    }
}
