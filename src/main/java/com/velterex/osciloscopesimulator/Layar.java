/*
 * Draws onto its own 320 x 200 image, which it shows as its actor image. Each drawSignal call
 * erases the image, draws the grid lines, and then draws the sine wave column by column from the
 * control settings.
 */
package com.velterex.osciloscopesimulator;

import com.velterex.greenfoot.Actor;
import com.velterex.greenfoot.Color;
import com.velterex.greenfoot.GreenfootImage;

/**
 * The trace over the screen picture: a graticule of 10 x 8 divisions and the generator's sine wave.
 */
public class Layar extends Actor {
    public static final int LEBAR = 320, TINGGI = 200, DIV_X = 10, DIV_Y = 8;
    /** The generator's amplitude in volts. */
    public static final double AMPLITUDO = 5.0;
    private static final Color GARIS = new Color(60, 110, 80), SINYAL = new Color(120, 255, 140);
    private final GreenfootImage gambar = new GreenfootImage(LEBAR, TINGGI);

    public Layar() {
        setImage(gambar);
    }

    /**
     * @param posisi    pixels that the trace is moved, up for a positive value
     * @param frekuensi the generator's frequency in Hz
     * @param waktuDiv  time per division in microseconds
     * @param voltDiv   volts per division
     */
    public void drawSignal(double posisi, double frekuensi, double waktuDiv, double voltDiv) {
        gambar.clear();
        gambar.setColor(GARIS);
        for (int i = 0; i <= DIV_X; i++) {
            // Scaling by 319 rather than 320 puts the tenth line on the last column, x = 319, so
            // both edges show; the rows likewise end at 199.
            int x = i * (LEBAR - 1) / DIV_X;
            gambar.drawLine(x, 0, x, TINGGI - 1);
        }
        for (int j = 0; j <= DIV_Y; j++) {
            int y = j * (TINGGI - 1) / DIV_Y;
            gambar.drawLine(0, y, LEBAR - 1, y);
        }
        gambar.setColor(SINYAL);
        // Ten divisions span the 320 columns: at 1000 µs per division the screen shows 0.01 s, or
        // 31.25 µs per pixel, so a 50 Hz signal fills half a cycle.
        double detikPerPiksel = waktuDiv * 1e-6 * DIV_X / LEBAR;
        // The peak in pixels, at 25 per division: 5 V at 1 V per division is 125 pixels, more than
        // the half-height of 100, so the image's edge cuts off the tops.
        double tinggi = AMPLITUDO / voltDiv * TINGGI / DIV_Y;
        int yLama = 0;
        for (int x = 0; x < LEBAR; x++) {
            int y = (int) Math.round(TINGGI / 2.0 - posisi
                    - tinggi * Math.sin(2 * Math.PI * frekuensi * x * detikPerPiksel));
            if (x > 0) {
                // Joins each column to the one before so steep slopes stay continuous; the first
                // column only sets yLama.
                gambar.drawLine(x - 1, yLama, x, y);
            }
            yLama = y;
        }
    }
}
