/*
 * Keeps the source raster image, the caller's option header, the region to write and a growing
 * list of collected TIFF tags, and merges that list with the tags already present in the options.
 * The many add...Tag hooks do nothing here; subclasses override the ones they support, and each
 * override is expected to append its tags to the list returned by getTags(). mergeTags then joins
 * the option tags and the collected tags into one array, and a flag picks which source wins when
 * both hold the same tag id. The hooks and mergeTags share the tags list and the bounds, so hooks
 * must run before mergeTags for their tags to appear in its result.
 */
package com.belvovio.comparison.internal.tiff.tags;

import com.belvovio.comparison.internal.core.api.imaging.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.core.api.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.api.imaging.internal.types.TypeCaster;
import com.belvovio.comparison.internal.core.api.imaging.system.Disposable;
import com.belvovio.comparison.internal.c.a.i.holder.StreamHeader;
import com.belvovio.comparison.internal.imaging.tiff.frames.TiffTag;

import java.util.Iterator;

/**
 * Base for the TIFF tag writers; it holds the shared state and default no-op hooks but writes no
 * tag values itself.
 */
public class TagWriterBase {
    private final RasterImage image;
    private final StreamHeader options;
    /**
     * A separate rectangle owned by this writer; the constructor fills it through copyTo, so the
     * caller's rectangle object is never held.
     */
    private final Rectangle2 bounds = new Rectangle2();
    /**
     * Tags gathered by the hooks, in the order the hooks added them.
     */
    private final ObjectList<TiffTag> tags;

    /**
     * rasterImage and options must be non-null or ArgumentNullException is thrown; bounds is
     * dereferenced unchecked, so null bounds fails with a NullPointerException.
     */
    protected TagWriterBase(RasterImage rasterImage, StreamHeader options, Rectangle2 bounds) {
        if (rasterImage == null) {
            throw new ArgumentNullException("imageToLoadPixelsFrom");
        }

        if (options == null) {
            throw new ArgumentNullException("options");
        }

        this.image = rasterImage;
        this.options = options;
        bounds.copyTo(this.bounds);
        this.tags = new ObjectList<>();
        // An empty rectangle means "whole image": the writer falls back to the raster image's own
        // bounds.
        if (this.bounds.isEmpty()) {
            rasterImage.getBounds().copyTo(this.bounds);
        }
    }

    public RasterImage getImage() {
        return this.image;
    }

    public StreamHeader getOptions() {
        return this.options;
    }

    /**
     * Returns the internal rectangle itself, so a caller that changes it also changes what the
     * hooks later read as width and height.
     */
    public Rectangle2 getBounds() {
        return this.bounds;
    }

    /**
     * The live list the hooks append to; mergeTags reads it but does not clear it.
     */
    public ObjectList<TiffTag> getTags() {
        return this.tags;
    }

