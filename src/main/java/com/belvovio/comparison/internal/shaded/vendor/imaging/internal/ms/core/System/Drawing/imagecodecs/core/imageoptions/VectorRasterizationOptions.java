package com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.imageoptions;

import java.awt.Color;

/**
 * Base class of all settings that specify options related to rasterization of a vector image.
 */
public abstract class VectorRasterizationOptions
{
	
	/**
	 * Colors are packed ARGB ints: opaque white background and opaque black foreground by default.
	 */
	private int backgroundColor = Color.WHITE.getRGB();

	private int foregroundColor = Color.BLACK.getRGB();

}
