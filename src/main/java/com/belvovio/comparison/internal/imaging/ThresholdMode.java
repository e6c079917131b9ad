/*
 * Lists five thresholding modes; ThresholdSettings starts with Auto.
 */
package com.belvovio.comparison.internal.imaging;

public enum ThresholdMode {
    Auto,
    ByThreshold,
    ByGrayMaxSaturationThreshold,
    ByBlackMaxValueThreshold,
    ByWhiteMinValueThreshold
}
