// Stand-in for the engine's table of known colors (internal.css.units.LineReader), which stands
// nowhere in the tree: names and values of the .NET KnownColor codes, handed on to Apache POI's
// PresetColor, whose native ids are those codes. Codes 1 to 26 and 168 to 174 are system colors.
package com.belvovio.comparison.internal.css.units;

import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.colors.KnownColors;
import org.apache.poi.sl.usermodel.PresetColor;

final class LineReader {
    private LineReader() {
    }

    /** The name of the known color, or null for an unknown code. */
    static String getName(int knownColor) {
        return KnownColors.getName(knownColor);
    }

    static String lookupName(int knownColor) {
        return getName(knownColor);
    }

    static ArgbColor fromKnownColor(int knownColor) {
        PresetColor preset = PresetColor.valueOfNativeId(knownColor);
        if (preset == null) {
            return ArgbColor.empty;
        }
        java.awt.Color c = preset.color;
        boolean system = knownColor <= 26 || knownColor >= 168;
        return system ? ArgbColor.systemColor(c.getAlpha(), c.getRed(), c.getGreen(), c.getBlue(), preset.name(), knownColor)
                : ArgbColor.namedColor(c.getAlpha(), c.getRed(), c.getGreen(), c.getBlue(), preset.name(), knownColor);
    }
}
