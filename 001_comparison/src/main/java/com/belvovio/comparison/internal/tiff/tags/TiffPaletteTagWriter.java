/*
 * Writes palette-image tags on top of the 8-bit bits-per-sample default: photometric defaults to
 * 3, the TIFF palette-color value, unless the options carry tag 262. The color-map hook picks a
 * palette from the options' first bits-per-sample value, sets it on the shared tag set, then
 * writes color map 320, taken from the options when they hold it. Each hook finds its tag in the
 * tag set by id and appends it to the collected tags.
 */
package com.belvovio.comparison.internal.tiff.tags;

import com.belvovio.comparison.internal.c.a.i.holder.StreamHeader;
import com.belvovio.comparison.internal.imaging.tiff.frames.TiffTag;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.TiffPalettes;
import com.belvovio.comparison.internal.shapegeom.ItemFinder;

import java.util.function.Predicate;

public class TiffPaletteTagWriter extends TiffBitDepthTagWriter {
    public TiffPaletteTagWriter(RasterImage image, StreamHeader options, Rectangle2 bounds) {
        super(image, options, bounds.copy());
    }

    @Override
    public void addPhotometricTag() {
        final StreamHeader options = this.getOptions();
        int photometric = 3;
        if (options.hasTag(262)) {
            photometric = options.getPhotometric();
        }
        final StreamHeader tiffFrameHeader = this.getTagSet();
        tiffFrameHeader.setPhotometric(photometric);
        final TiffTag tiffPhotometricTag = ItemFinder.find(tiffFrameHeader.getTagArray(),
            (Predicate<TiffTag>) t -> t.getTagId() == 262);
        if (tiffPhotometricTag != null) {
            this.getTags().addItem(tiffPhotometricTag);
        }
    }

    @Override
    public void addColorMapTag() {
        final StreamHeader options = this.getOptions();
        final StreamHeader tiffFrameHeader = this.getTagSet();
        final int[] tiffBitPerSamples = options.getBitsPerSample();
        // The 8-bit palette is chosen only when the options report bits per sample whose first
        // entry is 8; a null array or any other first value, such as 4, selects the default
        // palette.
        tiffFrameHeader.setPalette((tiffBitPerSamples != null && tiffBitPerSamples[0] == 8)
            ? TiffPalettes.getEightBitPalette() : TiffPalettes.getDefaultPalette());
        // Starts from whatever color map the tag set holds after setPalette; the options' map
        // replaces it only when they carry tag 320.
        int[] indexMap = tiffFrameHeader.getColorMap();
        if (options.hasTag(320)) {
            indexMap = options.getColorMap();
        }
        // The map is written back even when it was read from the tag set unchanged, so tag 320 is
        // set before the search below.
        tiffFrameHeader.setColorMap(indexMap);
        final TiffTag colorMapTag = ItemFinder.find(tiffFrameHeader.getTagArray(),
            (Predicate<TiffTag>) t -> t.getTagId() == 320);
        if (colorMapTag != null) {
            this.getTags().addItem(colorMapTag);
        }
    }
}
