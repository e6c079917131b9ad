/*
 * Expands a range of character codes into one processEntry call per code for subclasses.
 * processRange checks the start and end codes and reads both as big-endian numbers. It then walks
 * every code between them, rewriting a copy of the start bytes at each step. For each code,
 * processEntry receives the array element at that offset, the base number plus the offset, or a
 * string whose last byte rises by one per code. Any other value type produces no entries.
 */
package com.belvovio.comparison.internal.c.a.s.c.cmap;

import com.belvovio.comparison.internal.core.net.system.lang.ArgumentException3;
import com.belvovio.comparison.internal.pdf.objects.PdfArray;
import com.belvovio.comparison.internal.pdf.objects.PdfNumber;
import com.belvovio.comparison.internal.pdf.objects.PdfObject;
import com.belvovio.comparison.internal.pdf.objects.PdfString;
import com.belvovio.comparison.internal.holder.TypeChecks;

public abstract class CMapBase
{
	// character codes are one to four bytes long
	private static final int MAX_CODE_LENGTH = 4;

	// a range covers at most as many codes as there are CIDs
	private static final long MAX_RANGE_SIZE = 0x10000L;

	private int spaceCode;

	public void setSpaceCode(int value)
	{
		spaceCode = value;
	}

	private String cmapName;

	public void setCmapName(String value)
	{
		cmapName = value;
	}

	private String ordering;

	public void setOrdering(String value)
	{
		ordering = value;
	}

	private String registry;

	public void setRegistry(String value)
	{
		registry = value;
	}

	public abstract void processEntry(PdfString original, PdfObject pdfObject);

	/**
	 * With start <20>, end <22> and value 100, processEntry gets <20> -> 100, <21> -> 101 and <22>
	 * -> 102.
	 */
	public final void processRange(PdfString start, PdfString end, PdfObject value)
	{
		byte[] start_copy = copyBytes(start);
		byte[] end_copy = copyBytes(end);

		// Codes of at most four bytes fit in a long with no sign trouble, because the largest is
		// 0xFFFFFFFF.
		if (start_copy.length != end_copy.length || start_copy.length == 0 || start_copy.length > MAX_CODE_LENGTH)
		{
			throw new ArgumentException3("Invalid map");
		}

		byte[] value_copy = null;
		// The value bytes are copied once before the loop because the string case raises them on
		// each step.
		if (TypeChecks.isInstanceOf(value, PdfString.class))
		{
			value_copy = copyBytes((PdfString) value);
		}

		long s = readBigEndian(start_copy);
		long e = readBigEndian(end_copy);

		// A range may hold at most 65536 codes, so <0000> to <FFFF> passes. An end below the start
		// passes too, and the loop then runs zero times.
		if (e - s >= MAX_RANGE_SIZE)
		{
			throw new ArgumentException3("Invalid map");
		}

		for (long i = s; i <= e; i++)
		{
			// Keeps the width of the start code; for a two-byte range, i = 0x0141 writes 01 41.
			writeBigEndian(i, start_copy);
			PdfString rangeStart = new PdfString(start_copy);
			if (TypeChecks.isInstanceOf(value, PdfArray.class))
			{
				PdfArray array = (PdfArray)value;
				// The offset from the start picks the array element, so the third code gets
				// element 2.
				processEntry(rangeStart, array.getRaw((int) (i - s)));
			}
			else if (TypeChecks.isInstanceOf(value, PdfNumber.class))
			{
				PdfNumber startNumber = (PdfNumber)value;
				int startInt = startNumber.getInt() + (int) (i - s);
				processEntry(rangeStart, new PdfNumber(startInt));
			}
			else if (TypeChecks.isInstanceOf(value, PdfString.class))
			{
				// process PdfString(value)[i]
				PdfString startString = new PdfString(value_copy);
				// The last byte is raised after this entry's string is built, so the next code in
				// the range receives the next value.
				value_copy[value_copy.length - 1]++;
				processEntry(rangeStart, startString);
			}
		}
	}

	private static void writeBigEndian(long n, byte[] result)
	{
		for (int i = result.length - 1; i >= 0; i--)
		{
			result[i] = (byte)(n & 0xFF);
			n >>= 8;
		}
	}

	/**
	 * Bytes 0x01 0x02 give 258.
	 */
	private static long readBigEndian(byte[] data)
	{
		long result = 0;
		for (int i = 0; i < data.length; i++)
		{
			result = (result << 8) | (data[i] & 0xFF & 0xFF);
		}
		return result;
	}

	/**
	 * The returned array is new, so the callers that write into it leave the array returned by
	 * getBytes untouched.
	 */
	public static byte[] copyBytes(PdfString original)
	{
		byte[] data = original.getBytes();
		byte[] copy = new byte[data.length];
		System.arraycopy(data, 0, copy, 0, data.length);
		return copy;
	}
}
