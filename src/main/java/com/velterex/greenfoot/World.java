/*
 * Keeps the size, the background colour and the actors in the order they were added. Kertas acts
 * and draws the actors in that order, so the last one added is on top and is the first one
 * Greenfoot tries when a touch goes down.
 */
package com.velterex.greenfoot;

import java.util.ArrayList;
import java.util.List;

/**
 * The stage that actors stand on, with cells of one pixel; actors are drawn and act in the order
 * they were added.
 */
public class World {
    private int width, height;
    private Color color = new Color(255, 255, 255);
    private final List<Actor> actors = new ArrayList<>();

    public World(int worldWidth, int worldHeight, int cellSize, boolean bounded) {
        width = worldWidth;
        height = worldHeight;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Kertas reads the size on every draw and touch, so a change takes effect at the next frame.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * The background colour.
     */
    public void setColor(Color color) {
        this.color = color;
    }

    Color getColor() {
        return color;
    }

    public void addObject(Actor object, int x, int y) {
        // The world and position are set before addedToWorld runs, so the hook can read its
        // starting position, as Scroll does.
        object.setWorld(this);
        object.setLocation(x, y);
        actors.add(object);
        object.addedToWorld(this);
    }

    /**
     * The actors of that class, bottom first.
     */
    public <A> List<A> getObjects(Class<A> cls) {
        // A new list is built on every call, so callers may add actors while walking it.
        List<A> found = new ArrayList<>();
        for (Actor actor : actors) {
            if (cls.isInstance(actor)) {
                found.add(cls.cast(actor));
            }
        }
        return found;
    }

    public void act() {
    }
}
