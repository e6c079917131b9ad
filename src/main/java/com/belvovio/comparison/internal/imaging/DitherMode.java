/*
 * Selects threshold or Floyd–Steinberg error-diffusion dithering when colors are reduced.
 */
package com.belvovio.comparison.internal.imaging;

public enum DitherMode {
    ThresholdDithering,
    FloydSteinbergDithering
}
