package com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces;

/**
 * Marks a raster image raw data loader as a pixel loader.
 */
public interface IRasterImagePixelLoader extends IRasterImageRawDataLoader
{
	
}
