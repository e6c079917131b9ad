/*
 * Holds rendering limits with fixed defaults set by the constructor. Only the channel count can be
 * changed afterward.
 */
package com.belvovio.comparison.internal.c.a.cd.options;

public class RenderSettings {
    public int getMaxDimension() {
        return maxDimension;
    }

    private int maxDimension;

    public int getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(int value) {
        channelCount = value;
    }

    /**
     * channel Count
     */
    private int channelCount = 3;

    public int getDpi() {
        return dpi;
    }

    private int dpi;

    public int getVersion() {
        return version;
    }

    private final int version;

    /**
     * Scales the maximum dimension by zoom and truncates the result, so the defaults 1000 and 1.0
     * give 1000.
     */
    public int getScaledMaxDimension() {
        return (int) (maxDimension * zoom);
    }

    private int maxValue;

    private int timeout;

    public int getFontSize() {
        return fontSize;
    }

    private int fontSize;

    private boolean enabled;
    private double zoom;

    /**
     * The defaults are a maximum dimension of 1000, 100 dpi, version 1, font size 12, zoom 1.0,
     * timeout 60 and a maximum value of 255.
     */
    public RenderSettings() {
        maxValue = 255;
        maxDimension = 1000;
        dpi = 100;
        version = 1;
        enabled = false;
        timeout = 60;
        zoom = 1.0d;
        fontSize = 12;
    }
}
