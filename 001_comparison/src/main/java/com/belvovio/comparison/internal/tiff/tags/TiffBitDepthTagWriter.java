/*
 * Changes only the bits-per-sample hook of TiffTagWriter: the default becomes one 8-bit sample
 * instead of one 1-bit sample, and only tag 258 is collected, not 258 together with 277.
 */
package com.belvovio.comparison.internal.tiff.tags;

import com.belvovio.comparison.internal.c.a.i.holder.StreamHeader;
import com.belvovio.comparison.internal.imaging.tiff.frames.TiffTag;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.shapegeom.ItemFinder;

import java.util.function.Predicate;

public class TiffBitDepthTagWriter extends TiffTagWriter {
    public TiffBitDepthTagWriter(RasterImage image, StreamHeader options, Rectangle2 bounds) {
        // Passes a copy of bounds, so bounds must be non-null here before the base class checks
        // its other arguments.
        super(image, options, bounds.copy());
    }

    @Override
    public void addBitsPerSampleTag() {
        final StreamHeader options = this.getOptions();
        int[] bps = new int[] { 8 };
        if (options.hasTag(258)) {
            bps = options.getBitsPerSample();
        }
        final StreamHeader header = this.getTagSet();
        header.setBitsPerSample(bps);
        // Unlike TiffTagWriter's version, this search takes only tag 258, so any 277 tag that
        // setBitsPerSample may produce is not collected here.
        final TiffTag bitPerSamplesTag = ItemFinder.find(header.getTagArray(),
            (Predicate<TiffTag>) t -> t.getTagId() == 258);
        if (bitPerSamplesTag != null) {
            this.getTags().addItem(bitPerSamplesTag);
        }
    }
}
