/*
 * Applies one contrast level to an area of a raster image: processPixels adjusts every pixel block
 * in place, and afterProcessing then applies the same adjustment to the palette entries, if the
 * image has a palette.
 */
package com.belvovio.comparison.internal.c.a.i.internal.convolution;

import com.belvovio.comparison.internal.imaging2.ArgbPalette;
import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.c.a.i.internal.delegates.functions.ResultProvider;
import com.belvovio.comparison.internal.c.a.i.internal.effects.PixelBlock;
import com.belvovio.comparison.internal.c.a.i.internal.raster3.ImageFilters;
import com.belvovio.comparison.internal.c.a.i.internal.operations.ImageOperation;
import com.belvovio.comparison.internal.c.a.i.internal.types.TypeCaster;
import com.belvovio.comparison.internal.c.a.i.system.Disposable;
import com.belvovio.comparison.internal.c.a.i.system.collections.generic.PixelBlockCollection;

import java.util.Iterator;

public class ContrastOperation extends ImageOperation
{

	// 
	// The contrast level to apply to the image
	// 
	private final float contrast;

	/**
	 * Initializes a new instance of the {@link ContrastOperation} class.
	 *
	 * @param image
	 *            The image.
	 * @param area
	 *            The area to process.
	 * @param contrast
	 *            The contrast.
	 */
	public ContrastOperation(RasterImage image, Rectangle2 area, float contrast)
	{
		// The area is normalized before the base class receives it.
		super(image, area.normalized());
		this.contrast = contrast;
	}

	@Override
	protected void processPixels(ResultProvider<PixelBlockCollection<PixelBlock>> colors)
	{
		Iterator iterator = colors.invoke().iterator();
		try
		{
			while (iterator.hasNext())
			{
				// Each block's pixel array is adjusted in place, so nothing is written back here.
				ImageFilters.adjustContrast(((PixelBlock) iterator.next()).getPixels(), contrast);
			}
		}
		finally
		{
			// The iterator is disposed in finally, if it is Disposable, even when an adjustment
			// throws.
			if (TypeCaster.isInstanceOf(iterator, Disposable.class))
				((Disposable) iterator).dispose();
		}
	}

	@Override
	protected void afterProcessing()
	{
		Palette palette = getImage().getPaletteIfPresent();
		if (palette != null)
		{
			int[] entries = palette.getArgb32Entries();
			// Palette colors get the same contrast as pixels, so palette-indexed images change
			// consistently.
			ImageFilters.adjustContrast(entries, contrast);
			// The adjusted entries are installed as a new ArgbPalette.
			getImage().replacePaletteIfPresent(new ArgbPalette(entries));
		}
	}

}
