/*
 * Holds a ratio that is fixed at 0.5 on its first read, since nothing here sets it, and
 * ThresholdSettings that stay null until setSettings is called.
 */
package com.belvovio.comparison.internal.imaging;

public class ThresholdOptions {
    private boolean ratioSet = false;
    private double ratio;
    private ThresholdSettings settings;


    public final double getRatio() {
        if (!ratioSet) {
            ratioSet = true;
            ratio = 0.5d;
        }
        return ratio;
    }


    public final com.belvovio.comparison.internal.imaging.ThresholdSettings getSettings() {
        return settings;
    }

    public final void setSettings(com.belvovio.comparison.internal.imaging.ThresholdSettings value) {
        settings = value;
    }
}
