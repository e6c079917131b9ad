/*
 * Static helpers that map a color value to another color type through one factory call each,
 * returning null for null input.
 */
package com.belvovio.comparison.common;

import com.belvovio.comparison.internal.chart.layout.O;
import com.belvovio.comparison.internal.c.a.ms.a.c.a_2;
import com.belvovio.comparison.internal.pdf.annotation2.G;

import java.awt.Color;

public class ColorConverter {
    public static O toInternalColor(final a_2 value) {
        return (value == null) ? null : O.eT(value.toArgb());
    }
    
    public static O fromAwtColor(final Color value) {
        // Only red, green and blue are passed on, so the AWT Color's alpha is dropped.
        return (value == null) ? null : O.z(value.getRed(), value.getGreen(), value.getBlue());
    }
    
    public static G toGraphicsColor(final a_2 value) {
        return (value == null) ? null : G.h(value.aDK());
    }
}
