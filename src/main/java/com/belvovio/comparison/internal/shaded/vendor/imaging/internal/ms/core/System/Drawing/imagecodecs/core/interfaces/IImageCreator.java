package com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces;

/**
 * Provides interface for the object which can create appropriate image class instances.
 */
public interface IImageCreator
{
	
}
