package com.velterex.osciloscopesimulator;

import com.velterex.greenfoot.Actor;
import com.velterex.greenfoot.Greenfoot;
import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.MouseInfo;
import com.velterex.greenfoot.World;

/**
 * A rotary knob actor turned by dragging the mouse around its centre. Each drag frame compares the
 * mouse angle with the current rotation, snaps the change to a multiple of step, and keeps the
 * turn count mrotate inside [min, max]. Value is then read from the rotation through a lookup
 * table: time values for ID 0 and voltage values otherwise. Subclasses replace setValue,
 * setGambar, addScale and dragEnd. latar, set in addedToWorld, must exist before act runs.
 */
public class BtnPutar extends Actor {

    public int min = 0, max = 360, ID = 0;
    /**
     * mrotate counts the total turn from min, while rotasi and the actor rotation hold the
     * displayed angle. awal is the starting angle and step is the snap size.
     */
    public int mrotate = 0, step = 1, awal = 90, rotasi = 90, penamhah = 0;
    public boolean drag = false;
    public Latar latar = null;
    public double Value = 0;

    /**
     * Table of 15-degree positions; any rotation not listed, for example after a step that is not
     * a multiple of 15, gives 0.
     */
    private double setTimeValue() {
        switch (getRotation()) {
            case 0:
                return 2.0;
            case 15:
                return 1.0;
            case 30:
                return 0.5;
            case 135:
                return 200000.0;
            case 150:
                return 100000.0;
            case 165:
                return 50000.0;
            case 180:
                return 20000.0;
            case 195:
                return 10000.0;
            case 210:
                return 5000.0;
            case 225:
                return 2000.0;
            case 240:
                return 1000.0;
            case 255:
                return 500.0;
            case 270:
                return 200.0;
            case 285:
                return 100.0;
            case 300:
                return 50.0;
            case 315:
                return 20.0;
            case 330:
                return 10.0;
            case 345:
                return 5.0;
            default:
                return 0;
        }
    }

    /**
     * Positions every 30 degrees from 105 round to 75; other rotations give 0.
     */
    private double setVoltValue() {
        switch (getRotation()) {
            case 105:
                return 20.0;
            case 135:
                return 10.0;
            case 165:
                return 5.0;
            case 195:
                return 2.0;
            case 225:
                return 1.0;
            case 255:
                return 0.5;
            case 285:
                return 0.2;
            case 315:
                return 0.1;
            case 345:
                return 0.05;
            case 15:
                return 0.02;
            case 45:
                return 0.01;
            case 75:
                return 0.005;
            default:
                return 0;
        }
    }

    public void setValue() {
        if (ID == 0) {
            Value = setTimeValue();
        } else {
            Value = setVoltValue();
        }
    }

    public void setGambar() {
        setImage(new GreenfootImage("divscale.png"));
    }

    /**
     * For ID 0 there are 18 labels every 15 degrees on a 90-pixel circle; ID 1 uses 12 labels
     * every 30 degrees. Both arrays must have equal length.
     */
    public void addScale() {
        int[] rotate = new int[]{135, 150, 165, 180, 195, 210, 225, 240, 255, 270, 285, 300, 315, 330, 345, 0, 15, 30};
        String[] scaleNumb = new String[]{
                "0.2", "0.1", "50", "20", "10", "5", "2", "1", "0.5",
                "0.2", "0.1", "50", "20", "10", "5", "2", "1", "0.5"
        };
        if (ID == 1) {
            rotate = new int[]{105, 135, 165, 195, 225, 255, 285, 315, 345, 15, 45, 75};
            scaleNumb = new String[]{"20", "10", "5", "2", "1", "0.5", "0.2", "0.1", "50", "20", "10", "5"};
        }
        Latar meja = (Latar) getWorld();
        double radius = 90;
        for (int a = 0; a < rotate.length; a++) {
            meja.addObject(
                    new Tulisan(scaleNumb[a]),
                    (int) (getX() + radius * Math.cos(rotate[a] * Math.PI / 180)),
                    (int) (getY() + radius * Math.sin(rotate[a] * Math.PI / 180))
            );
        }
    }

    public void addedToWorld(World dunia) {
        setGambar();
        latar = (Latar) getWorld();
        // Starts at the awal angle with mrotate at min, so the knob can first turn up to max -
        // min.
        setRotation(awal);
        mrotate = min;
        rotasi = awal;
        setValue();
    }

    public void act() {
        if (Greenfoot.mouseDragged(this)) {
            MouseInfo posisi = Greenfoot.getMouseInfo();
            // sudut is the mouse angle about the centre in whole degrees, from atan2, so it lies
            // in -180..180.
            int mX = posisi.getX(), sudut = (int) (Math.atan2(posisi.getY() - getY(), mX - getX()) * 180 / Math.PI);
            int awalActor = getRotation(), olah = mrotate;
            boolean bebas = true;
            if (awalActor >= 0 && awalActor <= 90 && sudut > -180 && awalActor < -90) {
                bebas = false;
            }
            // Rotations between 270 and 360 are compared as negatives, for example 300 as -60, so
            // a mouse angle near 0 gives a small difference.
            if (awalActor > 270 && awalActor < 360) {
                awalActor = (360 - awalActor) * -1;
                if (sudut <= 180 && awalActor > 90) {
                    bebas = false;
                }
            }
            if (awalActor > 90 && awalActor <= 180) {
                // Negative mouse angles become their 180..360 equivalents: -170 gives 190 and -10
                // gives 350.
                sudut = (sudut < 0) ? Math.abs(-180 - sudut) + 180 : sudut;
                if (sudut < 0 && awalActor >= -90) {
                    bebas = false;
                }
            }
            if (awalActor > 180 && awalActor <= 270) {
                sudut = (sudut < 0) ? Math.abs(-180 - sudut) + 180 : sudut;
                // With the knob pointing into 180..270, a mouse angle in 0..90 is refused instead
                // of being read as a large backward turn.
                if (sudut >= 0 && sudut <= 90) {
                    bebas = false;
                }
            }
            int tambah = (bebas) ? sudut - awalActor : 0;
            // Changes over 50 degrees are treated as a jump and ignored. Changes under step wait
            // until the mouse has moved far enough.
            bebas = (Math.abs(tambah) > 50) ? false : bebas;
            bebas = (Math.abs(tambah) < step) ? false : bebas;
            if (bebas) {
                // snap the turn to a multiple of step, keeping its direction
                int langkah = Math.abs(tambah) - (Math.abs(tambah) % step);
                langkah = (tambah < 0) ? langkah * -1 : langkah;
                mrotate = olah + langkah;
                rotasi = awalActor + langkah;
                // A step that would take mrotate past min or max is undone, so the knob stops at
                // its ends.
                if (mrotate < min || mrotate > max) {
                    mrotate = olah;
                    rotasi = awalActor;
                }
                setRotation(rotasi);
                drag = true;
            }
        }
        // drag stays set until the drag ends, so this also runs on frames with no movement.
        if (drag) {
            latar.n = 0;
            setValue();
        }
        if (Greenfoot.mouseDragEnded(this)) {
            drag = false;
            dragEnd();
        }
    }

    /**
     * Empty hook, called once when a drag finishes.
     */
    public void dragEnd() {
    }
}
