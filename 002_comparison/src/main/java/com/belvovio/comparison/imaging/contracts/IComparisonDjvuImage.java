package com.belvovio.comparison.imaging.contracts;

import com.belvovio.comparison.common.comparisonsettings.ImagingComparisonSettings;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

/**
 * An interface for a class that provides access to document properties that will be used for comparison
 */
@Deprecated
public interface IComparisonDjvuImage extends IComparisonImageDocument {
	
    /**
     * Compares current DJVU document with another document and returns result of comparison.
     * 
     * @param image DjvuImage to compare with
     * @param comparisonSettings Custom comparison settings
     * @return Result of comparison
     */
    @Public
    IImageCompareResult compareWith(IComparisonDjvuImage image, ImagingComparisonSettings comparisonSettings);
}