    /**
     * With false the option tags come first and win on a shared id; with true the collected tags
     * come first and win. For example, options {258, 259} and collected {256, 259} give [258, 259
     * from options, 256] for false and [256, 259 collected, 258] for true. Ids are compared only
     * across the two sources, so duplicates inside one source are all kept.
     */
    public TiffTag[] mergeTags(boolean overwriteTagsSet) {
        ObjectList<TiffTag> mergedTags = new ObjectList<>();
        TiffTag[] tiffTags = this.options.getTagArray();
        if (!overwriteTagsSet) {
            for (TiffTag tiffTag : tiffTags) {
                mergedTags.addItem(tiffTag);
            }

            Iterator<TiffTag> iterator = this.tags.iterator();
            try {
                while (iterator.hasNext()) {
                    TiffTag tag = iterator.next();
                    // Uses the options' own hasTag lookup to drop collected tags whose id the
                    // options already carry.
                    if (!this.options.hasTag(tag.getTagId())) {
                        mergedTags.addItem(tag);
                    }
                }
            } finally {
                // The iterator is released only when it implements Disposable; plain Java
                // iterators skip this step.
                if (TypeCaster.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        } else {
            Iterator<TiffTag> iterator = this.tags.iterator();
            try {
                while (iterator.hasNext()) {
                    mergedTags.addItem(iterator.next());
                }
            } finally {
                if (TypeCaster.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            for (final TiffTag tiffTag : tiffTags) {
                final int tagId = tiffTag.getTagId();
                // Scans every collected tag for each option tag, so the cost grows with the
                // product of the two counts.
                if (!this.tags.stream().anyMatch(t -> t.getTagId() == tagId)) {
                    mergedTags.addItem(tiffTag);
                }
            }
        }

        return mergedTags.toArray(new TiffTag[]{});
    }

    // Hooks for individual tags; subclasses override the ones they write.

    public void addFirstTagBeforeWidth() {
    }

    public void addSecondTagBeforeWidth() {
    }

    public void addWidthTag() {
    }

    public void addHeightTag() {
    }

    public void addBitsPerSampleTag() {
    }

    public void addCompressionTag() {
    }

    public void addPhotometricTag() {
    }

    /**
     * None of the writers in this package overrides the numbered hooks placed around named tags,
     * so for them these stay no-ops.
     */
    public void addFirstTagAfterPhotometric() {
    }

    public void addSecondTagAfterPhotometric() {
    }

    public void addThirdTagAfterPhotometric() {
    }

    public void addFourthTagAfterPhotometric() {
    }

    public void addFifthTagAfterPhotometric() {
    }

    public void addSixthTagAfterPhotometric() {
    }

    public void addSeventhTagAfterPhotometric() {
    }

    public void addEighthTagAfterPhotometric() {
    }

    public void addStripOffsetsTag() {
    }

    public void addTagAfterStripOffsets() {
    }

    /**
     * Only TiffRgbTagWriter overrides this hook; TiffTagWriter instead collects tag 277 inside its
     * bits-per-sample hook.
     */
    public void addSamplesPerPixelTag() {
    }

    public void addRowsPerStripTag() {
    }

    public void addStripByteCountsTag() {
    }

    public void addFirstTagAfterStripByteCounts() {
    }

    public void addSecondTagAfterStripByteCounts() {
    }

    public void addXResolutionTag() {
    }

    public void addYResolutionTag() {
    }

    public void addFirstTagAfterYResolution() {
    }

    public void addSecondTagAfterYResolution() {
    }

    public void addThirdTagAfterYResolution() {
    }

    public void addFourthTagAfterYResolution() {
    }

    public void addFifthTagAfterYResolution() {
    }

    public void addSixthTagAfterYResolution() {
    }

    public void addSeventhTagAfterYResolution() {
    }

    public void addEighthTagAfterYResolution() {
    }

    public void addNinthTagAfterYResolution() {
    }

    public void addTenthTagAfterYResolution() {
    }

    public void addResolutionUnitTag() {
    }

    public void addFirstTagAfterResolutionUnit() {
    }

    public void addSecondTagAfterResolutionUnit() {
    }

    public void addThirdTagAfterResolutionUnit() {
    }

    public void addFourthTagAfterResolutionUnit() {
    }

    public void addFifthTagAfterResolutionUnit() {
    }

    public void addSixthTagAfterResolutionUnit() {
    }

    public void addSeventhTagAfterResolutionUnit() {
    }

    public void addEighthTagAfterResolutionUnit() {
    }

    public void addNinthTagAfterResolutionUnit() {
    }

    public void addTenthTagAfterResolutionUnit() {
    }

    /**
     * Overridden by TiffPaletteTagWriter, which sets the palette and the color map.
     */
    public void addColorMapTag() {
    }

    public void addFirstTagAfterColorMap() {
    }

    public void addSecondTagAfterColorMap() {
    }

    public void addThirdTagAfterColorMap() {
    }

    public void addFourthTagAfterColorMap() {
    }

    public void addFifthTagAfterColorMap() {
    }

    public void addSixthTagAfterColorMap() {
    }

    public void addSeventhTagAfterColorMap() {
    }

    public void addEighthTagAfterColorMap() {
    }

    public void addNinthTagAfterColorMap() {
    }

    public void addTenthTagAfterColorMap() {
    }

    public void addEleventhTagAfterColorMap() {
    }

    public void addTwelfthTagAfterColorMap() {
    }

    public void addThirteenthTagAfterColorMap() {
    }

    public void addFourteenthTagAfterColorMap() {
    }

    public void addFifteenthTagAfterColorMap() {
    }

    public void addSixteenthTagAfterColorMap() {
    }

    public void addSeventeenthTagAfterColorMap() {
    }

    public void addEighteenthTagAfterColorMap() {
    }

    public void addNineteenthTagAfterColorMap() {
    }

    public void addTwentiethTagAfterColorMap() {
    }

    public void addTwentyFirstTagAfterColorMap() {
    }

    public void addTwentySecondTagAfterColorMap() {
    }

    public void addTwentyThirdTagAfterColorMap() {
    }

    public void addTwentyFourthTagAfterColorMap() {
    }

    public void addTwentyFifthTagAfterColorMap() {
    }

    public void addTwentySixthTagAfterColorMap() {
    }

    public void addTwentySeventhTagAfterColorMap() {
    }

    public void addTwentyEighthTagAfterColorMap() {
    }

    public void addTwentyNinthTagAfterColorMap() {
    }

    public void addThirtiethTagAfterColorMap() {
    }

    public void addThirtyFirstTagAfterColorMap() {
    }

    public void addThirtySecondTagAfterColorMap() {
    }

    public void addThirtyThirdTagAfterColorMap() {
    }

    public void addThirtyFourthTagAfterColorMap() {
    }

    public void addThirtyFifthTagAfterColorMap() {
    }

    public void addThirtySixthTagAfterColorMap() {
    }

    public void addThirtySeventhTagAfterColorMap() {
    }

    public void addThirtyEighthTagAfterColorMap() {
    }

    public void addThirtyNinthTagAfterColorMap() {
    }

    public void addFortiethTagAfterColorMap() {
    }

    public void addFortyFirstTagAfterColorMap() {
    }

    public void addFortySecondTagAfterColorMap() {
    }

    public void addFortyThirdTagAfterColorMap() {
    }

    public void addFortyFourthTagAfterColorMap() {
    }

    /**
     * Like every hook here, a no-op unless a subclass overrides it.
     */
    public void addFortyFifthTagAfterColorMap() {
    }
}
