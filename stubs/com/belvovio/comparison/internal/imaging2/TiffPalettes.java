// Stand-in for the imaging engine's palette factory (internal.imaging2.TiffPalettes), which stands
// nowhere in the tree: the palettes that the save options hand on when none is set. The
// javax.imageio writers here choose their own palette, so these hold no entries (see Palette).
package com.belvovio.comparison.internal.imaging2;

public final class TiffPalettes {
    private TiffPalettes() {
    }

    /** The palette of an image of the given bits per pixel. */
    public static Palette createForBitDepth(int bitDepth) {
        return new Palette();
    }

    public static Palette getDefaultPalette() {
        return new Palette();
    }
}
