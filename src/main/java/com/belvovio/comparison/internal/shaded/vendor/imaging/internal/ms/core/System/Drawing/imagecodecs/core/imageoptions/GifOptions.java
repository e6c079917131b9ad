package com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.imageoptions;

import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;

/**
 * Provides options for saving raster images as GIF.
 */
public class GifOptions extends ImageOptionsBase
{
	
	/**
	 * Both flags default to true for every new instance.
	 */
	private boolean interlaced = true;

	private boolean transparent = true;

}
