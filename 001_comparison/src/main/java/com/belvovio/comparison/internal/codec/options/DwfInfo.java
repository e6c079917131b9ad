package com.belvovio.comparison.internal.codec.options;

import com.belvovio.comparison.internal.codec.imaging.graphics.ImageFormat;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.dwf.DwfMergeOptions;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.dwf.DwfMergeType;

/**
 * Represents base class for DWF vector image format loading options.
 */
public class DwfInfo extends ExportOptionsBase {
    /**
     * Only setPageCount assigns this field, keeping it at 0 or 1.
     */
    private int pageCount;

    /**
     * Get the bits-per-pixel value in resulting image.
     */
    private byte bitsPerChannel = 8;

    /**
     * Initializes a new instance of the {@link DwfInfo} class.
     */
    public DwfInfo() {
        // Must run before getMergeOptions, which would otherwise return null.
        setMergeOptions(new DwfMergeOptions());
        getMergeOptions().setMergeType(DwfMergeType.AddPages);
    }

    /**
     * Gets the information about image format.
     */
    @Override
    public ImageFormat Format() {
        return ImageFormat.Dwf;
    }

    /**
     * Gets maximum count of pages to import from DWF file.
     */
    public final int getPageCount() {
        return pageCount;
    }

    /**
     * Sets maximum count of pages to import from DWF file, clamped to the range 0..1.
     */
    public final void setPageCount(int value) {
        // For example, -3 becomes 0, 5 becomes 1, and 1 stays 1.
        pageCount = MathUtils.min(1, MathUtils.max(0, value));
    }

    /**
     * Get DWF merge options used for import from multiple DWF files / multiple pages of DWF file.
     */
    public final DwfMergeOptions getMergeOptions() {
        return mergeOptions;
    }

    /**
     * Set DWF merge options used for import from multiple DWF files / multiple pages of DWF file.
     */
    public final void setMergeOptions(DwfMergeOptions value) {
        // Accepts null, after which getMergeOptions returns null.
        mergeOptions = value;
    }

    private DwfMergeOptions mergeOptions;

    /**
     * Get the bits-per-pixel value in resulting image.
     */
    public final byte getBitsPerChannel() {
        return bitsPerChannel;
    }
}
