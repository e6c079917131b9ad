/*
 * Bundles threshold configuration: image options created eagerly, mode starting at Auto, a
 * threshold that reads as 0.0f, and a source filter that stays null because nothing here assigns
 * it.
 */
package com.belvovio.comparison.internal.imaging;

public class ThresholdSettings {
    private boolean thresholdSet = false;
    private float threshold;
    private ImageSettings options = new ImageSettings();
    private com.belvovio.comparison.internal.imaging.ThresholdMode mode = com.belvovio.comparison.internal.imaging.ThresholdMode.Auto;
    private com.belvovio.comparison.internal.imaging.ByteFilter source;


    public final com.belvovio.comparison.internal.imaging.ImageSettings getOptions() {
        return options;
    }

    public final float getThreshold() {
        // The flag makes the default apply once, on the first read.
        if (!thresholdSet) {
            thresholdSet = true;
            threshold = 0.0f;
        }
        return threshold;
    }


    public final com.belvovio.comparison.internal.imaging.ThresholdMode getMode() {
        return mode;
    }


    public final com.belvovio.comparison.internal.imaging.ByteFilter getSource() {
        return source;
    }
}
