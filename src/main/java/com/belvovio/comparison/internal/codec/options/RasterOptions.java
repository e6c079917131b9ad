/*
 * Raster settings with constructor defaults: resolution 1000, opacity 100, mode 1, timeout 60,
 * scale 1, font size 12 and maxValue 255. Level starts at 3 and is the only value with a setter.
 */
package com.belvovio.comparison.internal.codec.options;

public class RasterOptions
{
    private int resolution;
    private int opacity;
    private final int mode;
    private boolean useFallback;
    private int timeout;
    private double scale;
    private int level = 3;
    private int maxValue;
    private int fontSize;

    public RasterOptions()
    {
        maxValue = 255;
        resolution = 1000;
        opacity = 100;
        mode = 1;
        useFallback = false;
        timeout = 60;
        scale = 1;
        fontSize = 12;
    }

    public int getResolution()
    {
        return resolution;
    }

    public int getOpacity()
    {
        return opacity;
    }

    public int getMode()
    {
        return mode;
    }

    /**
     * Multiplies resolution by scale and truncates toward zero, so the defaults give 1000 * 1.0 =
     * 1000.
     */
    public int getScaledResolution()
    {
        return (int) (resolution * scale);
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getFontSize() {
        return fontSize;
    }
}
