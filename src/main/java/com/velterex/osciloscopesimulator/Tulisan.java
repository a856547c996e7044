/*
 * Renders its text once at size 14 in black with no background, so the image is transparent around
 * the glyphs and the world's colour shows through.
 */
package com.velterex.osciloscopesimulator;

import com.velterex.greenfoot.Actor;
import com.velterex.greenfoot.Color;
import com.velterex.greenfoot.GreenfootImage;

/**
 * A label: its image is the text, dark on the light background.
 */
public class Tulisan extends Actor {
    public Tulisan(String text) {
        setImage(new GreenfootImage(text, 14, new Color(0, 0, 0), null));
    }
}
