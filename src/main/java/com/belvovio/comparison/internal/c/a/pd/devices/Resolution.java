/*
 * Holds horizontal and vertical DPI as two mutable integers. The one-argument constructor sets
 * both to one value, while the setters and the two-argument form let them differ.
 */
package com.belvovio.comparison.internal.c.a.pd.devices;

/**
 * Class for image resolution in DPI.
 */

public final class Resolution {


    public int getX() {
        return resolutionX;

    }

    public void setX(int value) {
        this.resolutionX = value;

    }


    public int getY() {
        return resolutionY;

    }

    public void setY(int value) {
        this.resolutionY = value;

    }




    private int resolutionX;
    private int resolutionY;

    /**
     * For example, new Resolution(150), the image-device default, gives X = 150 and Y = 150.
     */
    public Resolution(int value) {
        resolutionX = value;
        resolutionY = value;
    }

    public Resolution(int valueX, int valueY) {
        resolutionX = valueX;
        resolutionY = valueY;
    }
}
