/*
 * Shows a world in an Android view and runs it on a loop posted to the main looper every 20 ms.
 * Each frame acts the world and its actors, closes Greenfoot's input cycle and asks for a redraw.
 * Drawing and touch handling both go through fit, so they share one scale and offset. Constructing
 * it hands the app's assets to GreenfootImage, which file images need.
 */
package com.velterex.greenfoot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * The view that shows a world and runs it: each frame the world acts, then each actor, then the
 * view is drawn again. The frames run on the main thread, so touches and acts never race.
 */
public class Kertas extends View {
    private static final long FRAME_MS = 20;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private World world = null;
    private boolean running = false;
    private int modeRataan = 0;
    private float skala = 1, geserX = 0, geserY = 0;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (world != null) {
                world.act();
                // getObjects returns a fresh list, so an actor added during an act first acts in
                // the next frame.
                for (Actor actor : world.getObjects(Actor.class)) {
                    actor.act();
                }
            }
            // Runs after every act, so each move or release is seen by all actors in exactly this
            // frame.
            Greenfoot.endCycle();
            invalidate();
            // Frames post at 0, 20, 40 ms and on; pause drops the pending post, which ends the
            // loop.
            handler.postDelayed(this, FRAME_MS);
        }
    };

    public Kertas(Context context) {
        super(context);
        GreenfootImage.assets = context.getAssets();
    }

    public World getWorld() {
        return world;
    }

    public void setWorld(World world) {
        this.world = world;
        invalidate();
    }

    /**
     * 1 scales the world uniformly to fit the view, centred; any other mode shows it unscaled from
     * the top left corner.
     */
    public void setModeRataan(int mode) {
        modeRataan = mode;
    }

    /**
     * Starts the frame loop; it runs once however often this is called.
     */
    public void resume() {
        if (!running) {
            running = true;
            handler.post(frame);
        }
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(frame);
    }

    private void fit() {
        if (modeRataan == 1) {
            // Example: a 900 x 300 view and a 600 x 400 world give min(1.5, 0.75) = 0.75, so the
            // world is drawn 450 x 300 with geserX = 225 and geserY = 0.
            skala = Math.min(getWidth() / (float) world.getWidth(), getHeight() / (float) world.getHeight());
            geserX = (getWidth() - world.getWidth() * skala) / 2;
            geserY = (getHeight() - world.getHeight() * skala) / 2;
        } else {
            skala = 1;
            geserX = 0;
            geserY = 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (world == null) {
            return;
        }
        fit();
        canvas.save();
        canvas.translate(geserX, geserY);
        canvas.scale(skala, skala);
        // Actors sticking out of the world are cut off at its edge instead of drawing over the
        // bars around a fitted world.
        canvas.clipRect(0, 0, world.getWidth(), world.getHeight());
        canvas.drawColor(world.getColor().toArgb());
        for (Actor actor : world.getObjects(Actor.class)) {
            GreenfootImage image = actor.getImage();
            if (image != null) {
                canvas.save();
                canvas.translate(actor.getX(), actor.getY());
                canvas.rotate(actor.getRotation());
                canvas.drawBitmap(image.getBitmap(), -image.getWidth() / 2f, -image.getHeight() / 2f, paint);
                canvas.restore();
            }
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (world == null) {
            return false;
        }
        // Recomputed here too, since a touch can arrive before any draw at the view's current
        // size.
        fit();
        Greenfoot.touch(world, event.getActionMasked(),
                Math.round((event.getX() - geserX) / skala), Math.round((event.getY() - geserY) / skala));
        // Returning true takes the gesture, so its MOVE and UP events keep coming to this view.
        return true;
    }
}
