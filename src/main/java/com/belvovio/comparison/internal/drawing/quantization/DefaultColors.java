package com.belvovio.comparison.internal.drawing.quantization;

import com.belvovio.comparison.internal.css.units.ArgbColor;

/// <summary>
/// Holds default colors as ARGB values.
/// </summary>
public class DefaultColors {
    /**
     * Both colors are resolved to packed ARGB once, when the class initializes.
     */
    private static final int defaultFillArgb = ArgbColor.defaultBackground().toArgb();
    private static final int defaultLineArgb = ArgbColor.defaultStroke().toArgb();

}
