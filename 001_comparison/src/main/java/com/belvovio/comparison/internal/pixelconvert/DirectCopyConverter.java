/*
 * Copies pixel rows byte for byte between buffers that share one pixel format, changing no values.
 * It uses one bulk array copy when whole lines line up and match in size, and otherwise copies row
 * by row.
 */
package com.belvovio.comparison.internal.pixelconvert;

import com.belvovio.comparison.internal.drawing.quantization.IntRectangle;
import com.belvovio.comparison.internal.drawing.quantization.PixelFormat;

///<summary>
///  Implements the pixel conversion which is actually just copies pixels without any changes. 
///</summary>
public final class DirectCopyConverter extends PixelConverter
{
	private final boolean isDirectCopy;

	public DirectCopyConverter(int width, int height, int stride, IntRectangle paletteRange, int firstPixelOffset, PixelFormat format)
	{
		super(width, height, stride, format, paletteRange.copy(), format, firstPixelOffset);

		// Set once at construction. It is true only when the base reports equal source and
		// destination line sizes, which the bulk path needs.
		isDirectCopy = destLineSize == sourceLineSize;
	}

	@Override
	protected void convertRows(byte[] srcPixels, int srcOffset, int srcOverallBitOffset, int fromPixelRowBitsCount, int pixelRowsCount, byte[] destPixels, int destOffset, int destStride)
	{
		// Example: bit offset 4 and 3 pixels at 4 bits each give 15, so bytes 0 to 1 are used and
		// two bytes per row are copied.
		int bitsCountToEndByte = srcOverallBitOffset + fromPixelRowBitsCount * sourceBitsPerPixel - 1;
		int lastOverallByteIndex = bitsCountToEndByte / 8;
		int firstOverallByteIndex = srcOverallBitOffset / 8;
		if (isDirectCopy && pixelRowsCount > 1 && firstOverallByteIndex == 0 && lastOverallByteIndex == endByteOfLine)
		{
			System.arraycopy(srcPixels, srcOffset, destPixels, destOffset, destStride * pixelRowsCount);
		}

		else
		{
			// copy line by line
			int nonAligneCopyCount = lastOverallByteIndex - firstOverallByteIndex + 1;
			int usedSrcScanOffset = srcOffset;
			for (int idx = 0; idx < pixelRowsCount; idx++)
			{
				int theDestOffset = idx * destStride + destOffset;
				System.arraycopy(srcPixels, usedSrcScanOffset, destPixels, theDestOffset, nonAligneCopyCount);
				usedSrcScanOffset += sourceLineSize;
			}

		}

	}
}
