/*
 * A 14 x 26 filled handle that follows the touch along its bar while it is dragged, turning its
 * position into Value on each act.
 */
package com.velterex.osciloscopesimulator;

import com.velterex.greenfoot.Actor;
import com.velterex.greenfoot.Color;
import com.velterex.greenfoot.Greenfoot;
import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.World;

/**
 * The vertical position control: a handle on the bar that starts where the Scroll is added and
 * runs PANJANG pixels to the right. Value is the handle's offset from the bar's middle.
 */
public class Scroll extends Actor {
    public static final int PANJANG = 300;
    public int Value = 0;
    private int awal = 0;

    public Scroll() {
        GreenfootImage gambar = new GreenfootImage(14, 26);
        gambar.setColor(new Color(30, 60, 140));
        gambar.fill();
        setImage(gambar);
    }

    public void addedToWorld(World dunia) {
        // The x given to addObject becomes the bar's left end, and the handle starts in the
        // middle, at Value 0.
        awal = getX();
        setLocation(awal + PANJANG / 2, getY());
    }

    public void act() {
        if (Greenfoot.mouseDragged(this)) {
            // Clamped to the bar: with awal = 100, a touch at x = 450 stops at 400 and gives Value
            // 150, and one at x = 50 stops at 100 and gives -150.
            int x = Math.max(awal, Math.min(awal + PANJANG, Greenfoot.getMouseInfo().getX()));
            setLocation(x, getY());
            Value = x - awal - PANJANG / 2;
            ((Latar) getWorld()).n = 0;
        }
    }
}
