package com.belvovio.comparison.internal.pdf;

/**
 * Options for saving to the PPTX format.
 */
public class PptxExportOptions extends ExportOptions {
    private boolean useEmbeddedFonts;

    /**
     * Checks whether slides are exported as images.
     *
     * @return Indicates whether slides are exported as images.
     */
    public boolean isSlidesAsImages() {
        return useEmbeddedFonts;
    }

    private boolean compressImages;

    /**
     * Gets an int value, specifying the resolution of slides images.
     *
     * @return An int value, specifying the resolution of slides images.
     */
    private int resolution = 192;

    public final int getResolution() {
        return this.resolution;
    }

    /**
     * Indicates whether images should be compressed.
     *
     * @return The option indicating whether images should be compressed.
     */
    public boolean isCompressImages() {
        return compressImages;
    }

    private boolean keepLayout;

    public final boolean isKeepLayout() {
        return this.keepLayout;
    }

    /**
     * Format to which export the images.
     */
    private ExportOptions.ImageFormat imageFormat = null;

    public final ExportOptions.ImageFormat getImageFormat() {
        return this.imageFormat;
    }

    /**
     * Only saveFormat is set here; the other options keep their field defaults: false, 192 and a
     * null image format.
     */
    public PptxExportOptions() {
        saveFormat = SaveFormat.Pptx;
    }
}
