/*
 * Converts between dppx and dpi at a fixed ratio of 96 dpi per dppx.
 */
package com.belvovio.comparison.internal.css.value;

public class ResolutionConverter
{
    public static float dppxToDpi(final float dppx) {
        return 96.0f * dppx;
    }
    
    public static float dpiToDppx(final float dpi) {
        return dpi / 96.0f;
    }
}
