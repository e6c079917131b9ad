/*
 * Maps each pixel of a block to a palette color by looking up the nearest palette entry once per
 * distinct source color and reusing that answer for later pixels. The rewritten block is then
 * passed on to the next loader. The cache lives as long as the instance, so colors resolved in one
 * block are reused in every later block this object processes.
 */
package com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.dithering;

import com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.interfaces.IPartialArgb32PixelLoader;

public class ThreshholdDithering extends DitheringBase {

    private final IPartialArgb32PixelLoader finalProcessor;
    /**
     * ARGB palette colors, indexed by the values that PaletteHash.getNearestColorIndex returns.
     */
    private final int[] entries;
    // Caches the palette color already chosen for each source color
    private final Dictionary<Integer, Integer> dictionary = new Dictionary<Integer, Integer>();

    public ThreshholdDithering(int width, int height, Rectangle desiredRectangle, int bitsPerPixel,
                               IPartialArgb32PixelLoader finalProcessor, boolean skipEmptyColor,
                               int colorToSkip, int substituteColor) {
        super(width, height, bitsPerPixel, desiredRectangle.Clone(), finalProcessor,
                skipEmptyColor, colorToSkip, substituteColor, null);
        this.finalProcessor = finalProcessor;
        this.entries = Palette.getArgb32Entries();
    }

    @Override
    public void process(Rectangle pixelsRectangle, int[] pixels, Point start, Point end) {
        // Only width times height values from index 0 are visited, so pixels must hold at least
        // that many; a 4 by 3 rectangle touches pixels[0] through pixels[11].
        int pixelCount = pixelsRectangle.getWidth() * pixelsRectangle.getHeight();
        for (int i = 0; i < pixelCount; i++) {
            int argb = pixels[i];
            // Pixels matching the skip color keep their value and are never added to the cache.
            if (SkipEmptyColor && (argb == ColorToSkipArgb)) {
                continue;
            }

            // A cache hit skips the nearest-color search entirely.
            if (dictionary.containsKey(argb)) {
                pixels[i] = dictionary.get_Item(argb);
            } else {
                // The nearest palette index picks an entry, switchColor transforms it, and the
                // result is cached under the original argb, so a second pixel of the same color
                // takes the cache branch.
                int switchColor = switchColor(entries[PaletteHash.getNearestColorIndex(pixels[i])]);
                pixels[i] = switchColor;
                dictionary.set_Item(argb, switchColor);
            }
        }
        // The rewritten pixels go on with clones of the rectangle and points rather than the
        // caller's instances.
        finalProcessor.process(pixelsRectangle.Clone(), pixels, start.Clone(), end.Clone());
    }
}
