/*
 * Implements the core TIFF tag hooks: width, height, bits per sample, compression, photometric,
 * strip offsets, rows per strip, strip byte counts, resolutions and resolution unit. Each hook
 * takes its value from the options when they contain that tag id, otherwise a fixed default. It
 * writes the value into the tag set this writer owns, finds the resulting TiffTag there by id and
 * appends it to the collected tags. Subclasses change defaults by overriding single hooks, or swap
 * the whole tag set through setTagSet.
 */
package com.belvovio.comparison.internal.tiff.tags;

import com.belvovio.comparison.internal.c.a.i.holder.StreamHeader;
import com.belvovio.comparison.internal.imaging.effects.ArrayFilter;
import com.belvovio.comparison.internal.imaging.effects.ItemFilter;
import com.belvovio.comparison.internal.imaging.tiff.frames.LongFraction;
import com.belvovio.comparison.internal.imaging.tiff.frames.TiffTag;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.core.api.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.shapegeom.ItemFinder;

import java.util.function.Predicate;

public class TiffTagWriter extends TagWriterBase {
    /**
     * Header that receives the values written by the hooks; the collected TiffTag objects are
     * taken from its tag array.
     */
    private StreamHeader tagSet;

    public TiffTagWriter(RasterImage image, StreamHeader options, Rectangle2 bounds) {
        super(image, options, bounds);
        this.tagSet = new StreamHeader(16);
    }

    public StreamHeader getTagSet() {
        return this.tagSet;
    }

    /**
     * Null is rejected so the hooks never dereference a missing tag set.
     */
    public void setTagSet(StreamHeader value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        this.tagSet = value;
    }

    @Override
    public void addWidthTag() {
        final StreamHeader tiffFrameHeader = this.tagSet;
        // Keeps only the low 32 bits as a non-negative long, so a width of 640 stays 640 while an
        // int of -1 would become 4294967295.
        tiffFrameHeader.setImageWidth(this.getBounds().getWidth() & 4294967295L);
        final TiffTag imageWidthTag = ItemFinder.find(tiffFrameHeader.getTagArray(),
            (Predicate<TiffTag>) t -> t.getTagId() == 256);
        if (imageWidthTag != null) {
            this.getTags().addItem(imageWidthTag);
        }
    }

    @Override
    public void addHeightTag() {
        final StreamHeader tiffFrameHeader = this.tagSet;
        // Height is masked to 32 unsigned bits the same way as the width.
        tiffFrameHeader.setImageHeight(this.getBounds().getHeight() & 4294967295L);
        final TiffTag imageHeightTag = ItemFinder.find(tiffFrameHeader.getTagArray(),
            (Predicate<TiffTag>) t -> t.getTagId() == 257);
        if (imageHeightTag != null) {
            this.getTags().addItem(imageHeightTag);
        }
    }

    @Override
    public void addBitsPerSampleTag() {
        final StreamHeader options = this.getOptions();
        // One 1-bit sample is the default when the options carry no tag 258.
        int[] bps = new int[] { 1 };
        if (options.hasTag(258)) {
            bps = options.getBitsPerSample();
        }
        final StreamHeader tiffFrameHeader = this.tagSet;
        tiffFrameHeader.setBitsPerSample(bps);
        // Collects both 258 and 277 in the order the tag set's array lists them, so this hook also
        // supplies samples per pixel.
        final TiffTag[] tiffTags = ArrayFilter.filter(tiffFrameHeader.getTagArray(), new ItemFilter<TiffTag>() {
            @Override
            public boolean matches(TiffTag item) {
                return item.getTagId() == 258 || item.getTagId() == 277;
            }
        }, TiffTag.class);
        for (TiffTag tag : tiffTags) {
            this.getTags().addItem(tag);
        }
    }

    @Override
    public void addCompressionTag() {
        final StreamHeader options = this.getOptions();
        // 1 is the TIFF value for no compression.
        int compression = 1;
        if (options.hasTag(259)) {
            compression = options.getCompression();
        }
        final StreamHeader header = this.tagSet;
        header.setCompression(compression);
        final TiffTag tiffFrameHeader = ItemFinder.find(header.getTagArray(),
            (Predicate<TiffTag>) t -> t.getTagId() == 259);
        if (tiffFrameHeader != null) {
            this.getTags().addItem(tiffFrameHeader);
        }
    }

