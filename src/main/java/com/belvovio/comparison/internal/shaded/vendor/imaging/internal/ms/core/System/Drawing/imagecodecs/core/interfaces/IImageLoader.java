package com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces;

/**
 * Provides interface for the object which can load images into memory.
 */
public interface IImageLoader
{
	
}
