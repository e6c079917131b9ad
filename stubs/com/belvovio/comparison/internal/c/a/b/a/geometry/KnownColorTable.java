// Stand-in for the engine runtime's table of known colors (internal.c.a.b.a.geometry.KnownColorTable),
// which stands nowhere in the tree: names and values of the .NET KnownColor codes, handed on to Apache
// POI's PresetColor, whose native ids are those codes. Codes 1 to 26 and 168 to 174 are system colors.
package com.belvovio.comparison.internal.c.a.b.a.geometry;

import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.colors.KnownColors;
import org.apache.poi.sl.usermodel.PresetColor;

final class KnownColorTable {
    private KnownColorTable() {
    }

    /** The name of the known color, or null for an unknown code. */
    static String getName(int knownColor) {
        return KnownColors.getName(knownColor);
    }

    static ArgbColor fromKnownId(int knownColor) {
        PresetColor preset = PresetColor.valueOfNativeId(knownColor);
        if (preset == null) {
            return ArgbColor.empty;
        }
        java.awt.Color c = preset.color;
        boolean system = knownColor <= 26 || knownColor >= 168;
        return system ? ArgbColor.createSystem(c.getAlpha(), c.getRed(), c.getGreen(), c.getBlue(), preset.name(), knownColor)
                : ArgbColor.createKnown(c.getAlpha(), c.getRed(), c.getGreen(), c.getBlue(), preset.name(), knownColor);
    }
}
