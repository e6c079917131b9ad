/*
 * Holds JPEG encoding settings: compression and color type, quality with its derived scaled value,
 * sampling factors, JPEG-LS parameters, color profiles, JFIF header, comment and EXIF data.
 * setQuality writes quality and scaledQuality together, and the copy constructor copies both as a
 * pair. getPageProvider turns colorType into the raw pixel format for the page. The copy
 * constructor, used by memberwiseClone, copies fields by assignment, so reference-typed values
 * such as profiles, sampling arrays and JFIF data are shared between original and copy.
 */
package com.belvovio.comparison.internal.c.a.i.holder;

import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.PixelFormat;
import com.belvovio.comparison.internal.imaging2.RawDataSettings;
import com.belvovio.comparison.internal.imaging2.TiffPalettes;
import com.belvovio.comparison.internal.c.a.i.exif.ExifData;
import com.belvovio.comparison.internal.imaging2.exif.ExifDataContainer;
import com.belvovio.comparison.internal.imaging2.exif.JpegExifData;
import com.belvovio.comparison.internal.imaging2.formats.jpeg.JfifData;
import com.belvovio.comparison.internal.imaging2.formats.jpeg.JpegColorType;
import com.belvovio.comparison.internal.imaging2.formats.jpeg.JpegLsPreset;
import com.belvovio.comparison.internal.c.a.i.styles.StyleHolder;
import com.belvovio.comparison.internal.imaging2.internal.Exceptions.ArgumentOutOfRangeException;

public class JpegOptions extends ImageOptionsBase implements ExifDataContainer {
    /**
     * Compression type code, 0 by default; its setter does no validation.
     */
    private int compressionType;
    private int colorType;
    private byte bitsPerChannel;
    private int quality;
    /**
     * Set only together with quality, through setQuality or the copy constructor.
     */
    private int scaledQuality;
    private ImageRenderOptions rdOptSettings;
    private StyleHolder rgbColorProfile;
    private StyleHolder cmykColorProfile;
    private JpegExifData jpegExifData;
    private JfifData jfif;
    private String comment;
    private int jpegLsAllowedLossyError;
    private int jpegLsInterleaveMode;
    private JpegLsPreset jpegLsPreset;
    private byte[] horizontalSampling;
    private byte[] verticalSampling;
    private byte resolutionUnit;
    private int sampleRoundingMode;
    private int defaultMemoryAllocationLimit;
    private boolean preblendAlphaIfPresent;

    public JpegOptions() {
        super();
        this.compressionType = 0;
        this.colorType = 1;
        this.bitsPerChannel = 8;
        this.sampleRoundingMode = 0;
        // The allocation limit starts at 104857600, which is 100 × 1024 × 1024.
        this.defaultMemoryAllocationLimit = 104857600;
        this.preblendAlphaIfPresent = true;
        this.resolutionUnit = 1;
        // Going through setQuality also sets scaledQuality, to 50 for the default 75.
        setQuality(75);
    }

    public JpegOptions(JpegOptions source) {
        super(source);
        this.bitsPerChannel = source.bitsPerChannel;
        this.cmykColorProfile = source.cmykColorProfile;
        this.colorType = source.colorType;
        this.comment = source.comment;
        this.compressionType = source.compressionType;
        this.defaultMemoryAllocationLimit = source.defaultMemoryAllocationLimit;
        // setJpegExifData converts the value via JpegExifData.from, but the direct assignment at
        // the end of the constructor replaces that result. The copy therefore holds the source's
        // own EXIF instance.
        setJpegExifData(source.jpegExifData);
        // Sampling arrays are assigned by reference, so changing elements through either object
        // affects both.
        this.horizontalSampling = source.horizontalSampling;
        this.jfif = source.jfif;
        this.jpegLsAllowedLossyError = source.jpegLsAllowedLossyError;
        this.jpegLsInterleaveMode = source.jpegLsInterleaveMode;
        this.jpegLsPreset = source.jpegLsPreset;
        this.preblendAlphaIfPresent = source.preblendAlphaIfPresent;
        this.quality = source.quality;
        this.rgbColorProfile = source.rgbColorProfile;
        this.sampleRoundingMode = source.sampleRoundingMode;
        this.scaledQuality = source.scaledQuality;
        this.verticalSampling = source.verticalSampling;
        this.resolutionUnit = source.resolutionUnit;
        this.rdOptSettings = source.rdOptSettings;
        setSource(source.getSource());
        this.jpegExifData = source.jpegExifData;
    }


    /**
     * Turns a quality into a scale factor. Values below 1 become 1 and values above 100 become
     * 100. Below 50 the result is 5000/quality, otherwise it is 200 − 2·quality. Examples: 10 →
     * 500, 50 → 100, 75 → 50, 100 → 0, and 0 or −5 → 5000. Integer division truncates, e.g. 30 →
     * 166.
     */
    public static int scaleQuality(int quality) {
        int qq;
        if (quality <= 0) {
            quality = 1;
        }
        if (quality > 100) {
            quality = 100;
        }
        if (quality < 50) {
            qq = 5000 / quality;
        } else {
            qq = 200 - quality * 2;
        }
        return qq;
    }


    @Override
    public RawDataSettings getPageProvider() {
        final RawDataSettings settings = new RawDataSettings();
        switch (this.colorType) {
            case 0: {
                settings.setPixelDataFormat(PixelFormat.GRAYSCALE);
                // Only the grayscale case also sets a palette; the other cases leave the palette
                // as RawDataSettings creates it.
                settings.setColorPalette(TiffPalettes.createGrayscale(false));
                break;
            }
            case 1: {
                settings.setPixelDataFormat(PixelFormat.getYCbCr());
                break;
            }
            case 3: {
                settings.setPixelDataFormat(PixelFormat.getYcck());
                break;
            }
            case 2: {
                settings.setPixelDataFormat(PixelFormat.getCmyk());
                break;
            }
            case 4: {
                settings.setPixelDataFormat(PixelFormat.getRgb24());
                break;
            }
            default: {
                throw new ArgumentOutOfRangeException("this.ColorType", JpegColorType.toString(JpegColorType.class, this.colorType));
            }
        }

        return settings;
    }

