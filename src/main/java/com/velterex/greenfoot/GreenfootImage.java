/*
 * Wraps one ARGB bitmap and a paint that carries the current colour. The drawing methods paint
 * through a canvas made on first use, and Kertas draws the bitmap itself. File images need assets
 * to be set, which constructing a Kertas does.
 */
package com.velterex.greenfoot;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.IOException;
import java.io.InputStream;

/**
 * A picture that actors show: loaded from the app's assets, or blank and painted with the current
 * colour.
 */
public class GreenfootImage {
    /** The app's assets; Kertas hands them on when it is made. */
    static AssetManager assets;
    private final Bitmap bitmap;
    private Canvas canvas;
    private final Paint paint = new Paint();

    public GreenfootImage(String file) {
        // try-with-resources closes the asset stream whether decoding succeeds or throws, and a
        // missing file becomes an IllegalArgumentException that names it.
        try (InputStream in = assets.open(file)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new IllegalArgumentException("Could not load image from: " + file, e);
        }
    }

    public GreenfootImage(int width, int height) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * The text in the given size and colour, on the background colour or, where that is null, on
     * nothing.
     */
    public GreenfootImage(String text, int size, Color foreground, Color background) {
        paint.setAntiAlias(true);
        paint.setTextSize(size);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The width is the measured text plus one pixel on each side, matching the x of 1 used
        // when drawing; the height spans ascent to descent.
        bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)) + 2,
                (int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
        if (background != null) {
            bitmap.eraseColor(background.toArgb());
        }
        setColor(foreground);
        // Ascent is negative, so a baseline at -ascent puts the top of the tallest glyphs at y =
        // 0.
        canvas().drawText(text, 1, -metrics.ascent, paint);
    }

    /**
     * Made lazily, so images that are only shown or cleared never build a canvas.
     */
    private Canvas canvas() {
        if (canvas == null) {
            canvas = new Canvas(bitmap);
        }
        return canvas;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setColor(Color color) {
        paint.setColor(color.toArgb());
    }

    public void fill() {
        canvas().drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    public void clear() {
        // Erases the pixels directly to transparent; the paint's colour is kept for later drawing.
        bitmap.eraseColor(android.graphics.Color.TRANSPARENT);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        canvas().drawLine(x1, y1, x2, y2, paint);
    }
}
