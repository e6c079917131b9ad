/*
 * Describes a small palette model: a lookup of ten colour-space names by index, a 256-slot colour
 * table, and an RGB colour value. ColorTable holds an array of RgbColor entries, which are either
 * created empty or supplied by the caller. RgbColor keeps three byte components, can copy itself
 * into another instance, and compares by component values.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.engine.core.runtime.drawing.DisplayMode;
import com.belvovio.comparison.internal.pdf.engine.core.runtime.system.lang.ObjectHelper;

public class BitmapPalette {

    /**
     * Maps an index to a name: index 0 gives the first name and index 9 gives the last. Ten
     * entries means only 0 to 9 are valid.
     */
    private static String[] colorSpaceNames = {
            "DeviceGray",
            "DeviceRGB",
            "DeviceCMYK",
            "CalGray",
            "CalRGB",
            "Lab",
            "Indexed",
            "Pattern",
            "Separation",
            "Invalid_CS"
    };

    BitmapPalette() {
    }

    /// <summary>
    /// Color space name.
    /// </summary>
    /// <param name="index">Color space index.</param>
    /// <returns>Color space name.</returns>
    public static String colorSpaceName(int index) {
        // Plain array lookup with no range check, so any index below 0 or above 9 throws
        // ArrayIndexOutOfBoundsException.
        return colorSpaceNames[index];
    }

    static final class ColorTable {
        /// <summary>
        /// Color table entries.
        /// </summary>
        RgbColor[] entries;

        /**
         * Fills all 256 slots with separate RgbColor instances whose components are zero by
         * default, so no entry is ever null after this constructor.
         */
        ColorTable() {
            int index = 0;
            this.entries = new RgbColor[256];

            while (index < 256) {
                entries[index] = new RgbColor();
                index++;
            }
        }

        /**
         * Stores the caller's array reference itself, so the table and the caller share the same
         * array, and its length is whatever the caller passed.
         */
        ColorTable(RgbColor[] _pyEntries) {
            this.entries = _pyEntries;
        }
    }

    final static class RgbColor extends com.belvovio.comparison.internal.pdf.engine.core.runtime.structs.Struct {
        /**
         * Components are Java signed bytes, so a channel value of 200 is held as -56.
         */
        byte red;
        byte green;
        byte blue;

        public RgbColor() {
        }

        RgbColor(byte _pyRed, byte _pyGreen, byte _pyBlue) {
            red = _pyRed;
            green = _pyGreen;
            blue = _pyBlue;
        }

        RgbColor(DisplayMode mode) {
            red = mode.getRed();
            green = mode.getGreen();
            blue = mode.getBlue();
        }

        /**
         * Overwrites all three components of target, so target must not be null.
         */
        public final void copyTo(RgbColor target) {
            target.red = red;
            target.green = green;
            target.blue = blue;
        }

        /**
         * Builds a fresh instance and copies into it; both clone overrides return this independent
         * copy.
         */
        private RgbColor duplicate() {
            RgbColor target = new RgbColor();
            copyTo(target);
            return target;
        }

        @Override
        public final Object clone() {
            return this.duplicate();
        }


        @Override
        public final boolean equals(Object value) {
            // With assertions enabled (-ea), a null argument fails here; otherwise the null check
            // below returns false.
            assert value != null;

            if (ObjectHelper.referenceEquals(null, value))
                return false;

            if (ObjectHelper.referenceEquals(this, value))
                return true;

            if (!(value instanceof RgbColor))
                return false;

            RgbColor obj = (RgbColor) ((value instanceof RgbColor) ? value : null);
            // Equal only when all three bytes match, for example (1,2,3) against (1,2,4) gives
            // false.
            return obj.red == red &&
                    obj.green == green &&
                    obj.blue == blue;

        }

        @Override
        public final Object Clone() {
            return this.duplicate();
        }
    }
}
