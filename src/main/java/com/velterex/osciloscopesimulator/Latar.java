/*
 * Builds and runs the oscilloscope scene: prepare places the screen, dial scales, position bar,
 * four rotary buttons and a scroll on a 600x400 layout centred in the world. act then passes the
 * scroll and dial values to the screen's drawSignal. The sized constructor also rewrites the
 * static screen dimensions that MainActivity compares on layout, and prepare must run before act,
 * which dereferences layar and button.
 */
package com.velterex.osciloscopesimulator;

import com.velterex.greenfoot.Color;
import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.World;

public class Latar extends World
{
    /**
     * Static and shared by every instance; the sized constructor and MainActivity's layout
     * listener overwrite both, so they hold the last world size set.
     */
    public static int HEIGHTSCREEN = 400;
    public static int WIDTHSCREEN = 600;
    /**
     * Frame counter for act; public, so other code can lower it below 2 to make act redraw.
     */
    public int n = 0;
    private Layar layar = null;
    private BtnPutar[] button = null;
    private Scroll scroll = new Scroll();
    public boolean ADAVIDEO = false;

    public Latar()
    {
        super(WIDTHSCREEN, HEIGHTSCREEN, 1,false);
    }

    public Latar(int width, int height)
    {
        super(width, height, 1,false);
        WIDTHSCREEN = width;
        HEIGHTSCREEN = height;
    }

    public void prepare()
    {

        setColor(new Color(194, 187, 164));
        // Centres the fixed 600x400 layout: a world 888 wide gives (888-600)*0.5 = 144, shifting
        // every control 144 pixels right.
        int offsetX = (int) Math.round((getWidth()-600)*0.5);
        int offsetY = (int) Math.round((getHeight()-400)*0.5);
        //Osciloscope
        layar = new Layar();
        Scaleo screenImage = new Scaleo();
        screenImage.setImage(new GreenfootImage("layar.png"));
        addObject(screenImage, offsetX+175, offsetY+100);
       addObject(layar, offsetX+175, offsetY+100);
        //Time-Div Dial
        Scaleo timeDivScale = new Scaleo();
        timeDivScale.setImage(new GreenfootImage("scalediv1.png"));
        addObject(timeDivScale, offsetX + 432+50, offsetY + 114);
        Scaleo voltDivScale = new Scaleo();
        voltDivScale.setImage(new GreenfootImage("scalediv2.png"));
        addObject(voltDivScale, offsetX + 432+50, offsetY + 290);
        //Generator-Dial
        Scaleo frequencyScale = new Scaleo();
        frequencyScale.setImage(new GreenfootImage("scalegen1.png"));
        addObject(frequencyScale, offsetX + 76+20, offsetY + 315);
        Scaleo multiplierScale = new Scaleo();
        multiplierScale.setImage(new GreenfootImage("scalegen2.png"));
        addObject(multiplierScale, offsetX + 232+50, offsetY + 315);
        //Vertikal-Position Dial
        Scaleo positionBar = new Scaleo();
        GreenfootImage grey = new GreenfootImage(300, 6);
        grey.setColor(new Color(100, 100, 100));
        grey.fill();
        positionBar.setImage(grey);
        addObject(positionBar, offsetX + 30 + 150, offsetY + 225);
        //Time-div
        button = new BtnPutar[4];
        button[0] = new BtnPutar();
        button[0].step = 15;
        button[0].awal = 135;
        button[0].max = 300;
        button[0].min = 45;
        button[0].ID = 0;
        addObject(button[0], offsetX + 432+50, offsetY + 114);
        button[1] = new BtnPutar();
        button[1].step = 30;
        button[1].awal = 105;
        button[1].ID = 1;
        button[1].max = 330;
        addObject(button[1], offsetX + 432+50, offsetY + 290);
       
        //Generator-frequency
        button[2] = new BtnGen();
        button[2].ID = 2;
        button[2].awal = 115;
        button[2].min = 15;
        button[2].max = 300;
        addObject(button[2], offsetX + 76+20, offsetY + 315);
        button[3] = new BtnGen();
        button[3].ID = 3;
        button[3].awal = 150;
        button[3].step = 30;
        button[3].min = 60;
        button[3].max = 210;
        addObject(button[3], offsetX + 232+50, offsetY + 315);

        addObject(scroll, offsetX + 30, offsetY + 225);
    }

    
     @Override
    public void act() {
        // drawSignal runs only while n is 0 or 1. n goes 0, 1, 2, then 3, after which each call
        // resets it to 2 and increments it back to 3, leaving act idle.
        if (n<2)
        {
            // The first argument is half the scroll value and the second is the product of the
            // generator dials, so dial values 5 and 10 give 50.
            layar.drawSignal(0.5*scroll.Value, 
                             button[2].Value*button[3].Value,
                             button[0].Value,
                             button[1].Value);
            
        }
        else if (n>2)
        {
            n = 2;
        }
        n++;
    }
}
