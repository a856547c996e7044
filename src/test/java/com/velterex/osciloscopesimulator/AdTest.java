/*
 * Runs MainActivity unpaid in real time and waits for the one-time advertisement. The first start
 * must show its notice dialog no sooner than 25 s, and accepting the dialog must use up the loaded
 * ad. A second start must then show nothing.
 */
package com.velterex.osciloscopesimulator;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Real time: the one-time advertisement waits 25 s on its own thread. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class AdTest {
    private static void waitSeconds(int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        // Sleeps in real time because the wait happens on another thread. It idles the main looper
        // every 100 ms so that thread's posts run, and returns as soon as a dialog has shown.
        while (System.currentTimeMillis() < end && ShadowDialog.getShownDialogs().isEmpty()) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void unpaidAppShowsTheAdvertisementOnce() throws Exception {
        long start = System.currentTimeMillis();
        MainActivity main = AppDriver.startMain();
        waitSeconds(30);
        // The dialog must not have come before the 25 s wait was over.
        assertTrue(System.currentTimeMillis() - start >= 25000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Just one time advertisement will be shown!",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Reads the private field by reflection; null is taken to mean the ad was shown.
        Field ad = MainActivity.class.getDeclaredField("mInterstitialAd");
        ad.setAccessible(true);
        assertNull("the ad was shown", ad.get(main));

        AppDriver.startMain();
        // Clears the first run's dialogs so that only a new one would count.
        ShadowDialog.getShownDialogs().clear();
        waitSeconds(28);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }
}
