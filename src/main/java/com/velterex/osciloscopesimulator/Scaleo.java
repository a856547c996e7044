package com.velterex.osciloscopesimulator;

import com.velterex.greenfoot.Actor;

/**
 * Shows the image that it is given: the screen, the dial faces, the position bar.
 */
public class Scaleo extends Actor {
}
