/*
 * Builds 16- and 256-level gray palettes. Inversion shows only in entry order; the returned
 * IndexedPalette is built with its inverted flag false.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams;

import com.belvovio.comparison.internal.c.a.cd.f.imaging.ArrayAllocator;
import com.belvovio.comparison.internal.vendor.ported.runtime.system.drawing.imaging.raster.common.streams.interfaces.ColorPalette;

public class PaletteFactory {
    public static ColorPalette createGray16(boolean inverted) {
        int[] entries = ArrayAllocator.newIntArray(16);
        // Step 17 spreads 16 levels over 0 to 255, so entry 15 is 15 × 17 = 255. The inverted run
        // goes from 255 down to 0.
        int step = 17;
        int c = 0;

        if (inverted) {
            step = -17;
            c = 0xff;
        }

        for (int i = 0; i < 16; i++) {
            entries[i] = ColorConverter.toArgb(ColorConverter.fromRgb(c, c, c));
            c += step;
        }

        return new IndexedPalette(entries);
    }

    public static ColorPalette createGray256(boolean inverted) {
        int[] entries = ArrayAllocator.newIntArray(256);

        if (inverted) {
            // Inverted order puts white at index 0 and black at index 255.
            int c = 255;
            for (int i = 0; i < 256; i++) {
                entries[i] = ColorConverter.toArgb(ColorConverter.fromRgb(c, c, c));
                c--;
            }
        } else {
            for (int i = 0; i < 256; i++) {
                entries[i] = ColorConverter.toArgb(ColorConverter.fromRgb(i, i, i));
            }
        }

        return new IndexedPalette(entries);
    }
}
