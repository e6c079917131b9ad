/*
 * An ImageBase that only reports a size, a fixed 32-bit depth and the palette of a given drawing.
 * Its data operations throw CadFormatException: caching, dithering, quality, loading and pixel
 * reads, as well as the cached-state query. It is usable only where its dimensions, depth or
 * palette are read.
 */
package com.belvovio.comparison.internal.thirdparty.imaging.cad.core.conversion;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.DitherMode;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.Palette;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.Rectangle;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageBase;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.exceptions.CadFormatException;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.system.io.Stream;

public final class StubRasterImage extends ImageBase
{
	private final int width;
	private final int height;

	/**
	 * The drawing is read only for its palette, and a null drawing throws NullPointerException.
	 * Width and height come from the arguments, not from the drawing.
	 */
	public StubRasterImage(Drawing image, int width, int height)
	{
		this.width = width;
		this.height = height;
		setPalette(image.getPalette());
	}

	@Override
	public int getBitDepth()
	{
		// The depth is 32 whatever palette was taken from the drawing.
		return 32;
	}

	@Override
	public int getHeight()
	{
		return height;
	}

	@Override
	public boolean isCached()
	{
		// Even this state query throws, so code that checks caching before reading pixels fails
		// here.
		throw new CadFormatException();
	}

	@Override
	public int getWidth()
	{
		return width;
	}

	@Override
	public void cacheData()
	{
		throw new CadFormatException();
	}

	@Override
	public void applyDither(DitherMode ditherMode, int depth, Palette palette)
	{
		throw new CadFormatException();
	}

	@Override
	public void applyQuality(int value)
	{
		throw new CadFormatException();
	}

	@Override
	protected void loadFrom(Stream source)
	{
		throw new CadFormatException();
	}

	/**
	 * Pixel reads throw as well, so no rectangle of pixels can ever be obtained from this image.
	 */
	@Override
	protected void fillPixels(Rectangle value, int[] destPixels)
	{
		throw new CadFormatException();
	}
}
