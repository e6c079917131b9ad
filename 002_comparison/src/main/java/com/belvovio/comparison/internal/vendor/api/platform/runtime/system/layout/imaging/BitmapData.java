package com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging;

import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.AbstractGraphics;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Bitmap;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.impl.io.SetFontNameOp;

/**
 * The data for a bitmap image.
 */
public final class BitmapData
{
	private int width;
	private int height;
	private int stride;
	private int bitsPerPixel;
	private AbstractGraphics pixels;
	private int pixelFormat;

	/**
	 * Initializes a new instance of the BitmapData class.
	 */
	public BitmapData()
	{
	}

	/**
	 * Initializes a new instance of the BitmapData class.
	 * 
	 * @param width
	 *            The width of the pixel data in the bitmap.
	 * @param height
	 *            The height of the pixel data in the bitmap.
	 * @param bitsPerPixel
	 *            The format of the pixel information in the bitmap.
	 * @param stride
	 *            The number of bytes from one row of pixels in memory to the
	 *            next row of pixels in memory.
	 * @param pixelFormat
	 *            The pixel format of the pixels.
	 * @param pixels
	 *            The pixel data.
	 */
	public BitmapData(int width, int height, int bitsPerPixel, int stride, int pixelFormat, byte[] pixels)
	{
		this.height = height;
		this.width = width;
		this.stride = stride;
		this.bitsPerPixel = bitsPerPixel;
		this.pixelFormat = pixelFormat;
		this.pixels = new AbstractGraphics(SetFontNameOp.wrap(pixels));
	}

	/**
	 * The height of the pixel data in the bitmap. This is in pixels.
	 * 
	 * @return the height
	 */
	public int getHeight()
	{
		return this.height;
	}

	/**
	 * The width of the pixel data in the bitmap. This is in pixels.
	 * 
	 * @return the width
	 */
	public int getWidth()
	{
		return this.width;
	}

	/**
	 * Gets the format of the pixel information in the bitmap.
	 * 
	 * @return the bits per pixel
	 */
	public int getBitsPerPixel()
	{
		return this.bitsPerPixel;
	}

	/**
	 * The raw pixel data in the locked area of the bitmap. The pixel data is
	 * organized from left to right across the bitmap, and top to bottom down
	 * the bitmap.
	 * 
	 * @return the pixel data
	 */
	public AbstractGraphics getPixels()
	{
		return this.pixels;
	}

	/**
	 * The raw pixel data in the locked area of the bitmap. The pixel data is
	 * organized from left to right across the bitmap, and top to bottom down
	 * the bitmap.
	 * 
	 * @param value
	 *            the pixel data
	 */
	public void setPixels(AbstractGraphics value)
	{
		this.pixels = value;
	}

	/**
	 * Computes the number of bytes required to store a row of pixels.
	 * 
	 * @param bitmapWidth
	 *            The bitmap width in pixels.
	 * @param imagePixelSize
	 *            Size of the pixel in bits.
	 * @return The number of bytes required to store a row of pixels.
	 */
	public static int computeStride(int bitmapWidth, int imagePixelSize)
	{
		// Rows are padded to a multiple of 32 bits.
		return bitmapWidth * imagePixelSize / 32 * 4 + ((bitmapWidth * imagePixelSize % 32) > 0 ? 4 : 0);
	}

	/**
	 * Computes the remaining bytes, given the position and the current total
	 * size of the stream.
	 * 
	 * @param position
	 *            the position in pixels
	 * @param imagePixelSize
	 *            size of the pixel in bits
	 * @param length
	 *            the total length in bytes
	 * @return the remaining bytes
	 */
	public static int computeRemaining(int position, int imagePixelSize, int length)
	{
		// Below 8 bits, several pixels share a byte, and a partly used byte counts as consumed.
		// Example with 1-bit pixels, position 10 and length 100: 10 / 8 = 1, plus 1 partial byte,
		// leaves 98. imagePixelSize must be positive, because 0 divides by zero.
		if (imagePixelSize < 8)
		{
			int bitsPerByte = 8 / imagePixelSize;
			int partialByte = (position % bitsPerByte == 0 ? 0 : 1);
			return length - (position / bitsPerByte + partialByte);
		}
		else
		{
			// Whole-byte pixels: 24-bit pixels at position 10 use 10 * 3 = 30 bytes. Any bits
			// beyond whole bytes are dropped by the shift.
			return length - (position * (imagePixelSize >> 3));
		}
	}

	/**
	 * Returns the stride (scan line width) of the BitmapData.
	 * 
	 * @return the stride
	 */
	public int getStride()
	{
		return this.stride;
	}

	/**
	 * Copies state from this instance to another object.
	 * 
	 * @param answer
	 *            The target.
	 */
	public void copyTo(BitmapData answer)
	{
		answer.height = this.height;
		answer.width = this.width;
		answer.bitsPerPixel = this.bitsPerPixel;
		answer.stride = this.stride;
		answer.pixelFormat = this.pixelFormat;
		// The target gets its own AbstractGraphics wrapper around the buffer returned by
		// getBuffer().
		answer.pixels = new AbstractGraphics(this.getPixels().getBuffer());
	}

	/**
	 * Reads the bytes of a single pixel.
	 * 
	 * @param x
	 *            X - coordinate
	 * @param y
	 *            Y - coordinate
	 * @param pixel
	 *            Container for the pixel value
	 */
	public void readRow(int x, int y, int[] pixel)
	{
		// Coordinates must lie in 0..width-1 and 0..height-1. The check runs before any offset is
		// computed.
		if (x < 0 || x > this.width - 1 || y < 0 || y > this.height - 1)
		{
			throw new ArrayIndexOutOfBoundsException("x or y out of locked area");
		}

		// If the aligned size is under 8 bits, the shift gives 0 and pixel is left unchanged.
		int pixelSize = Bitmap.alignedBits(this.bitsPerPixel) >> 3;
		if (pixelSize == 0)
		{
			return;
		}

		int stride = this.stride;
		byte[] pixelData = ((byte[]) this.pixels.getBuffer().toArray());
		// Example: x = 3, y = 2, 4-byte pixels and a stride of 40 give 3 * 4 + 2 * 40 = 92.
		int offset = x * pixelSize + y * stride;

		// pixel must hold at least pixelSize entries. Java bytes widen with their sign, so a 0xFF
		// byte is stored as -1.
		for (int i = 0; i < pixelSize; i++)
		{
			pixel[i] = pixelData[offset++];
		}
	}

}
