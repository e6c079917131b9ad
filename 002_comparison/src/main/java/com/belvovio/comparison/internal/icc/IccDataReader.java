package com.belvovio.comparison.internal.icc;

import com.belvovio.comparison.internal.engine.core.shared.runtime.lang.BitOps;
import com.belvovio.comparison.internal.engine.core.shared.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.engine.core.shared.runtime.system.ByteArrayConverter;
import com.belvovio.comparison.internal.engine.core.shared.runtime.system.io.InputOutputStream;
import com.belvovio.comparison.internal.engine.core.shared.runtime.system.io.SetFontNameOp;

import java.util.Arrays;

/** 
 Data reader
*/
public class IccDataReader
{
	private static final int INITIAL_ARRAY_CAPACITY = 4096;
	
	private SetFontNameOp dataReader;
	
	/** 
	 Initialize new instance of Icc data reader with stream
	 
	 @param stream Stream containing data
	*/
	public IccDataReader(InputOutputStream stream)
	{
		// Rewinds the stream, so every position set later is absolute from its start.
		stream.setPosition(0);
		dataReader = new SetFontNameOp(stream);
	}
	
	/** 
	 Reads a single byte
	 
	 @return Byte value
	*/
	public byte readByte()
	{
		return dataReader.readByte();
	}
	
	/** 
	 Reads UInt16
	 
	 @return Value as int
	*/
	public int readInt()
	{
		// The result is an unsigned 16-bit value held in an int, 0..65535.
		int int16Value = dataReader.readUInt16();
		return decodeUInt16(int16Value);
	}
	
	/** 
	 Reads UInt32
	 
	 @return Value as long
	*/
	public long readLong()
	{
		long uint32Value = dataReader.readUInt32();
		return decodeUInt32(uint32Value);
	}
	
	/** 
	 Reads int32
	 
	 @return Value as long
	*/
	public long readUInt32()
	{
		// Signed counterpart of readLong, decoded the same way.
		long int32Value = dataReader.readInt32();
		return decodeInt32(int32Value);
	}
	
	/** 
	 Reads array of bytes
	 
	 @param count Size of array to read
	 @return Array of bytes
	*/
	public byte[] readBytes(int count)
	{
		return dataReader.readBytes(count);
	}
	
	/** 
	 Reads an array of U8Fixed8 in 0..1 range
	 
	 @param count Array length
	 @return The array in 0..1 range
	*/
	public float[] readU8Array(int count)
	{
		float[] array = new float[count];
		for (int i = 0; i < count; i++)
		{
			// Each byte is taken as unsigned, so 255 maps to 1.0 and 128 to about 0.502.
			array[i] = BitOps.toUnsigned(readByte(), 6) / 255.0f;
		}
		return array;
	}
	
	/** 
	 Reads an array of U16Fixed16 in 0..1 range
	 
	 @param count Array length
	 @return The array in 0..1 range
	*/
	public float[] readU16Array(int count)
	{
		// The array grows with the data actually read, so a count larger than
		// the stream ends with the stream's own end-of-data failure.
		float[] array = new float[Math.min(count, INITIAL_ARRAY_CAPACITY)];
		for (int i = 0; i < count; i++)
		{
			// Example: a count of 10000 grows the array 4096, 8192, then 10000; the length never
			// exceeds count, and a negative count fails at allocation.
			if (i == array.length)
			{
				array = Arrays.copyOf(array, (int) Math.min((long) count, (long) array.length * 2));
			}
			// Example: 32768 becomes about 0.50001.
			array[i] = BitOps.toUnsigned(readInt(), 8) / 65535.0f;
		}
		return array;
	}
	
	/** 
	 Reads an array of Fixed32 in 0..1 range
	 
	 @param count Array length
	 @return The array in 0..1 range
	*/
	public float[] readFixed32Array(int count)
	{
		float[] array = new float[count];
		for (int i = 0; i < count; i++)
		{
			// Divides by 65536, so a raw 0x00018000 reads as 1.5.
			array[i] = BitOps.toInt(readLong(), 10) / 65536.0f;
		}
		return array;
	}
	
	/** 
	 Reads array of UInt32
	 
	 @param count Array length
	 @return Resulting array
	*/
	public long[] readLongArray(int count)
	{
		long[] result = new long[count];
		for (int i = 0; i < result.length; i++)
		{
			result[i] = readLong();
		}
		return result;
	}
	
	private static int decodeUInt16(int uint16Value)
	{
		byte[] uint16Bytes = ByteArrayConverter.int16ToBytes(uint16Value);
		// Byte 0 becomes the high half of the result.
		int uint16Val = (BitOps.toInt(uint16Bytes[0], 6) << 8) | BitOps.toInt(uint16Bytes[1], 6);
		return BitOps.toUint16(uint16Val, 9);
	}
	
	private static long decodeUInt32(long uint32Value)
	{
		byte[] uint32Bytes = ByteArrayConverter.uint32ToBytes(uint32Value);
		ArrayHelper.reverse(ArrayHelper.asList(uint32Bytes));
		return ByteArrayConverter.bytesToUInt32(uint32Bytes, 0);
	}
	
	private static long decodeInt32(long int32Value)
	{
		byte[] int32Bytes = ByteArrayConverter.int32ToBytes(int32Value);
		ArrayHelper.reverse(ArrayHelper.asList(int32Bytes));
		return ByteArrayConverter.bytesToInt32(int32Bytes, 0);
	}
	
	public long getPosition2()
	{
		return dataReader.getStream().getPosition();
	}
	
	/**
	 * Absolute position in the underlying stream, not relative to any tag.
	 */
	public void setPosition2(long value)
	{
		dataReader.getStream().setPosition(value);
	}
}
