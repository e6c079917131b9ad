/*
 * Reads a record's fields from a byte array in the order they are laid out, using one cursor that
 * every read advances by the bytes it consumes: 4 for an int or long, 8 for a double, 1 for a byte
 * and 128 for a 4x4 matrix. Each subclass sets its numeric code in its constructor and overrides
 * parseFields, so the order of calls in parseFields is the record layout. Strings end in a zero
 * terminator, and the span skipped after one is rounded up to a multiple of 4.
 */
package com.belvovio.comparison.internal.cad.objects;

import com.belvovio.comparison.internal.imaging.CodePage;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.LayoutSettings;
import com.belvovio.comparison.internal.c.a.cd.core.geometry.Transform2;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;

public class BinaryObjectReader {

	/**
	 * Buffer that every read indexes into; nothing here checks bounds first, so readByte past the
	 * end throws ArrayIndexOutOfBoundsException.
	 */
	protected byte[] data;
	/**
	 * Read cursor that starts at 0; each reader moves it forward, so a subclass must read fields
	 * in their stored order.
	 */
	protected int position;
	/**
	 * Record code assigned by each subclass constructor; it stays 0 until setCode is called.
	 */
	private int code;

	public BinaryObjectReader(byte[] data)
	{
		this.data = data;
		this.position = 0;
	}

	public int getCode()
	{
		return code;
	}

	public void setCode(int value)
	{
		code = value;
	}

	/**
	 * The base version reads nothing and leaves the cursor unchanged; records with no fields rely
	 * on this.
	 */
	public void parseFields()
	{
	}

	protected int readInt()
	{
		int result = CadBitPacker.toInt32(data, position);
		position += 4;
		return result;
	}

	/**
	 * Consumes four bytes, not eight, and returns them widened to a long.
	 */
	protected long readLong()
	{
		long result = CadBitPacker.toUInt32(data, position);
		position += 4;
		return result;
	}

	protected double readDouble()
	{
		double result = CadBitPacker.toDouble(data, position);
		position += 8;
		return result;
	}

	protected byte readByte()
	{
		byte result = data[position];
		position += 1;
		return result;
	}

	protected final String readString(LayoutSettings layoutSettings)
	{

		// The length does not include the terminator; if no zero byte is found before the end of
		// data, it is 0.
		int length = findStringLength();
		String result = CadBitPacker.getString(data, position, length, layoutSettings, CodePage.Default);
		// skip the terminator and pad to a 4-byte boundary
		int delta = length + 1;
		// Example: length 5 gives delta 6 and remainder 2, so the cursor moves 8; length 3 gives
		// delta 4 with no padding.
		int remainder = (delta % 4);
		if (remainder != 0) {
			delta += 4 - remainder;
		}
		position += delta;
		return result;
	}

	protected final String readWideString(LayoutSettings layoutSettings)
	{

		// Bytes before the two-byte terminator, halved in the call below to get a character count;
		// 0 when no terminator pair is found.
		int byteLength = findWideStringLength();
		int[] actualByteLength = { 0 };
		String result = CadBitPacker.getWideString(data, position, byteLength / 2, layoutSettings, actualByteLength);
		// skip the two-byte terminator and pad to a 4-byte boundary
		int delta = byteLength + 2;
		// Example: 6 bytes plus the terminator is 8, which is already aligned; 4 bytes plus the
		// terminator is 6, padded by 2 to 8.
		if (delta % 4 == 0) {
			position += delta;
		} else {
			position += delta + (4 - (delta % 4));
		}
		return result;
	}

	private int findStringLength()
	{
		int length = 0;
		for (int i = position; i < data.length; i++)
		{
			if ((data[i] & 0xFF) == 0) {
				length = i - position;
				break;
			}
		}
		return length;
	}

	private int findWideStringLength()
	{
		int length = 0;
		int dataLengthWithoutLastByte = data.length - 1;
		// Steps two bytes at a time from the cursor, so only pairs at even offsets from it count
		// as terminators; stopping one short of the end keeps i + 1 in range.
		for (int i = position; i < dataLengthWithoutLastByte; i += 2)
		{
			if ((data[i] & 0xFF) == 0 && (data[i + 1] & 0xFF) == 0) {
				length = i - position;
				break;
			}
		}
		return length;
	}

	protected final Transform2 readMatrix4x4()
	{
		Transform2 matrix = new Transform2();
		// Fills row by row, so the first four doubles become row 0; the 16 reads move the cursor
		// 128 bytes.
		for (int i = 0; i < 4; i++)
		{
			for (int j = 0; j < 4; j++)
			{
				matrix.getElements()[i][j] = readDouble();
			}
		}
		return matrix;
	}

}
