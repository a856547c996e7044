/*
 * Helpers that parse strings into numbers with a fallback value, and angle helpers that wrap
 * degrees into [0, 360) or [-180, 180), pick a quadrant, and find the shorter signed turn between
 * two headings. norm180 and direction both build on norm360.
 */
package com.velterex.greenfoot;

public class MainSudut {
    /**
     * Any text that Integer.parseInt rejects, including null, gives 0, so bad input cannot be told
     * apart from a real "0".
     */
    public static final int isInteger(String x){
        try{
           return Integer.parseInt(x);
        }catch(NumberFormatException nfe){
            return 0;
        }
    }
    public static final double isDouble(String x){
        try{
            return Double.parseDouble(x);
        }catch(NumberFormatException nfe){
            return 0;
        }
    }
    public static final int isInteger(String x,int y){
        try{
            return Integer.parseInt(x);
        }catch(NumberFormatException nfe){
            return y;
        }
    }
    public static final double isDouble(String x,double y){
        try{
            return Double.parseDouble(x);
        }catch(NumberFormatException nfe){
            return y;
        }
    }
    /**
     * True for anything Double.parseDouble accepts, such as "1e3", " 2.5 " or "NaN".
     */
    public static final boolean isAngka(String x){
        try{
            Double.parseDouble(x);
            return true;
        }catch(NumberFormatException nfe){
            return false;
        }
    }
    /**
     * Accepts "true" or "false" in any letter case, because parseBoolean alone returns false for
     * "false".
     */
    public static final boolean isBoolean(String x){
        try{
            return Boolean.parseBoolean(x) || "false".equalsIgnoreCase(x);
        }catch(NumberFormatException nfe){
            return false;
        }
    }
    /**
     * After norm360 the value lies in [0, 360), so the result lies in [-180, 180): 270 becomes -90
     * and 180 becomes -180.
     */
    public static double norm180(double x) {
        x = norm360(x);
        if (x <= -180) {x = 180 - Math.abs(x + 180);} 
        else if (x >= 180) {x = -180 + Math.abs(x - 180);}
        return x;
    }
    /**
     * Quadrant 1 to 4; negative angles count clockwise, so -45 gives 4 and -135 gives 3. Exactly
     * 360 or -360 is not normalized and falls through to 0.
     */
    public static final int getGolongan(double x){
        if(x>360 || x<-360){x=norm360(x);}
        if(x>=0   && x<90){return 1;}else if(x>=90  && x<180){return 2;}
        if(x>=-90 && x<0){ return 4;}else if(x>=-180&& x<-90 ){return 3;}
        if(x>=180 && x<270){return 3;}else if(x>=270 && x<360){return 4;}
        return 0;
    }  
    /**
     * Signed turn from x to y, taking the normalization with the smaller magnitude: x=350, y=10
     * gives 20 from norm180 (10 - (-10)) rather than -340 from norm360.
     */
    public static final double direction(double x,double y){
        double nilai180=norm180(y)-norm180(x);
        double nilai360=norm360(y)-norm360(x);
        return((Math.abs(nilai180)<Math.abs(nilai360))?nilai180:nilai360);
    }
    
    public static double norm360(double x){
        while (x >= 360) {x -= 360;}
        while (x < 0) {x += 360;}
        return x;
    }
    
    /**
     * Wraps x into (-batas, batas) and keeps its sign: 370 with batas 360 gives 10, and -400 gives
     * -40.
     */
    public static final double normBts(double x, double batas){
        while (x >= batas) {x -= batas;}
        while (x <= -batas) {x += batas;}
        return x;
    }
}
