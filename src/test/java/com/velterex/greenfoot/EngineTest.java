/*
 * Drives the engine under Robolectric, where the main looper only runs as far as the test idles
 * it, so each 20 ms of idle time is one frame of the Kertas loop. The tests check rotation
 * wrapping, that the frame loop starts once and stops, which actor owns a drag and how its flags
 * last one cycle, and how touches map back in the fitted mode.
 */
package com.velterex.greenfoot;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {
    /** Counts its acts and what the mouse told it in the last one. */
    static class Probe extends Actor {
        int acts = 0;
        boolean dragged, dragEnded;

        Probe(int size) {
            setImage(new GreenfootImage(size, size));
        }

        /**
         * Records only this cycle's flags, so each assertion after frame() reads the latest frame.
         */
        public void act() {
            acts++;
            dragged = Greenfoot.mouseDragged(this);
            dragEnded = Greenfoot.mouseDragEnded(this);
        }
    }

    private Kertas kertas;
    private World world;

    @Before
    public void setUp() {
        kertas = new Kertas(RuntimeEnvironment.getApplication());
        world = new World(600, 400, 1, false);
        kertas.setWorld(world);
    }

    private void touch(int action, float x, float y) {
        kertas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void frame() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    @Test
    public void rotationIsKeptWithin0To359() {
        Probe probe = new Probe(10);
        probe.setRotation(-15);
        assertEquals(345, probe.getRotation());
        probe.setRotation(375);
        assertEquals(15, probe.getRotation());
        probe.setRotation(720);
        assertEquals(0, probe.getRotation());
    }

    @Test
    public void frameLoopRunsOnceHoweverOftenResumed() {
        Probe probe = new Probe(10);
        world.addObject(probe, 50, 50);
        kertas.resume();
        kertas.resume();
        kertas.resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // Posts at 0, 20, 40, 60, 80 and 100 ms give six frames; the repeated resume calls add
        // none.
        assertEquals(6, probe.acts);
        kertas.pause();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // pause removed the pending post, so no more acts run.
        assertEquals(6, probe.acts);
    }

    @Test
    public void dragGoesToTheTopmostActorUnderTheTouchAndEndsOnRelease() {
        // A 600 x 400 view in unscaled mode, so view and world coordinates match.
        kertas.layout(0, 0, 600, 400);
        Probe below = new Probe(40), above = new Probe(40);
        world.addObject(below, 100, 100);
        world.addObject(above, 110, 100);
        kertas.resume();
        // Both probes cover x = 95, but above was added last and wins.
        touch(MotionEvent.ACTION_DOWN, 95, 100);
        frame();
        assertFalse(above.dragged);
        touch(MotionEvent.ACTION_MOVE, 300, 300);
        frame();
        assertTrue(above.dragged);
        assertFalse(below.dragged);
        assertEquals(300, Greenfoot.getMouseInfo().getX());
        frame();
        // endCycle cleared moved, and no new move has come.
        assertFalse("a move is told once", above.dragged);
        touch(MotionEvent.ACTION_UP, 300, 300);
        frame();
        assertTrue(above.dragEnded);
        frame();
        // The release ended the drag, so above no longer owns it.
        assertFalse(above.dragEnded);
        // x = 80 is 30 from above's centre, outside its half-width of 20, but exactly 20 from
        // below's, which the inclusive edge counts.
        touch(MotionEvent.ACTION_DOWN, 80, 100);
        touch(MotionEvent.ACTION_MOVE, 80, 90);
        frame();
        assertTrue(below.dragged);
        assertFalse(above.dragged);
    }

    @Test
    public void scaledWorldMapsTouchesBackToWorldCoordinates() {
        kertas.setModeRataan(1);
        kertas.layout(0, 0, 900, 300);
        Probe probe = new Probe(6);
        world.addObject(probe, 100, 50);
        kertas.resume();
        shadowOf(getMainLooper()).idle();
        // scale min(900 / 600, 300 / 400) = 0.75, centred: the world starts at x = (900 - 450) / 2
        touch(MotionEvent.ACTION_DOWN, 225 + 75, 37.5f);
        touch(MotionEvent.ACTION_MOVE, 225 + 150, 150);
        frame();
        assertTrue(probe.dragged);
        // The move maps to (375 - 225) / 0.75 = 200 and 150 / 0.75 = 200.
        assertEquals(200, Greenfoot.getMouseInfo().getX());
        assertEquals(200, Greenfoot.getMouseInfo().getY());
    }
}
