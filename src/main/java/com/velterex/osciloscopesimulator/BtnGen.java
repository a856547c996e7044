package com.velterex.osciloscopesimulator;

import com.velterex.greenfoot.GreenfootImage;

/**
 * A knob variant of BtnPutar for IDs 2 and 3. ID 2 turns the knob's travel into a fine factor from
 * 0.1 to 1.0, and ID 3 reads a power-of-ten multiplier from the rotation. Its own ring of labels
 * is drawn closer to the knob. For any other ID, setValue leaves Value unchanged.
 */
public class BtnGen extends BtnPutar {

    /**
     * Linear in mrotate: at min it gives 0.1, at max 1.0, and with min 0 and max 360 an mrotate of
     * 180 gives 0.55.
     */
    private double setSatuan() {
        return (0.9 * (mrotate - min) / (max - min) + 0.1);
    }

    /**
     * Each 30-degree step from 150 multiplies by ten, matching the default labels: "3" sits at
     * 240, which gives 1000. Other rotations give 0.
     */
    private double setPuluhan() {
        switch (getRotation()) {
            case 150:
                return 1.0;
            case 180:
                return 10.0;
            case 210:
                return 100.0;
            case 240:
                return 1000.0;
            case 270:
                return 10000.0;
            case 300:
                return 100000.0;
            default:
                return 0;
        }
    }

    public void setValue() {
        if (ID == 2) {
            Value = setSatuan();
        }
        if (ID == 3) {
            Value = setPuluhan();
        }
    }

    public void setGambar() {
        setImage(new GreenfootImage("btngen.png"));
    }

    /**
     * Labels sit on a 65-pixel circle; the angle 180 puts one 65 pixels left of the centre. rotate
     * and scaleNumb must have equal length.
     */
    public void addScale() {
        int[] rotate = new int[]{120, 150, 180, 210, 240, 270, 300};
        String[] scaleNumb = new String[]{
                "y", "0", "1", "2", "3", "4", "5"
        };
        if (ID == 2) {
            rotate = new int[]{105, 120, 150, 180, 210, 240, 270, 300, 330, 360, 30};
            scaleNumb = new String[]{
                    "x", "0.1", "0.2", "0.3", "0.4", "0.5",
                    "0.6", "0.7", "0.8", "0.9", "1.0"
            };
        }

        Latar meja = (Latar) getWorld();
        double radius = 65;
        for (int a = 0; a < rotate.length; a++) {
            meja.addObject(
                    new Tulisan(scaleNumb[a]),
                    (int) (getX() + radius * Math.cos(rotate[a] * Math.PI / 180)),
                    (int) (getY() + radius * Math.sin(rotate[a] * Math.PI / 180))
            );
        }
        setValue();
    }
}
