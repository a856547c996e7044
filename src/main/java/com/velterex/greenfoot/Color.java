/*
 * Packs the three parts once into an opaque ARGB int, which images and the view read through
 * toArgb.
 */
package com.velterex.greenfoot;

/**
 * An opaque colour from its red, green and blue parts (0..255).
 */
public class Color {
    private final int argb;

    public Color(int r, int g, int b) {
        argb = android.graphics.Color.rgb(r, g, b);
    }

    int toArgb() {
        return argb;
    }
}
