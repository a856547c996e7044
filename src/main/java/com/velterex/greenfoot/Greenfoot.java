/*
 * Static state, shared by the whole app, links Kertas's touch events to the actors' act calls.
 * touch records the point and picks the dragged actor, and actors query the flags while acting.
 * endCycle, run by Kertas after every actor has acted, then clears the flags so each event is told
 * for one cycle.
 */
package com.velterex.greenfoot;

import android.view.MotionEvent;

import java.util.List;

/**
 * The touch as Greenfoot's mouse: a drag belongs to the topmost actor under the point where the
 * touch went down. mouseDragged is true in an act cycle in which that touch moved, mouseDragEnded
 * in the one in which it was lifted.
 */
public class Greenfoot {
    private static Actor dragged = null;
    private static boolean moved = false, released = false;
    private static MouseInfo mouse = null;

    public static boolean mouseDragged(Actor actor) {
        return actor == dragged && moved;
    }

    public static boolean mouseDragEnded(Actor actor) {
        return actor == dragged && released;
    }

    public static MouseInfo getMouseInfo() {
        return mouse;
    }

    /**
     * A touch event at (x, y) in the world's coordinates.
     */
    static void touch(World world, int action, int x, int y) {
        // Replaced on every action, ignored ones included, so it holds the latest point and stays
        // null until the first touch.
        mouse = new MouseInfo(x, y);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                dragged = null;
                moved = false;
                released = false;
                List<Actor> actors = world.getObjects(Actor.class);
                // Starts from the last added actor, which is drawn on top, and stops at the first
                // hit: with 40-wide actors at x = 100 and x = 110, a touch at 95 goes to the one
                // at 110.
                for (int i = actors.size() - 1; i >= 0 && dragged == null; i--) {
                    if (actors.get(i).covers(x, y)) {
                        dragged = actors.get(i);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moved = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                released = true;
                break;
        }
    }

    /**
     * Ends an act cycle: a move is told once, and a lifted touch lets its actor go.
     */
    static void endCycle() {
        moved = false;
        if (released) {
            dragged = null;
            released = false;
        }
    }
}
