/*
 * Holds rendering numbers: base width, quality, unit, level, scale and precision. Only the level
 * has a setter, and unit, maxValue and frameRate are fixed.
 */
package com.belvovio.comparison.internal.c.a.i.holder;

public class ImageRenderOptions {
    private int baseWidth = 1000;
    private int quality = 100;
    private final int unit = 1;
    private final int maxValue = 255;
    private int level = 3;
    private boolean enabled = false;
    private double scale = 1.0d;
    private final int frameRate = 60;
    private int precision = 12;

    public int getBaseWidth() { return this.baseWidth; }

    public int getQuality() { return this.quality; }

    public int getUnit() { return this.unit; }

    /**
     * The scale multiplies the base width and the cast truncates. For example, 1000 at scale 1.0
     * gives 1000, and at scale 0.75 gives 750.
     */
    public int getScaledWidth() { return (int) (((double) this.baseWidth) * this.scale); }

    public int getLevel() { return this.level; }

    public void setLevel(int level) { this.level = level; }

    public int getPrecision() { return this.precision; }
}
