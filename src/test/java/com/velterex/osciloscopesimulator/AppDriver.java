/*
 * Helpers shared by the app's Robolectric tests. They start MainActivity, find its Kertas, and
 * feed it touches and frames through the main looper. touch converts world points to view points
 * the same way Kertas does in its fitted mode.
 */
package com.velterex.osciloscopesimulator;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.velterex.greenfoot.Kertas;
import com.velterex.greenfoot.World;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Starts MainActivity as Android would and touches its world as a finger would. */
final class AppDriver {
    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup runs the lifecycle through to resumed, and idling then runs the work it posted to
        // the main looper.
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /** The intent that the activity starts, once the main looper has run its callbacks (5 s at most). */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent next = null;
        // Real 50 ms sleeps, up to 100 of them, give other threads time to post back before the
        // looper is run.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    static Kertas kertas(MainActivity main) {
        return (Kertas) ((ViewGroup) main.findViewById(R.id.mainlayout)).getChildAt(0);
    }

    static void frames(int count) {
        // One frame of the Kertas loop for every 20 ms of looper time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20L * count));
    }

    /** A touch at a point of the world, placed on the view as the world is scaled to fit it. */
    static void touch(Kertas kertas, int action, double worldX, double worldY) {
        World world = kertas.getWorld();
        // Same scale and centring as fit: a 900 x 300 view and a 1200 x 400 world give 0.75 and no
        // offsets.
        double scale = Math.min(kertas.getWidth() / (double) world.getWidth(), kertas.getHeight() / (double) world.getHeight());
        double x = (kertas.getWidth() - world.getWidth() * scale) / 2 + worldX * scale;
        double y = (kertas.getHeight() - world.getHeight() * scale) / 2 + worldY * scale;
        kertas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (float) x, (float) y, 0));
    }

    static void drag(Kertas kertas, double fromX, double fromY, double toX, double toY) {
        touch(kertas, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(kertas, MotionEvent.ACTION_MOVE, toX, toY);
        // Two frames let the owner act on mouseDragged; the three after the release let it see
        // mouseDragEnded and act once more without the drag.
        frames(2);
        touch(kertas, MotionEvent.ACTION_UP, toX, toY);
        frames(3);
    }
}
