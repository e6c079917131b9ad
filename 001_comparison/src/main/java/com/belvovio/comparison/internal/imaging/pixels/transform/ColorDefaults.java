/*
 * Holds the ARGB integers of ArgbColor's default primary and secondary colors, computed once at
 * class initialization.
 */
package com.belvovio.comparison.internal.imaging.pixels.transform;

import com.belvovio.comparison.internal.c.a.b.a.geometry.ArgbColor;

public class ColorDefaults {
    private static final int primaryArgb = ArgbColor.defaultPrimary().toArgb();
    private static final int secondaryArgb = ArgbColor.defaultSecondary().toArgb();
}
