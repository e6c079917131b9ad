package com.belvovio.comparison.common.images;

import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

/**
 * This class specifies additional settings for exporting comparison result in raster image formats, such as PNG, JPEG and TIFF.
 * @deprecated This class was marked for deprecation.
 */
@Deprecated
public class ComparisonWordsImageSettings extends ComparisonImageSettings {
    @Public
	public ComparisonWordsImageSettings() {
        // The F suffix is needed because resolution is a float. The defaults are 95 dpi, JPEG
        // quality 95, both rendering flags off and scale 1.
        this.setResolution(95F);
        this.setJpegQuality(95);
        this.setHighQualityRendering(false);
        this.setUseAntiAliasing(false);
        this.setScale(1F);
        // 2 is TiffCompression.Lzw. Unlike the PDF settings, no code-translation method exists
        // here, so the raw enum value is what callers read.
        this.setTiffCompressionType(2);
    }

    private float resolution;

    /// Specifies the expected resolution in dpi.
    /// The default value is 95.0.
    @Public
	public float getResolution() {
    	return resolution;
    }
    @Public
	public void setResolution(float value) {
    	resolution = value;
    }
    /**
     * This value is separate from the other classes' quality fields. Per its doc it only matters
     * when the save format is a JPEG one.
     */
    private int jpegQuality;

    /// <summary>
    /// This value is used when one of the Jpeg save formats is expected.
    /// The default value is 95.
    /// </summary>
    /// This value is used when one of the Jpeg save formats is expected.
    @Public
	public int getJpegQuality() {
    	return jpegQuality;
    }
    @Public
	public void setJpegQuality(int value) {
    	jpegQuality = value;
    }
    private boolean highQualityRendering;

    /// <summary>
    /// Specifies high quality output of hair lines.
    /// The default value is false.
    /// </summary>
    /// Specifies high quality output of hair lines.
    @Public
	public boolean getHighQualityRendering() {
    	return highQualityRendering;
    }
    @Public
	public void setHighQualityRendering(boolean value) {
    	highQualityRendering = value;
    }
    private boolean useAntiAliasing;

    /// <summary>
    /// Specifies whether antialiasing must be enabled.
    /// The default value is false.
    /// </summary>
    /// Specifies whether antialiasing must be enabled.
    @Public
	public boolean getUseAntiAliasing() {
    	return useAntiAliasing;
    }
    @Public
	public void setUseAntiAliasing(boolean value) {
    	useAntiAliasing = value;
    }
    /**
     * A float scale allows fractional resizing, for example 0.5 halving both dimensions.
     */
    private float scale;

    /// <summary>
    /// Scaling which is applied to the output image dimensions to resize it.
    /// </summary>
    /// Specifies the scaling factor of the resulting image
    @Public
	public float getScale() {
    	return scale;
    }
    @Public
	public void setScale(float value) {
    	scale = value;
    }
    private int tiffCompressionType;

    /// <summary>
    /// This value is used if a .TIFF result is expected.
    /// Default value is <see cref="TiffCompression"/>.<b>Lzw</b>.
    /// </summary>
    /// This value is used if a .TIFF result is expected.
    @Public
	public int getTiffCompressionType() {
    	return tiffCompressionType;
    }
    @Public
	public void setTiffCompressionType(int value) {
    	tiffCompressionType = value;
    }
}
