/*
 * Splits a 16.16 fixed-point number into its parts. Bytes 0 and 1 of the converted array form the
 * fraction and bytes 2 and 3 the signed integer part, each with the higher-indexed byte as the
 * high byte, and the float value is computed once in the constructor.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.formats.ppt.runtime.bits.BitOps;
import com.belvovio.comparison.internal.core.formats.ppt.runtime.system.ByteConverter;

/**
 * floating point 16.16.
 */
public class FixedPointValue 
{
	private final float value;
	private final short integerPart;
	private final int fractionPart;

	public FixedPointValue(long intValue)
	{
		byte[] mas = ByteConverter.toBytes(intValue);

		fractionPart = BitOps.toSigned(((BitOps.unsignedByte(mas[1], 6) << 8) + ((BitOps.unsignedByte(mas[0], 6) << 0))), 9);
		integerPart = BitOps.toSignedShort(((BitOps.unsignedByte(mas[3], 6) << 8) + ((BitOps.unsignedByte(mas[2], 6) << 0))), 9);

		value = integerPart + (BitOps.shiftRightUnsigned(fractionPart, 8) / 65536f);

	}

	/** Gets value as single float. */
	public float getValue() 
	{  
		return value;
	}
}
