package com.belvovio.comparison.internal.c.a.i.masking.result;

import com.belvovio.comparison.internal.c.a.i.RasterImage;

/**
 * One layer of a MaskingResult, as returned by getLayers.
 */
public interface IMaskingLayer
{

	/** 
	 Gets mask of this layer.
	 
	*/
	RasterImage getImage();
}
