/*
 * An immutable world-coordinate point; Greenfoot makes a new one on every touch event.
 */
package com.velterex.greenfoot;

/**
 * Where the touch is, in world coordinates.
 */
public class MouseInfo {
    private final int x, y;

    MouseInfo(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
