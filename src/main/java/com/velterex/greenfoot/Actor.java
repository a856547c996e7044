/*
 * Holds an actor's world, centre position, rotation and image. World.addObject sets the world and
 * position before it calls addedToWorld. Kertas draws the image centred and rotated, and Greenfoot
 * uses covers to find which actor a touch went down on.
 */
package com.velterex.greenfoot;

/**
 * Something in a world: an image shown at (x, y), its centre, turned by its rotation in degrees
 * clockwise.
 */
public abstract class Actor {
    private World world;
    private int x, y, rotation;
    private GreenfootImage image;

    public void setImage(GreenfootImage image) {
        this.image = image;
    }

    public GreenfootImage getImage() {
        return image;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getRotation() {
        return rotation;
    }

    /**
     * Kept within 0..359: -15 is 345 and 375 is 15.
     */
    public void setRotation(int rotation) {
        // Java's % keeps the sign of the left side, so adding 360 before the second % lifts
        // negatives: -15 % 360 is -15, plus 360 gives 345, and 720 gives 0.
        this.rotation = ((rotation % 360) + 360) % 360;
    }

    public World getWorld() {
        return world;
    }

    void setWorld(World world) {
        this.world = world;
    }

    /**
     * Called once the actor stands in the world.
     */
    protected void addedToWorld(World world) {
    }

    public void act() {
    }

    /**
     * True where the point lies within the image's bounds around (x, y).
     */
    boolean covers(int px, int py) {
        // Both sides are doubled instead of halving the size, so odd widths stay exact: a 15-wide
        // image at x = 100 covers 93..107, since 7 * 2 = 14 fits and 8 * 2 = 16 does not; rotation
        // is not taken into account.
        return image != null
                && Math.abs(px - x) * 2 <= image.getWidth()
                && Math.abs(py - y) * 2 <= image.getHeight();
    }
}
