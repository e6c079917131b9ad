/*
 * Static helpers that copy bytes out of a row-major pixel buffer into List<Byte> and turn groups
 * of bytes into strings. The extract and select methods pick a region, a single row or a range of
 * rows, and each Strings variant passes that result to packPixels. packPixels builds an ImageColor
 * from four bytes per step and keeps every other character of its name from index 2 on.
 */
package com.belvovio.comparison.image;

import com.belvovio.comparison.internal.imaging2.ImageColor;

import java.util.ArrayList;
import java.util.List;

public class ImageBytes
{
	private ImageBytes()
	{
		// utility class
	}

	public static List<Byte> extractRegion(byte[] source, int rowCount, int stride, int startRow, int bytesPerRow)
	{
		// The first offset is startRow * bytesPerRow and later rows advance by stride; with stride
		// 10, bytesPerRow 4, startRow 2 and rowCount 2 this copies indices 8 to 11, then 18 to 21.
		int offset = startRow * bytesPerRow;
		List<Byte> region = new ArrayList<Byte>(bytesPerRow * rowCount);
		for (int row = 0; row < rowCount; row++)
		{
			for (int col = 0; col < bytesPerRow; col++)
			{
				region.add(source[offset + col]);
			}
			offset += stride;
		}
		return region;
	}

	public static List<Byte> extractRow(byte[] source, int stride, int startRow)
	{
		// Copies exactly stride bytes: stride 10 with startRow 3 copies indices 30 to 39, and a
		// row past the end throws ArrayIndexOutOfBoundsException.
		int offset = startRow * stride;
		List<Byte> row = new ArrayList<Byte>(stride);
		for (int i = offset; i < offset + stride; i++)
		{
			row.add(source[i]);
		}
		return row;
	}

	public static List<Byte> selectRows(List<Byte> data, int rowLength, int startRow, int endRow)
	{
		List<Byte> result = new ArrayList<Byte>();
		// endRow is inclusive, so rowLength 4 with rows 1 to 2 copies list indices 4 to 11.
		for (int row = startRow; row <= endRow; row++)
		{
			int offset = row * rowLength;
			for (int i = 0; i < rowLength; i++)
			{
				result.add(data.get(offset + i));
			}
		}
		return result;
	}

	public static List<String> regionToStrings(byte[] source, int rowCount, int stride, int startRow, int bytesPerRow)
	{
		return packPixels(extractRegion(source, rowCount, stride, startRow, bytesPerRow), bytesPerRow);
	}

	public static List<String> rowToStrings(byte[] source, int stride, int startRow, int bytesPerRow)
	{
		return packPixels(extractRow(source, stride, startRow), bytesPerRow);
	}

	public static List<String> selectedRowStrings(List<Byte> data, int rowLength, int startRow, int endRow)
	{
		return packPixels(selectRows(data, rowLength, startRow, endRow), rowLength);
	}

	public static List<String> packPixels(List<Byte> bytes, int bytesPerPixel)
	{
		List<String> pixels = new ArrayList<String>();
		int length = bytes.size();
		// Each step reads bytes i to i + 3 whatever bytesPerPixel is, so the list must hold i + 4
		// bytes at its last step or IndexOutOfBoundsException is thrown; an empty list gives an
		// empty result.
		for (int i = 0; i < length; i += bytesPerPixel)
		{
			// Masking with 0xff turns signed bytes into 0 to 255; byte i becomes alpha and byte i
			// + 3 becomes red.
			int R = bytes.get(i + 3) & 0xff;
			int G = bytes.get(i + 2) & 0xff;
			int B = bytes.get(i + 1) & 0xff;
			int A = bytes.get(i) & 0xff;
			pixels.add(decodeName(ImageColor.bG(R, G, B, A)));
		}
		return pixels;
	}

	public static String decodeName(ImageColor color)
	{
		StringBuilder text = new StringBuilder();
		String label = color.getName();
		// Keeps characters at even indices from 2 on, so a name "abcdef" yields "ce", and a name
		// of two characters or fewer gives an empty string.
		for (int i = 2; i < label.length(); i++)
		{
			if (i % 2 == 0)
			{
				text.append(label.charAt(i));
			}
		}
		return text.toString();
	}
}