    @Deprecated
    public int getDefaultMemoryAllocationLimit() {
        return this.defaultMemoryAllocationLimit;
    }

    @Deprecated
    public void setDefaultMemoryAllocationLimit(int limit) {
        // Zero or negative limits are ignored and the previous value stays, e.g. setting 0 after
        // 500 leaves 500.
        if (limit > 0) {
            this.defaultMemoryAllocationLimit = limit;
        }
    }


    /// <summary>
    /// JFIF header data
    /// </summary>
    public JfifData getJfif() {
        return this.jfif;
    }

    public void setJfif(JfifData value) {
        this.jfif = value;
    }

    /// <summary>
    /// Any comment that Jpeg file can contain.
    /// </summary>
    public String getComment() {
        return this.comment;
    }

    public void setComment(String value) {
        this.comment = value;
    }

    /// <summary>
    /// Exif data
    /// </summary>
    @Override
    public ExifData getExifData() {
        return this.jpegExifData;
    }

    @Override
    public final void setExifData(ExifData value) {
        // Goes through setJpegExifData, so the value passes through JpegExifData.from once here
        // and once there.
        setJpegExifData(JpegExifData.from(value));
    }


    public final JpegExifData getJpegExifData() {
        return this.jpegExifData;
    }

    public void setJpegExifData(JpegExifData value) {
        // Stores the result of JpegExifData.from rather than the argument itself.
        this.jpegExifData = JpegExifData.from(value);
    }

    /// <summary>
    /// Gets or sets compression type.
    /// </summary>
    public int getCompressionType() {
        return this.compressionType;
    }

    public void setCompressionType(int value) {
        this.compressionType = value;
    }

    /// <summary>
    /// Gets or sets color type.
    /// </summary>
    public int getColorType() {
        return this.colorType;
    }

    public void setColorType(int value) {
        // No range check here; an unsupported code is rejected only later, when getPageProvider
        // runs.
        this.colorType = value;
    }

    /// <summary>
    /// Gets or sets bits per channel.
    /// </summary>
    public byte getBitsPerChannel() {
        return this.bitsPerChannel;
    }

    public void setBitsPerChannel(byte value) {
        this.bitsPerChannel = value;
    }

    /// <summary>
    /// Gets or sets the quality of the image, range from 1 to 100.
    /// </summary>
    public int getQuality() {
        return this.quality;
    }

    public void setQuality(int value) {
        // Rejects values outside 1..100 before touching either field, so a failed call leaves
        // quality and scaledQuality unchanged.
        if (value > 100 || value < 1) {
            throw new ArgumentOutOfRangeException("Quality must be between 1 and 100.");
        }
        this.quality = value;
        this.scaledQuality = scaleQuality(value);
    }


    /**
     * The value scaleQuality computed from the last accepted quality, or the value copied from a
     * source.
     */
    public int getScaledQuality() {
        return this.scaledQuality;
    }

    public ImageRenderOptions getRdOptSettings() {
        return this.rdOptSettings;
    }

    public void setRdOptSettings(ImageRenderOptions value) {
        this.rdOptSettings = value;
    }

    /// <summary>
    /// Color profile for RGB color systems
    /// </summary>
    public StyleHolder getRgbColorProfile() {
        return this.rgbColorProfile;
    }

    public void setRgbColorProfile(StyleHolder value) {
        this.rgbColorProfile = value;
    }

    /// <summary>
    /// Color profile for CMYK color systems
    /// </summary>
    public StyleHolder getCmykColorProfile() {
        return this.cmykColorProfile;
    }

    public void setCmykColorProfile(StyleHolder value) {
        this.cmykColorProfile = value;
    }

    public int getJpegLsAllowedLossyError() {
        return this.jpegLsAllowedLossyError;
    }

    public void setJpegLsAllowedLossyError(int value) {
        this.jpegLsAllowedLossyError = value;
    }

    public int getJpegLsInterleaveMode() {
        return this.jpegLsInterleaveMode;
    }

    public void setJpegLsInterleaveMode(int value) {
        this.jpegLsInterleaveMode = value;
    }

    public JpegLsPreset getJpegLsPreset() {
        return this.jpegLsPreset;
    }

    public void setJpegLsPreset(JpegLsPreset value) {
        this.jpegLsPreset = value;
    }

    public byte[] getHorizontalSampling() {
        return this.horizontalSampling;
    }

    public void setHorizontalSampling(byte[] value) {
        this.horizontalSampling = value;
    }

    public byte[] getVerticalSampling() {
        return this.verticalSampling;
    }

    public void setVerticalSampling(byte[] value) {
        this.verticalSampling = value;
    }

    public int getSampleRoundingMode() {
        return this.sampleRoundingMode;
    }

    public void setSampleRoundingMode(int value) {
        this.sampleRoundingMode = value;
    }

    public boolean getPreblendAlphaIfPresent() {
        return this.preblendAlphaIfPresent;
    }

    public void setPreblendAlphaIfPresent(boolean value) {
        this.preblendAlphaIfPresent = value;
    }


    @Override
    protected Object memberwiseClone() {
        return new JpegOptions(this);
    }


    public final byte getResolutionUnit() {
        return this.resolutionUnit;
    }

    public final void setResolutionUnit(byte value) {
        this.resolutionUnit = value;
    }
}
