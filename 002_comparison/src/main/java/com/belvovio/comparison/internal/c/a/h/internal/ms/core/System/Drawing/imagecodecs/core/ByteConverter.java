/*
 * Converts 16-, 32- and 64-bit integers and floating-point values to and from big-endian byte
 * order, writing into or reading from caller-supplied arrays. The write methods do no bounds
 * checks of their own, so an index too close to the array end makes Java throw
 * ArrayIndexOutOfBoundsException. The read methods check null and range first and throw argument
 * exceptions instead.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.BitConverter;

public class ByteConverter
{
	/**
	 * Puts the most significant byte first: 0x12345678 becomes {0x12, 0x34, 0x56, 0x78}.
	 */
	public static byte[] getBigEndianBytesInt32(int value)
	{
		byte[] bytes = new byte[4];
		bytes[0] = (byte) ((value >> 24) & 0xFF);
		bytes[1] = (byte) ((value >> 16) & 0xFF);
		bytes[2] = (byte) ((value >> 8) & 0xFF);
		bytes[3] = (byte) (value & 0xFF);

		return bytes;
	}

	public static void writeBigEndianBytesInt32(int value, byte[] destinationBuffer, int index)
	{
		destinationBuffer[index] = (byte) ((value >> 24) & 0xFF);
		destinationBuffer[index + 1] = (byte) ((value >> 16) & 0xFF);
		destinationBuffer[index + 2] = (byte) ((value >> 8) & 0xFF);
		destinationBuffer[index + 3] = (byte) (value & 0xFF);
	}

	/**
	 * Masks the value to its low 32 bits, so 0x100000001L writes 00 00 00 01.
	 */
	public static void writeBigEndianBytesUInt32(long value, byte[] destinationBuffer, int index)
	{
		destinationBuffer[index] = (byte) (((value & 0xffffffffL) >> 24) & 0xFF);
		destinationBuffer[index + 1] = (byte) (((value & 0xffffffffL) >> 16) & 0xFF);
		destinationBuffer[index + 2] = (byte) (((value & 0xffffffffL) >> 8) & 0xFF);
		destinationBuffer[index + 3] = (byte) ((value & 0xffffffffL) & 0xFF);
	}

	/**
	 * Writes the bytes from BitConverter in reverse order: bytes[3] goes first, bytes[0] goes
	 * last.
	 */
	public static void writeBigEndianBytesSingle(float value, byte[] destinationBuffer, int index)
	{
		byte[] bytes = BitConverter.getBytesSingle(value);
		destinationBuffer[index] = bytes[3];
		destinationBuffer[index + 1] = bytes[2];
		destinationBuffer[index + 2] = bytes[1];
		destinationBuffer[index + 3] = bytes[0];
	}

	/**
	 * Reverses all eight bytes from BitConverter, in the same way as the float version.
	 */
	public static void writeBigEndianBytesDouble(double value, byte[] destinationBuffer, int index)
	{
		byte[] bytes = BitConverter.getBytesDouble(value);
		destinationBuffer[index + 0] = bytes[7];
		destinationBuffer[index + 1] = bytes[6];
		destinationBuffer[index + 2] = bytes[5];
		destinationBuffer[index + 3] = bytes[4];
		destinationBuffer[index + 4] = bytes[3];
		destinationBuffer[index + 5] = bytes[2];
		destinationBuffer[index + 6] = bytes[1];
		destinationBuffer[index + 7] = bytes[0];
	}

	public static void writeBigEndianBytesInt16(short value, byte[] destinationBuffer, int index)
	{
		// Widening to int sign-extends, but the mask keeps only bits 8 to 15, so -2 (0xFFFE)
		// writes FF then FE.
		destinationBuffer[index] = (byte) (((int) value >> 8) & 0xff); // high byte
		destinationBuffer[index + 1] = (byte)(value & 0xff); // low byte
	}

	public static void writeBigEndianBytesUInt16(int value, byte[] destinationBuffer, int index)
	{
		// Masks to 16 bits first, so 0x12345 writes 23 45.
		int pValue = value & 0xffff;
		destinationBuffer[index] = (byte) (pValue >> 8);
		destinationBuffer[index + 1] = (byte)(pValue & 0xff);
	}

	public static int fromBigEndianToInt32(byte[] bytes, int startIndex)
	{
		if (bytes == null)
		{
			throw new ArgumentNullException("bytes");
		}

		// Needs four bytes from startIndex onward. With a 6-byte array, startIndex 3 fails because
		// 3 + 4 > 6.
		if (startIndex < 0 || startIndex + 4 > bytes.length)
		{
			throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
		}

		// Each byte is masked with 0xff so that sign extension does not spill into higher bits.
		// The bytes 80 00 00 01 give 0x80000001, which is -2147483647.
		return (bytes[startIndex] & 0xff) << 24 | (bytes[startIndex + 1] & 0xff) << 16 | (bytes[startIndex + 2] & 0xff) << 8 | (bytes[startIndex + 3] & 0xff);
	}

	public static float fromBigEndianToSingle(byte[] bytes, int startIndex)
	{
		if (bytes == null)
		{
			throw new ArgumentNullException("bytes");
		}

		if (startIndex < 0 || startIndex + 4 > bytes.length)
		{
			throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
		}

		// Builds a reversed copy so BitConverter.toSingle reads the bytes in the opposite order to
		// the input.
		byte[] array = new byte[4];
		array[0] = bytes[startIndex + 3];
		array[1] = bytes[startIndex + 2];
		array[2] = bytes[startIndex + 1];
		array[3] = bytes[startIndex + 0];

		return BitConverter.toSingle(array, 0);
	}

	public static double fromBigEndianToDouble(byte[] bytes, int startIndex)
	{
		if (bytes == null)
		{
			throw new ArgumentNullException("bytes");
		}

		if (startIndex < 0 || startIndex + 8 > bytes.length)
		{
			throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
		}

		byte[] array = new byte[8];
		array[0] = bytes[startIndex + 7];
		array[1] = bytes[startIndex + 6];
		array[2] = bytes[startIndex + 5];
		array[3] = bytes[startIndex + 4];
		array[4] = bytes[startIndex + 3];
		array[5] = bytes[startIndex + 2];
		array[6] = bytes[startIndex + 1];
		array[7] = bytes[startIndex + 0];

		return BitConverter.toDouble(array, 0);
	}

	public static short fromBigEndianToInt16(byte[] bytes, int startIndex)
	{
		if (bytes == null)
		{
			throw new ArgumentNullException("bytes");
		}

		if (startIndex < 0 || startIndex + 2 > bytes.length)
		{
			throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
		}

		// The result is narrowed to short, so the bytes FF FE give -2.
		return (short)((bytes[startIndex] & 0xff) << 8 | (bytes[startIndex + 1] & 0xff));
	}
}
