/*
 * Robolectric tests that start the app's main screen in landscape with native graphics, then drive
 * it as a user would and check what it draws. setUp gives each test a freshly started main
 * activity and takes its world as a Latar. Knobs are found by ID and turned by dragging through
 * AppDriver. trace() reads the drawn wave back from a Layar bitmap as one averaged row per column,
 * and rises(), period() and height() measure that wave. period() and height() draw on new Layar
 * objects, so those checks do not depend on the running screen.
 */
package com.velterex.osciloscopesimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;

import com.velterex.greenfoot.Kertas;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "land")
public class SimulatorTest {
    private Kertas kertas;
    private Latar latar;

    @Before
    public void setUp() {
        kertas = AppDriver.kertas(AppDriver.startMain());
        latar = (Latar) kertas.getWorld();
    }

    /**
     * Returns the first knob in getObjects order whose ID matches. An unknown ID throws
     * AssertionError, so the test fails and the message names the ID.
     */
    private BtnPutar knob(int id) {
        for (BtnPutar knob : latar.getObjects(BtnPutar.class)) {
            if (knob.ID == id) {
                return knob;
            }
        }
        throw new AssertionError("no knob " + id);
    }

    /** Drags from the knob's centre to a point at that angle (degrees, clockwise from east). */
    private void turn(BtnPutar knob, double angle) {
        // The point lies 40 px from the centre. At 160° it is about (-37.6, +13.7) from the
        // centre, to the left and slightly below, because screen y grows downward.
        double a = Math.toRadians(angle);
        AppDriver.drag(kertas, knob.getX(), knob.getY(), knob.getX() + 40 * Math.cos(a), knob.getY() + 40 * Math.sin(a));
    }

    /** The rows of the trace in each column, averaged: the trace is the bright green. */
    private static double[] trace(Layar layar) {
        Bitmap bitmap = layar.getImage().getBitmap();
        double[] rows = new double[bitmap.getWidth()];
        for (int x = 0; x < rows.length; x++) {
            int sum = 0, count = 0;
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Only the green channel is tested, so white or any other pixel with green above
                // 200 also counts as trace.
                if (android.graphics.Color.green(bitmap.getPixel(x, y)) > 200) {
                    sum += y;
                    count++;
                }
            }
            // NaN marks a column with no trace. Every comparison with NaN is false, so rises()
            // finds no crossing beside a gap, and height() skips such columns.
            rows[x] = count == 0 ? Double.NaN : (double) sum / count;
        }
        return rows;
    }

    /** The columns where the trace rises through the screen's middle. */
    private static List<Integer> rises(double[] rows) {
        List<Integer> found = new ArrayList<>();
        for (int x = 1; x < rows.length; x++) {
            // A rise on screen means the row number falls: the previous column is at or below the
            // middle row and this column is above it.
            if (rows[x - 1] >= Layar.TINGGI / 2.0 && rows[x] < Layar.TINGGI / 2.0) {
                found.add(x);
            }
        }
        return found;
    }

    private static int period(double frequency, double timePerDiv) {
        Layar layar = new Layar();
        layar.drawSignal(0, frequency, timePerDiv, 2);
        List<Integer> rises = rises(trace(layar));
        // The first rise is skipped, and the second and third are used. Fewer than three rises
        // throws IndexOutOfBoundsException.
        return rises.get(2) - rises.get(1);
    }

    private static double height(double voltsPerDiv) {
        Layar layar = new Layar();
        layar.drawSignal(0, 1000, 500, voltsPerDiv);
        // top starts at MAX_VALUE and bottom at 0, so the first traced row sets both. With no
        // trace at all, the result is a large negative number.
        double top = Double.MAX_VALUE, bottom = 0;
        for (double row : trace(layar)) {
            if (Double.isNaN(row)) {
                continue;
            }
            top = Math.min(top, row);
            bottom = Math.max(bottom, row);
        }
        return bottom - top;
    }

    @Test
    public void draggingRoundAKnobTurnsItAndChangesItsValue() {
        BtnPutar time = knob(0);
        // The drag toward 160° is expected to leave the rotation at 150, so the rotation is not
        // simply the drag angle.
        assertEquals(200000.0, time.Value, 0);
        turn(time, 160);
        assertEquals(150, time.getRotation());
        assertEquals(100000.0, time.Value, 0);
    }

    @Test
    public void timeKnobChangesTheTraceAndTheScrollMovesIt() {
        Layar layar = latar.getObjects(Layar.class).get(0);
        // AppDriver advances three frames before the first read.
        AppDriver.frames(3);
        double[] before = trace(layar);
        turn(knob(0), 160);
        double[] turned = trace(layar);
        // Arrays.equals on double arrays treats NaN as equal to NaN, so empty columns alone cannot
        // make the two traces differ.
        assertFalse(java.util.Arrays.equals(before, turned));

        Scroll scroll = latar.getObjects(Scroll.class).get(0);
        AppDriver.drag(kertas, scroll.getX(), scroll.getY(), scroll.getX() + 40, scroll.getY());
        assertEquals(40, scroll.Value);
        double[] moved = trace(layar);
        // A 40 px scroll is expected to move the trace at column 100 up by 20 rows, within half a
        // pixel.
        assertEquals(turned[100] - 20, moved[100], 0.5);
    }

    @Test
    public void wavePeriodFollowsFrequencyAndTimePerDivision() {
        // 500 us a division over 32 pixels: 1 kHz repeats every 64 pixels
        assertEquals(64, period(1000, 500));
        // Each halving of the period halves the width. At 2 kHz the period is 500 us, which is one
        // division or 32 px. At 1000 us a division, 1 kHz spans one division, which is also 32 px.
        assertEquals(32, period(2000, 500));
        assertEquals(32, period(1000, 1000));
    }

    @Test
    public void waveHeightFollowsAmplitudeAndVoltsPerDivision() {
        double pixelsPerDiv = Layar.TINGGI / (double) Layar.DIV_Y;
        // The expected peak-to-peak is 2 × AMPLITUDO / voltsPerDiv divisions times the pixels per
        // division, with 1.5 px of slack.
        assertEquals(2 * Layar.AMPLITUDO / 2 * pixelsPerDiv, height(2), 1.5);
        assertEquals(2 * Layar.AMPLITUDO / 5 * pixelsPerDiv, height(5), 1.5);
    }

    @Test
    public void scrollStopsAtTheEndsOfItsBar() {
        Scroll scroll = latar.getObjects(Scroll.class).get(0);
        int middle = scroll.getX();
        // The scroll must start at the middle of its bar, since both ends are checked against that
        // first x. A drag of 1000 px is expected to stop at half the bar's length.
        AppDriver.drag(kertas, middle, scroll.getY(), middle + 1000, scroll.getY());
        assertEquals(middle + Scroll.PANJANG / 2, scroll.getX());
        assertEquals(Scroll.PANJANG / 2, scroll.Value);
        AppDriver.drag(kertas, scroll.getX(), scroll.getY(), middle - 1000, scroll.getY());
        assertEquals(middle - Scroll.PANJANG / 2, scroll.getX());
        assertEquals(-Scroll.PANJANG / 2, scroll.Value);
    }

    @Test
    public void addScaleLaysOneLabelForEachMark() {
        // Only labels added by each addScale call are counted, so labels already in the world do
        // not matter.
        int[] marks = {18, 12, 11, 7};
        for (int id = 0; id < 4; id++) {
            int labels = latar.getObjects(Tulisan.class).size();
            knob(id).addScale();
            assertEquals(marks[id], latar.getObjects(Tulisan.class).size() - labels);
        }
    }
}
