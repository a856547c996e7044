/*
 * Drives MainActivity in landscape through Robolectric. It checks the splash hand-off, the toolbar
 * menu items and the dialogs they open, and the back key's exit dialog. It also checks that
 * pausing stops the world's frames and how a layout sets the world's size. The helpers idle the
 * main looper before reading results, because dialogs and started activities are only recorded
 * once the posted work has run.
 */
package com.velterex.osciloscopesimulator;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        // setup takes the activity through create, start and resume before each test.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        shadowOf(getMainLooper()).idle();
    }

    private AlertDialog latestDialog() {
        shadowOf(getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private String viewedPage() {
        // getNextStartedActivity consumes the intent, so each call reads the next one.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void splashScreenOpensMainActivityUnpaid() throws InterruptedException {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The splash must start MainActivity and finish within the helper's 5 s, and MainActivity
        // must then start unpaid.
        Intent next = AppDriver.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Robolectric.buildActivity(MainActivity.class, next).setup();
        assertFalse(MainActivity.DIBELI);
    }

    @Test
    public void menuButtonOpensTheOptionsMenu() {
        main.findViewById(R.id.menu_right_btn).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(((Toolbar) main.findViewById(R.id.toolbar)).isOverflowMenuShowing());
    }

    @Test
    public void ourAppOpensTheDevelopersPage() {
        shadowOf(main).clickMenuItem(R.id.our_app);
        assertTrue(viewedPage().contains("developer"));
    }

    @Test
    public void removeAdsWithoutPricesShowsNoBuyButton() {
        shadowOf(main).clickMenuItem(R.id.getpro2);
        AlertDialog dialog = latestDialog();
        // With no prices loaded, both buy buttons are hidden and the negative button reads Cancel;
        // the neutral button opens the developer's store page.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_sub).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_buy).getVisibility());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertTrue(viewedPage().contains("dev?id="));
    }

    @Test
    public void buyingAnItemThatTheStoreDidNotListSaysItIsEmpty() {
        // No store listed inappid, so buying it only shows a toast.
        main.BuyApp(MainActivity.inappid);
        assertEquals("Purchase item is empty!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutDialogOffersRemoveAds() {
        shadowOf(main).clickMenuItem(R.id.all_abouts);
        AlertDialog about = latestDialog();
        assertEquals("Ok", about.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The about dialog's negative button leads on to the remove-ads dialog, recognised by its
        // btn_buy view.
        click(about, DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(latestDialog().findViewById(R.id.btn_buy));
    }

    @Test
    public void exitMenuItemShowsTheExitDialog() {
        shadowOf(main).clickMenuItem(R.id.try_exit);
        assertNotNull(latestDialog().findViewById(R.id.rate_us));
    }

    @Test
    public void backKeyShowsTheExitDialog() {
        // onKeyDown returns true for back, so the key is consumed and opens the exit dialog.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog exit = latestDialog();
        exit.findViewById(R.id.rate_us).performClick();
        assertTrue(viewedPage().contains("details?id="));
        click(exit, DialogInterface.BUTTON_NEGATIVE);
        Dialog removeAds = latestDialog();
        assertNotNull(removeAds.findViewById(R.id.btn_buy));
        // Clicks the exit dialog's positive button even though the remove-ads dialog is now the
        // latest one, and expects the process to be killed.
        click(exit, DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void pauseStopsTheWorldAndResumeStartsIt() {
        Latar latar = (Latar) AppDriver.kertas(main).getWorld();
        controller.pause();
        // The test clears n while paused and expects ten frames of looper time to leave it at 0,
        // and the same time after resume to raise it.
        latar.n = 0;
        AppDriver.frames(10);
        assertEquals(0, latar.n);
        controller.resume();
        AppDriver.frames(10);
        assertTrue(latar.n > 0);
    }

    @Test
    public void layoutFitsTheWorldToTheViewsShape() {
        LinearLayout lay = main.findViewById(R.id.mainlayout);
        lay.layout(0, 0, 900, 300);
        // Fires the global-layout listeners by hand after the manual layout; a 3:1 view must give
        // a 1200 x 400 world, with height 400 and the view's shape.
        lay.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(1200, AppDriver.kertas(main).getWorld().getWidth());
        assertEquals(400, AppDriver.kertas(main).getWorld().getHeight());
    }
}
