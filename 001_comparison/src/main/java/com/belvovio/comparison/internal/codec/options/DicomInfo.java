package com.belvovio.comparison.internal.codec.options;

import com.belvovio.comparison.internal.codec.imaging.graphics.ImageFormat;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dicom.Compression;

/**
 * Represents Dicom image loading options
 */
public class DicomInfo extends ExportOptionsBase {
    /**
     * The expected compression format.
     */
    private Compression compression;
    /**
     * Has no range check. The constructor sets it to 2, and compression stays null until assigned.
     */
    private int bitDepth;

    /**
     * Initializes a new instance of the {@link DicomInfo} class.
     */
    public DicomInfo() {
        // Uses the setter so any subclass override of setBitDepth also applies to the default.
        setBitDepth(2);
    }

    /**
     * Gets the information about image format.
     */
    @Override
    public ImageFormat Format() {
        return ImageFormat.Dicom;
    }

    /**
     * Gets the compression.
     */
    public final Compression getCompression() {
        return compression;
    }

    /**
     * Gets the bit depth.
     */
    public final int getBitDepth() {
        return bitDepth;
    }

    /**
     * Sets the bit depth.
     */
    public final void setBitDepth(int value) {
        bitDepth = value;
    }

    /**
     * Gets a value indicating whether image can be previewed.
     */
    @Override
    public boolean isPreviewable() {
        // Always true for DICOM.
        return true;
    }
}
