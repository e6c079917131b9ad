// Stand-in for the imaging engine's table of known colors
// (internal.vendor.graphics.imaging.internal.colors.KnownColors), which stands nowhere in the tree:
// names and ARGB values of the .NET KnownColor codes, handed on to Apache POI's PresetColor, whose
// native ids are those codes.
package com.belvovio.comparison.internal.vendor.graphics.imaging.internal.colors;

import org.apache.poi.sl.usermodel.PresetColor;

public final class KnownColors {
    private KnownColors() {
    }

    /** The ARGB value of the known color, 0 for an unknown code. */
    public static int getArgb(int knownColor) {
        PresetColor color = PresetColor.valueOfNativeId(knownColor);
        return color == null ? 0 : color.color.getRGB();
    }

    /** The name of the known color, or null for an unknown code. */
    public static String getName(int knownColor) {
        PresetColor color = PresetColor.valueOfNativeId(knownColor);
        return color == null ? null : color.name();
    }
}
