/*
 * Pins down by example how MainSudut parses strings with fallbacks, and how it wraps, classifies
 * and compares angles.
 */
package com.velterex.greenfoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MainSudutTest {
    @Test
    public void parsingFallsBackOnBadInput() {
        assertEquals(12, MainSudut.isInteger("12"));
        // A decimal string is not an integer and falls back to 0, as null does; the two-argument
        // forms return the fallback they are given instead.
        assertEquals(0, MainSudut.isInteger("1.5"));
        assertEquals(0, MainSudut.isInteger(null));
        assertEquals(7, MainSudut.isInteger("x", 7));
        assertEquals(0.0, MainSudut.isDouble("x"), 0);
        assertEquals(2.5, MainSudut.isDouble("x", 2.5), 0);
        // Surrounding spaces and NaN are accepted, but a comma as the decimal mark is not.
        assertTrue(MainSudut.isAngka(" NaN "));
        assertFalse(MainSudut.isAngka("1,5"));
        assertTrue(MainSudut.isBoolean("FALSE"));
        assertFalse(MainSudut.isBoolean("yes"));
    }

    @Test
    public void anglesWrap() {
        assertEquals(5, MainSudut.norm360(725), 0);
        assertEquals(330, MainSudut.norm360(-30), 0);
        assertEquals(-90, MainSudut.norm180(270), 0);
        assertEquals(179.5, MainSudut.norm180(179.5), 0);
        // 180 itself comes back as -180, while 179.5 is kept.
        assertEquals(-180, MainSudut.norm180(180), 0);
        assertEquals(10, MainSudut.normBts(370, 360), 0);
        // normBts keeps the sign: -370 wraps to -10, not 350.
        assertEquals(-10, MainSudut.normBts(-370, 360), 0);
    }

    @Test
    public void quadrantsReadNegativeAnglesInTheirOwnBands() {
        assertEquals(1, MainSudut.getGolongan(45));
        assertEquals(2, MainSudut.getGolongan(90));
        assertEquals(3, MainSudut.getGolongan(200));
        // -45 and -135 fall in quadrants 4 and 3, as 315 and 225 would.
        assertEquals(4, MainSudut.getGolongan(-45));
        assertEquals(3, MainSudut.getGolongan(-135));
        assertEquals(1, MainSudut.getGolongan(725));
        // -200 and 360 give 0, while 725 gives 1.
        assertEquals(0, MainSudut.getGolongan(-200));
        assertEquals(0, MainSudut.getGolongan(360));
    }

    @Test
    public void directionTakesTheShorterTurn() {
        // The result is the signed shorter turn from the first angle to the second, crossing 0
        // where that way is shorter.
        assertEquals(20, MainSudut.direction(350, 10), 0);
        assertEquals(-20, MainSudut.direction(10, 350), 0);
        assertEquals(30, MainSudut.direction(100, 130), 0);
    }
}
