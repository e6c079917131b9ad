package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ValueValidator;
import com.belvovio.comparison.internal.vendor.libs.document.system.drawing.ImageFormat;

/**
 * Represents image export options.
 */
public class TiffSaveOptions extends ImageSaveOptions {

    private BinarizationOptions binarization;
    private int compression;
    private float resolution;
    private int quality;
    private int colorMode;

    /**
     * Calling getImageFormat first makes a non-image save format fail before any default is set.
     */
    public TiffSaveOptions(int saveFormat) {
        super(saveFormat);
        // throws when the save format is not an image format
        getImageFormat();
        // By default a single page is exported.
        setPageCount(1);
        setResolution(96F);
        setQuality(90);
        // Compression is set before color mode, and each setter checks against the other's current
        // value. To use compression 1 to 3, set color mode 2 first. To leave color mode 2, move
        // compression off 1 to 3 first.
        setCompression(0);
        setColorMode(0);
    }

    /**
     * Gets resolution of the result image.
     *
     * @return
     */
    public float getResolution() {
        return this.resolution;
    }

    /**
     * Sets resolution of the result image.
     *
     * @param value
     */
    public void setResolution(final float value) {
        // Zero and negative resolutions are rejected, and the old value is kept.
        if (value <= 0) {
            throw new IllegalArgumentException("Resolution MUST BE positive");
        }

        this.resolution = value;
    }

    /**
     * Gets export quality in percents (default quality is 90)
     *
     * @return
     */
    public final int getQuality() {
        return this.quality;
    }

    /**
     * Sets export quality in percents, clamped to 1..100
     *
     * @param value
     */
    public final void setQuality(final int value) {
        // Out-of-range quality is clamped, not rejected. For example, 0 becomes 1, 150 becomes
        // 100, and 75 is kept.
        this.quality = Math.min(Math.max(value, 1), 100);
    }

    /**
     * Gets the color mode to use in export.
     *
     * @return
     */
    public final int getColorMode() {
        return this.colorMode;
    }

    /**
     * Sets the color mode to use in export.
     *
     * @param value
     */
    public final void setColorMode(final int value) {
        ValueValidator.validate(ColorMode.class, value, "ColorMode");
        // Validation of the enum value comes before the compatibility check, so undefined values
        // fail first.
        checkColorMode(value);
        this.colorMode = value;
    }

    /**
     * Gets the binarization options
     *
     * @return
     */
    public final BinarizationOptions getBinarization() {
        // Created on first access with default values. The same instance is returned afterwards,
        // so changes made to it are kept.
        if (binarization == null) {
            binarization = new BinarizationOptions();
        }

        return binarization;
    }

    /**
     * Compression algorithm applied to result raster image.
     *
     * @return
     */
    public final int getCompression() {
        return compression;
    }

    /**
     * Compression algorithm applied to result raster image.
     *
     * @param value
     */
    public final void setCompression(final int value) {
        ValueValidator.validate(TiffCompression.class, value, "TiffCompression");
        checkCompression(value);
        compression = value;
    }

    /**
     * Gets format of the export result image
     *
     * @return
     */
    ImageFormat getImageFormat() {

        // Only save formats 1 to 5 map to an image format. Any other value throws.
        switch (getSaveFormat()) {
            case 1:
                return ImageFormat.getPng();
            case 2:
                return ImageFormat.getBmp();
            case 3:
                return ImageFormat.getJpeg();
            case 4:
                return ImageFormat.getGif();
            case 5:
                return ImageFormat.getTiff();
            default:
                throw new IllegalArgumentException("The argument does not represent an image format.");
        }
    }

    // compressions 1 to 3 are allowed only with color mode 2
    private static void checkCompatibility(int compression, int colorMode) {
        // Compressions 1, 2 and 3 are rejected unless color mode is 2. Every other combination
        // passes.
        if (colorMode != 2 && ((compression == 1) || (compression == 2) || (compression == 3))) {
            throw new IllegalArgumentException(String.format("%s tiff compression is applied only to black-on-white images.", TiffCompression.getName(TiffCompression.class, compression)));
        }
    }

    /**
     * The check pairs the new color mode with the compression already stored.
     */
    private void checkColorMode(int colorMode) {
        checkCompatibility(getCompression(), colorMode);
    }

    private void checkCompression(int compression) {
        checkCompatibility(compression, getColorMode());
    }
}
