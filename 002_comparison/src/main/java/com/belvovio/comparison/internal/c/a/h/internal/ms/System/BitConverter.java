/*
 * Converts between primitive values and byte arrays through ByteArrayUtil, and every read and
 * write call passes true as its last argument. The unsigned variants mask values so that the
 * unsigned range fits in a wider signed Java type, and toString renders a byte slice as
 * hyphen-separated hex.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

import com.belvovio.comparison.internal.thirdparty.runtime.net.internal.ms.core.System.ByteArrayUtil;

/**
 * Converts base data types to an array of bytes, and an array of bytes to
 * base data types.
 */
public class BitConverter {

	public static int toUInt16(byte[] value, int startIndex) {
		// ByteArrayUtil receives startIndex times 8, so index 2 is passed as 16; the mask turns a
		// signed short of -1 into 65535.
		return ByteArrayUtil.getShort(value, startIndex << 3, true) & 65535;
	}

	public static long toUInt32(byte[] value, int startIndex) {
		// The mask keeps the low 32 bits, so an int of -1 becomes 4294967295.
		return ByteArrayUtil.getInt(value, startIndex << 3, true) & 4294967295l;
	}

	public static long toUInt64(byte[] value, int startIndex) {
		// A long has no wider type, so values above Long.MAX_VALUE come back negative.
		return ByteArrayUtil.getLong(value, startIndex << 3, true);
	}

	public static int toInt16(byte[] value, int startIndex) {
		return ByteArrayUtil.getShort(value, startIndex << 3, true);
	}

	public static int toInt32(byte[] value, int startIndex) {
		return ByteArrayUtil.getInt(value, startIndex << 3, true);
	}

	public static long toInt64(byte[] value, int startIndex) {
		return ByteArrayUtil.getLong(value, startIndex << 3, true);
	}

	public static float toSingle(byte[] value, int startIndex) {
		return ByteArrayUtil.getFloat(value, startIndex << 3, true);
	}

	public static double toDouble(byte[] value, int startIndex) {
		return ByteArrayUtil.getDouble(value, startIndex << 3, true);
	}

	public static byte[] getBytesDouble(double value) {
		return ByteArrayUtil.toArray(value, true);
	}

	public static byte[] getBytesSingle(float value) {
		return ByteArrayUtil.toArray(value, true);
	}

	public static byte[] getBytesInt16(short value) {
		return ByteArrayUtil.toArray(value, true);
	}

	public static byte[] getBytesUInt16(int value) {
		// Only the low 16 bits survive the cast, so 65541 is written as 5.
		return ByteArrayUtil.toArray((short) (value & 65535), true);
	}

	public static byte[] getBytesInt32(int value) {
		return ByteArrayUtil.toArray(value, true);
	}

	public static byte[] getBytesUInt32(long value) {
		return ByteArrayUtil.toArray((int) (value & 4294967295l), true);
	}

	public static byte[] getBytesInt64(long value) {
		return ByteArrayUtil.toArray(value, true);
	}

	public static byte[] getBytesUInt64(long value) {
		return ByteArrayUtil.toArray(value, true);
	}

	public static String toString(byte[] value) {
		return toString(value, 0);
	}

	public static String toString(byte[] value, int startIndex) {
		return toString(value, startIndex, value.length - startIndex);
	}

	/**
	 * The slice is copied first, so System.arraycopy throws if startIndex plus length runs past
	 * the end of value.
	 */
	public static String toString(byte[] value, int startIndex, int length) {
		byte[] buf = new byte[length];
		System.arraycopy(value, startIndex, buf, 0, length);
		return ByteArrayUtil.toString(buf, ByteArrayUtil.Format.HEX, ByteArrayUtil.Separator.HYPHEN, false, ByteArrayUtil.Declaration.NONE);
	}

    public static long doubleToInt64Bits(double value) {
        // This relies on getBytesDouble and toInt64 agreeing on byte layout.
        byte[] result = getBytesDouble(value);
        return toInt64(result, 0);
    }
}
