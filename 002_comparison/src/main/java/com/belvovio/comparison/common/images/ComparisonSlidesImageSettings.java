package com.belvovio.comparison.common.images;

import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

/**
 * This class specifies additional settings for exporting comparison result in raster image formats, such as PNG, JPEG and TIFF.
 * @deprecated This class was marked for deprecation.
 */
@Deprecated
public class ComparisonSlidesImageSettings extends ComparisonImageSettings {
    @Public
	public ComparisonSlidesImageSettings() {
        // Scale is an int here, so only whole-number factors are possible. The words settings use
        // a float scale.
        this.setScale(1);
    }

    private int scale;

    /// <summary>
    /// Scale of the exporting slide. Default value is 1.
    /// </summary>
    /// Specifies the scaling factor of the resulting image
    @Public
	public int getScale() {
    	return scale;
    }
    @Public
	public void setScale(int value) {
    	scale = value;
    }

}
