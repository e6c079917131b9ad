/*
 * Writes RGB tags: bits per sample default to three 8-bit samples and photometric to 2, the TIFF
 * RGB value, unless the options supply tags 258 or 262. Its tag set is a StreamHeader(17) that
 * replaces the one the base constructor made. The bits-per-sample and samples-per-pixel hooks both
 * go through applyBitsPerSample, which writes the same value into the tag set each time, then
 * collect tag 258 and tag 277 respectively.
 */
package com.belvovio.comparison.internal.tiff.tags;

import com.belvovio.comparison.internal.c.a.i.holder.StreamHeader;
import com.belvovio.comparison.internal.imaging.tiff.frames.TiffTag;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.shapegeom.ItemFinder;

import java.util.function.Predicate;

public class TiffRgbTagWriter extends TiffBitDepthTagWriter {
    /**
     * One shared array for all instances, passed to setBitsPerSample whenever the options lack tag
     * 258.
     */
    private static final int[] defaultBitsPerSample;

    static {
        defaultBitsPerSample = new int[] { 8, 8, 8 };
    }

    public TiffRgbTagWriter(RasterImage image, StreamHeader options, Rectangle2 bounds) {
        super(image, options, bounds.copy());
        // Replaces the tag set created in TiffTagWriter's constructor; every hook reads
        // getTagSet(), so this must happen before any hook runs.
        this.setTagSet(new StreamHeader(17));
    }

    @Override
    public void addBitsPerSampleTag() {
        // Collects only tag 258; tag 277 is left for addSamplesPerPixelTag.
        final TiffTag bitPerSample = ItemFinder.find(this.applyBitsPerSample(this.getOptions()).getTagArray(),
            (Predicate<TiffTag>) t -> t.getTagId() == 258);
        if (bitPerSample != null) {
            this.getTags().addItem(bitPerSample);
        }
    }

    @Override
    public void addPhotometricTag() {
        final StreamHeader options = this.getOptions();
        int photometric = 2;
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
    public void addSamplesPerPixelTag() {
        // Applies bits per sample again and then takes tag 277 from the tag set; if the header
        // holds no 277 tag, nothing is added.
        final TiffTag samplesPerPixels = ItemFinder.find(this
            .applyBitsPerSample(this.getOptions()).getTagArray(), (Predicate<TiffTag>) t -> t.getTagId() == 277);
        if (samplesPerPixels != null) {
            this.getTags().addItem(samplesPerPixels);
        }
    }

    /**
     * Returns this writer's own tag set, not a new header, so each call overwrites its bits per
     * sample.
     */
    private StreamHeader applyBitsPerSample(StreamHeader options) {
        int[] bps = TiffRgbTagWriter.defaultBitsPerSample;
        if (options.hasTag(258)) {
            bps = options.getBitsPerSample();
        }
        final StreamHeader result = this.getTagSet();
        result.setBitsPerSample(bps);
        return result;
    }
}