    @Override
    public void addPhotometricTag() {
        final StreamHeader options = this.getOptions();
        // 0 is the TIFF WhiteIsZero value, used when the options carry no tag 262.
        int photometric = 0;
        if (options.hasTag(262)) {
            photometric = options.getPhotometric();
        }
        final StreamHeader header = this.tagSet;
        header.setPhotometric(photometric);
        final TiffTag tiffFrameHeader = ItemFinder.find(header.getTagArray(),
            (Predicate<TiffTag>) t -> t.getTagId() == 262);
        if (tiffFrameHeader != null) {
            this.getTags().addItem(tiffFrameHeader);
        }
    }

    @Override
    public void addStripOffsetsTag() {
        final StreamHeader options = this.getOptions();
        // A single zero offset is the default when the options carry no tag 273.
        long[] stripOffsets = new long[] { 0L };
        if (options.hasTag(273)) {
            stripOffsets = options.getStripOffsets();
        }
        final StreamHeader header = this.tagSet;
        header.setStripOffsets(stripOffsets);
        final TiffTag tiffFrameHeader = ItemFinder.find(header.getTagArray(),
            (Predicate<TiffTag>) t -> t.getTagId() == 273);
        if (tiffFrameHeader != null) {
            this.getTags().addItem(tiffFrameHeader);
        }
    }

    @Override
    public void addRowsPerStripTag() {
        final StreamHeader options = this.getOptions();
        // Defaults to 4294967295, the largest unsigned 32-bit value.
        long rowsPerStrip = 4294967295L;
        if (options.hasTag(278)) {
            rowsPerStrip = options.getRowsPerStrip();
        }
        final StreamHeader header = this.tagSet;
        header.setRowsPerStrip(rowsPerStrip);
        final TiffTag tiffFrameHeader = ItemFinder.find(header.getTagArray(),
            (Predicate<TiffTag>) t -> t.getTagId() == 278);
        if (tiffFrameHeader != null) {
            this.getTags().addItem(tiffFrameHeader);
        }
    }

    @Override
    public void addStripByteCountsTag() {
        final StreamHeader options = this.getOptions();
        // A single zero byte count is the default when the options carry no tag 279.
        long[] stripByteCounts = new long[] { 0L };
        if (options.hasTag(279)) {
            stripByteCounts = options.getStripByteCounts();
        }
        final StreamHeader header = this.tagSet;
        header.setStripByteCounts(stripByteCounts);
        final TiffTag tiffFrameHeader = ItemFinder.find(header.getTagArray(),
            (Predicate<TiffTag>) t -> t.getTagId() == 279);
        if (tiffFrameHeader != null) {
            this.getTags().addItem(tiffFrameHeader);
        }
    }

    @Override
    public void addXResolutionTag() {
        final StreamHeader options = this.getOptions();
        // Defaults to a LongFraction built from 96.
        LongFraction xResolution = new LongFraction(96L);
        if (options.hasTag(282)) {
            xResolution = options.getXResolution();
        }
        final StreamHeader header = this.tagSet;
        header.setXResolution(xResolution);
        final TiffTag tiffFrameHeader = ItemFinder.find(header.getTagArray(),
            (Predicate<TiffTag>) t -> t.getTagId() == 282);
        if (tiffFrameHeader != null) {
            this.getTags().addItem(tiffFrameHeader);
        }
    }

    @Override
    public void addYResolutionTag() {
        final StreamHeader options = this.getOptions();
        // Same default as the X resolution, a LongFraction built from 96.
        LongFraction yResolution = new LongFraction(96L);
        if (options.hasTag(283)) {
            yResolution = options.getYResolution();
        }
        final StreamHeader header = this.tagSet;
        header.setYResolution(yResolution);
        final TiffTag tiffFrameHeader = ItemFinder.find(header.getTagArray(),
            (Predicate<TiffTag>) t -> t.getTagId() == 283);
        if (tiffFrameHeader != null) {
            this.getTags().addItem(tiffFrameHeader);
        }
    }

    @Override
    public void addResolutionUnitTag() {
        final StreamHeader options = this.getOptions();
        // 2 is the TIFF resolution unit for inches, which gives the 96 resolution defaults their
        // unit.
        int resolutionUnit = 2;
        if (options.hasTag(296)) {
            resolutionUnit = options.getResolutionUnit();
        }
        final StreamHeader header = this.tagSet;
        header.setResolutionUnit(resolutionUnit);
        final TiffTag tiffFrameHeader = ItemFinder.find(header.getTagArray(),
            (Predicate<TiffTag>) t -> t.getTagId() == 296);
        if (tiffFrameHeader != null) {
            this.getTags().addItem(tiffFrameHeader);
        }
    }
}
