package com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts;

/**
 * Custom scale settings
 *
 * Custom scale settings
 */
public enum CadPlotStandardScaleType {
    /**
     * Scaled To Fit
     */
    ScaledToFit,
    /**
     * 1/128"=1'
     */
    Scale1To128Sec,
    /**
     * 1/64"=1'
     */
    Scale1To64Sec,
    /**
     * 1/32"=1'
     */
    Scale1To32Sec,
    /**
     * 1/16"=1'
     */
    Scale1To16Sec,
    /**
     * 3/32"=1'
     */
    Scale3To32Sec,
    /**
     * 1/8"=1'
     */
    Scale1To8Sec,
    /**
     * 3/16"=1'
     */
    Scale3To16Sec,
    /**
     * 1/4"=1'
     */
    Scale1To4Sec,
    /**
     * 3/8"=1'
     */
    Scale3To8Sec,
    /**
     * 1/2"=1'
     */
    Scale1To2Sec,
    /**
     * 3/4"=1'
     */
    Scale3To4Sec,
    /**
     * 1"=1'
     */
    Scale1Sec,
    /**
     * 3"=1'
     */
    Scale3Sec,
    /**
     * 6"=1'
     */
    Scale6Sec,
    /**
     * 1’=1'
     */
    Scale1Min,
    /**
     * 1:1
     */
    Scale1To1,
    /**
     * 1:2
     */
    Scale1To2,
    /**
     * 1:4
     */
    Scale1To4,
    /**
     * 1:8
     */
    Scale1To8,
    /**
     * 1:10
     */
    Scale1To10,
    /**
     * 1:16
     */
    Scale1To16,
    /**
     * 1:20
     */
    Scale1To20,
    /**
     * 1:30
     */
    Scale1To30,
    /**
     * 1:40
     */
    Scale1To40,
    /**
     * 1:50
     */
    Scale1To50,
    /**
     * 1:100
     */
    Scale1To100,
    /**
     * 2:1
     */
    Scale2To1,
    /**
     * 4:1
     */
    Scale4To1,
    /**
     * 8:1
     */
    Scale8To1,
    /**
     * 10:1
     */
    Scale10To1,
    /**
     * 100:1
     */
    Scale100To1,
    /**
     * 1000:1
     */
    Scale1000To1,
}
