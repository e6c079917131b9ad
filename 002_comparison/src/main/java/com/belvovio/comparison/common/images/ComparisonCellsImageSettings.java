package com.belvovio.comparison.common.images;

import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

/**
 * This class specifies additional settings for exporting comparison result in raster image formats, such as PNG, JPEG and TIFF.
 * @deprecated This class was marked for deprecation.
 */
@Deprecated
public class ComparisonCellsImageSettings extends ComparisonImageSettings {
    @Public
	public ComparisonCellsImageSettings() {
        // Defaults are set through the setters, so a subclass that overrides a setter sees them.
        // No setter checks its range.
        this.setQuality(100);
        this.setVerticalResolution(300);
        this.setHorizontalResolution(300);
        // False keeps the documented default of one image per page rather than one image per
        // sheet.
        this.setOnePagePerSheet(false);
        // 2 is TiffCompression.Lzw, the documented default. The raw int is stored, so any int is
        // accepted.
        this.setTiffCompressionType(2);
    }

    /**
     * This quality field exists only on the cells settings. The PDF settings keep their own
     * separate copy.
     */
    private int quality;

    /// <summary>
    /// Specifies quality of the output image.
    /// The default value is 100.
    /// </summary>
    @Public
	public int getQuality() {
    	return quality;
    }
    @Public
	public void setQuality(int value) {
    	quality = value;
    }
    private int verticalResolution;

    /// <summary>
    /// Controls the output image vertical resolution.
    /// The default value is 300.
    /// </summary>
    /// Controls the output image vertical resolution.
    @Public
	public int getVerticalResolution() {
    	return verticalResolution;
    }
    @Public
	public void setVerticalResolution(int value) {
    	verticalResolution = value;
    }
    private int horizontalResolution;

    /// <summary>
    /// Controls the output image horizontal resolution.
    /// The default value is 300.
    /// </summary>
    /// Controls the output image horizontal resolution.
    @Public
	public int getHorizontalResolution() {
        return horizontalResolution;
    }
    @Public
	public void setHorizontalResolution(int value) {
    	horizontalResolution = value;
    }
    private boolean onePagePerSheet;

    /// <summary>
    /// Controls if whole sheet should be rendered into one page image.
    /// <value>
    /// If <b>True</b> one image will have whole specified sheet content; otherwise, split sheet content to several images for each page.
    /// </value>
    /// <para>The default value is False.</para>
    /// </summary>
    /// Controls if whole sheet should be rendered into one page image.
    @Public
	public boolean getOnePagePerSheet() {
    	return onePagePerSheet;
    }
    @Public
	public void setOnePagePerSheet(boolean value) {
    	onePagePerSheet = value;
    }
    private int tiffCompressionType;

    /// <summary>
    /// This value will be used in case .tiff image will be generated.
    /// Default value is <see cref="TiffCompression"/>.<b>Lzw</b>.
    /// </summary>
    /// This value will be used in case .tiff image will be generated.
    @Public
	public int getTiffCompressionType() {
    	return tiffCompressionType;
    }
    @Public
	public void setTiffCompressionType(int value) {
    	tiffCompressionType = value;
    }

}
