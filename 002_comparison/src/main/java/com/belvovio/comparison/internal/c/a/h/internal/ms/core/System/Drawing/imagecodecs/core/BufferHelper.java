/*
 * Allocates byte buffers, retrying with smaller sizes when allocation is refused, and copies a
 * rectangular region out of a one-byte-per-pixel image buffer. The image is stored row by row with
 * a stride equal to its width. The region's bytes are packed tightly into the output.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Array;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Buffer;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.OutOfMemoryException;

public class BufferHelper
{
	/**
	 * A value of zero or less disables the cap check in allocate.
	 */
	private static int maxAllowedAllocation;
	public static int getMaxAllowedAllocation() { return maxAllowedAllocation; }

	/**
	 * Returns a buffer that may be smaller than requested, so callers must read its length. After
	 * each refusal the size is divided by a divisor that doubles each time. With bytesCount 1000
	 * and a cap of 300: 1000 is refused, then 1000/2 = 500 is refused, then 500/4 = 125 succeeds.
	 * A nonzero size that would round down to 0 is raised to 1, so one byte is always tried before
	 * the exception is rethrown.
	 */
	public static byte[] allocate(long bytesCount)
	{
		if (bytesCount <= 0)
		{
			throw new ArgumentOutOfRangeException("bytesCount", "Expected positive number of bytes.");
		}

		long decreaseFactor = 2;
		byte[] bytes = null;
		long countToAllocate = bytesCount;
		while (bytes == null)
		{
			try
			{
				if (maxAllowedAllocation > 0 && countToAllocate > maxAllowedAllocation)
				{
					throw new OutOfMemoryException();
				}

				bytes = new byte[(int)countToAllocate];
			}
			catch(OutOfMemoryException e)
			{
				long nextCountToDecrease = countToAllocate/decreaseFactor;
				if (countToAllocate > 1 && nextCountToDecrease == 0)
				{
					nextCountToDecrease = 1;
				}

				countToAllocate = nextCountToDecrease;
				decreaseFactor = (int)decreaseFactor << 1;

				// 0 means that not even a single byte could be allocated, so the OutOfMemoryException is rethrown.
				if (countToAllocate == 0)
				{
					throw e;
				}
			}
		}

		return bytes;
	}

	/**
	 * Has three cases. If the region covers the whole image, the data is either copied or the data
	 * array itself is returned. If the region spans whole rows, the rows are copied in one
	 * contiguous block. Otherwise each row is copied separately. Example: width 10 with a region
	 * at left 2, top 3, width 4, height 2 copies source offsets 32 and 42 to output offsets 0 and
	 * 4.
	 */
	public static byte[] fillDataSubset(byte[] data, int width, int height, byte[] outputData, Rectangle desiredDataSubset, boolean alwaysProduceNewArray)
	{
		byte[] result = outputData;

		int right = desiredDataSubset.getRight();
		int left = desiredDataSubset.getLeft();
		int top = desiredDataSubset.getTop();
		int bottom = desiredDataSubset.getBottom();
		int bitmapWidth = desiredDataSubset.getWidth();
		int bitmapHeight = desiredDataSubset.getHeight();

		if (left == 0 && right == width && top == 0 && bottom == height)
		{
			if (alwaysProduceNewArray)
			{
				// This branch needs outputData to be non-null and to hold at least width*height
				// bytes.
				Buffer.blockCopy(Array.boxing(data), 0, Array.boxing(result), 0, width * height);
			}
			else
			{
				result = data;
			}
		} 
		else 
		{
			boolean hasOnlyWholeRows = left == 0 && right == width;
			if (hasOnlyWholeRows) 
			{
				// full line rows
				Buffer.blockCopy(Array.boxing(data), top * width, Array.boxing(result), 0, bitmapWidth * bitmapHeight);
			} 
			else 
			{
				int rowSize = bitmapWidth; // one byte per pixel
				int offset = top * width + left;
				for (int i = 0; i < bitmapHeight; i++) 
				{
					Buffer.blockCopy(Array.boxing(data), offset + i * width, Array.boxing(result), i * rowSize, rowSize);
				}
			}
		}

		return result;
	}
}
