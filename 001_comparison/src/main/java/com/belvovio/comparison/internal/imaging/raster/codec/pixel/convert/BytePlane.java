package com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert;

import com.belvovio.comparison.internal.imaging.raster.codec.pixel.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.imaging.Rect;

/**
 * Single 8-bit channel stored row-major, one byte per pixel, so the array length is bounds width
 * times height.
 */
public final class BytePlane
{
	private Rect bounds = new Rect();
	private byte[] pixels;

	/**
	 * Initializes a new instance of the {@link BytePlane} class.
	 * 
	 * @param width
	 *            The width.
	 * @param height
	 *            The height.
	 */
	public BytePlane(int width, int height)
	{
		setBounds(new Rect(0, 0, width, height));
		byte[] b = new byte[getBounds().getWidth() * getBounds().getHeight()];
		setPixels(b);
	}

	/**
	 * Gets the pixels.
	 * 
	 * @return An array containing all the pixels.
	 */
	public final byte[] getPixels()
	{
		return pixels;
	}

	/**
	 * Sets the pixels.
	 * @param value An array containing all the pixels.
	 */
	public final void setPixels(byte[] value)
	{
		pixels = value;
	}

	/**
	 * Gets the bounds.
	 * 
	 * @return The bounds of the 8-bit plane.
	 */
	public final Rect getBounds()
	{
		// Returns a copy, so changing the result does not resize or move the plane.
		return bounds.copy();
	}
	
	private void setBounds(Rect value)
	{
		bounds = value.copy();
	}

	/**
	 * Bilinear resample of an 8-bit plane. Each source byte is mapped to 0..1 and centred on 0
	 * before weighting, then shifted and scaled back.
	 */
	private byte[] resample(byte[] pixels, int oldWidth, int oldHeight, int newWidth, int newHeight)
	{
		byte[] newPixels = new byte[newWidth * newHeight];
		// Steps use oldWidth - 1 over newWidth, so dx * i stays below oldWidth - 1 and the right
		// and lower neighbours lie inside the source; a source one pixel wide or high reuses the
		// pixel itself as that neighbour. Example: 5 to 8 gives dx = 0.5, and i = 7 gives 3.5.
		float dx = (float)(oldWidth - 1) / newWidth;
		float dy = (float)(oldHeight - 1) / newHeight;
		long offset = 0;

		for (int j = 0; j < 1L * newHeight; j++)
		{
			for (int i = 0; i < 1L * newWidth; i++)
			{
				int x = TypeUtils.toInt(dx * i);
				int y = TypeUtils.toInt(dy * j);
				// u and v weight the right and lower neighbours; the four weights sum to 1.
				float u = dx * i - x;
				float v = dy * j - y;
				int p = (int)(y * 1L * oldWidth + x);
				int r = x + 1 < oldWidth ? 1 : 0;
				int b = y + 1 < oldHeight ? oldWidth : 0;

				double pixelValue = (pixels[p] & 0xff) / 255.0;
				pixelValue -= 0.5;
				pixelValue = pixelValue * (1 - u) * (1 - v);

				double rightResult = (pixels[p + r] & 0xff) / 255.0;
				rightResult -= 0.5;
				rightResult = rightResult * u * (1 - v);
				pixelValue += rightResult;

				double bottomResult = (pixels[p + b] & 0xff) / 255.0;
				bottomResult -= 0.5;
				bottomResult = bottomResult * v * (1 - u);
				pixelValue += bottomResult;

				double diagonalResult = (pixels[p + b + r] & 0xff) / 255.0;
				diagonalResult -= 0.5;
				diagonalResult *= u * v;
				pixelValue += diagonalResult;

				pixelValue += 0.5;
				pixelValue *= 255.0;

				// Clamped to 0..255 before narrowing, so rounding past either end cannot wrap
				// around.
				newPixels[(int)(offset++)] = TypeUtils.toByte(MathUtils.max(0, MathUtils.min(255.0, pixelValue)));
			}
		}
		return newPixels;
	}

	/** 
	 Resamples the plane using bilinear interpolation.
	 
	 @param bounds The bounds of the intensity pixels.
	 @param pixels The pixels.
	*/
	public final void resampleFrom(Rect bounds, byte[] pixels)
	{	
		// The source size comes from the given bounds and the target size from this plane. The
		// array must hold at least bounds width times height bytes.
		byte[] newPixels = resample(pixels, bounds.getWidth(), bounds.getHeight(), getBounds().getWidth(), getBounds().getHeight());
		setPixels(newPixels);
	}
}
