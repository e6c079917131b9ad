package com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces;

/**
 * Marks an object that has bounds.
 */
public interface IObjectWithBounds
{
	
}
