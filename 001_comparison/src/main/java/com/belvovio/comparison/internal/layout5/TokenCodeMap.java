/*
 * Translates small byte codes to and from integer codes through static tables, and between two
 * byte numberings through switch mappings. The static initializer fills the tables once, when the
 * class loads. lookup, lookupOrDefault and the readByte methods all resolve through the
 * integer-to-byte table, which the build methods either expose as it is or reshape into new maps.
 * Unknown codes fall back to a caller-given byte, with -1 used by lookup and readByte, or make the
 * switch mappings throw ArgumentOutOfRangeException.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.base.collections.IntegerMap;
import com.belvovio.comparison.internal.layout5.base.collections.MapEntry;
import com.belvovio.comparison.internal.layout5.base.lang.Iterables;
import com.belvovio.comparison.internal.layout5.base.system.CloseableIterator;
import com.belvovio.comparison.internal.layout5.base.system.IntFormatter;
import com.belvovio.comparison.internal.layout5.exceptions.ArgumentOutOfRangeException;

import java.util.Iterator;

class TokenCodeMap
{
	private static final IntegerMap<Byte, Integer> byteToIntMap;
	private static final IntegerMap<Integer, Byte> intToByteMap;

	/**
	 * byteToIntMap sends bytes -1 through 24 to integer codes, with both -1 and 12 giving 21.
	 * intToByteMap holds the reverse, where 21 resolves to 12 and the extra key 53 also gives 12,
	 * so no integer maps back to -1.
	 */
	static
	{
		byteToIntMap = new CacheMap<Byte, Integer>();
		byteToIntMap.addItem((byte)-1, 21);
		byteToIntMap.addItem((byte)0, 3);
		byteToIntMap.addItem((byte)1, 4);
		byteToIntMap.addItem((byte)2, 5);
		byteToIntMap.addItem((byte)3, 6);
		byteToIntMap.addItem((byte)4, 7);
		byteToIntMap.addItem((byte)5, 8);
		byteToIntMap.addItem((byte)6, 9);
		byteToIntMap.addItem((byte)7, 10);
		byteToIntMap.addItem((byte)8, 11);
		byteToIntMap.addItem((byte)9, 12);
		byteToIntMap.addItem((byte)10, 19);
		byteToIntMap.addItem((byte)11, 20);
		byteToIntMap.addItem((byte)12, 21);
		byteToIntMap.addItem((byte)13, 35);
		byteToIntMap.addItem((byte)14, 36);
		byteToIntMap.addItem((byte)15, 37);
		byteToIntMap.addItem((byte)16, 38);
		byteToIntMap.addItem((byte)17, 39);
		byteToIntMap.addItem((byte)18, 40);
		byteToIntMap.addItem((byte)19, 41);
		byteToIntMap.addItem((byte)20, 42);
		byteToIntMap.addItem((byte)21, 43);
		byteToIntMap.addItem((byte)22, 44);
		byteToIntMap.addItem((byte)23, 51);
		byteToIntMap.addItem((byte)24, 52);
		intToByteMap = new CacheMap<Integer, Byte>();
		intToByteMap.addItem(3, (byte)0);
		intToByteMap.addItem(4, (byte)1);
		intToByteMap.addItem(5, (byte)2);
		intToByteMap.addItem(6, (byte)3);
		intToByteMap.addItem(7, (byte)4);
		intToByteMap.addItem(8, (byte)5);
		intToByteMap.addItem(9, (byte)6);
		intToByteMap.addItem(10, (byte)7);
		intToByteMap.addItem(11, (byte)8);
		intToByteMap.addItem(12, (byte)9);
		intToByteMap.addItem(19, (byte)10);
		intToByteMap.addItem(20, (byte)11);
		intToByteMap.addItem(21, (byte)12);
		intToByteMap.addItem(35, (byte)13);
		intToByteMap.addItem(36, (byte)14);
		intToByteMap.addItem(37, (byte)15);
		intToByteMap.addItem(38, (byte)16);
		intToByteMap.addItem(39, (byte)17);
		intToByteMap.addItem(40, (byte)18);
		intToByteMap.addItem(41, (byte)19);
		intToByteMap.addItem(42, (byte)20);
		intToByteMap.addItem(43, (byte)21);
		intToByteMap.addItem(44, (byte)22);
		intToByteMap.addItem(51, (byte)23);
		intToByteMap.addItem(52, (byte)24);
		intToByteMap.addItem(53, (byte)12);
	}

	/**
	 * Keeps -1, 0 to 12, 21 and 25 as they are, folds 13 to 20 onto 0 to 7 and 22 to 24 onto 9 to
	 * 11, so 15 becomes 2. Any other value, including 26 and every negative other than -1, throws.
	 */
	static byte mapToLegacy(byte value)
	{
		switch (value)
		{
			case -1:
				return -1;
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 25:
				return value;
			case 13:
				return 0;
			case 14:
				return 1;
			case 15:
				return 2;
			case 16:
				return 3;
			case 17:
				return 4;
			case 18:
				return 5;
			case 19:
				return 6;
			case 20:
				return 7;
			case 21:
				return 21;
			case 22:
				return 9;
			case 23:
				return 10;
			case 24:
				return 11;
			default:
				throw new ArgumentOutOfRangeException(StringDecoder2.decode(new byte[] { }), Byte.valueOf(value), null);
		}
	}

	/**
	 * Sends 0 to 7 to 13 to 20, 8 to 21 and 9 to 11 to 22 to 24, and passes -1, 12 and 13 to 25
	 * through. So mapFromLegacy(mapToLegacy(15)) returns 15, while 5 and 18 both come back as 18.
	 */
	static byte mapFromLegacy(byte value)
	{
		switch (value)
		{
			case -1:
				return -1;
			case 0:
				return 13;
			case 1:
				return 14;
			case 2:
				return 15;
			case 3:
				return 16;
			case 4:
				return 17;
			case 5:
				return 18;
			case 6:
				return 19;
			case 7:
				return 20;
			case 8:
				return 21;
			case 9:
				return 22;
			case 10:
				return 23;
			case 11:
				return 24;
			case 12:
				return 12;
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
				return value;
			default:
				throw new ArgumentOutOfRangeException(StringDecoder2.decode(new byte[] { }), Byte.valueOf(value), null);
		}
	}

	/**
	 * The one-element array is the out slot that tryGetValue fills. When the key is absent the
	 * fallback is returned instead, so key 53 yields 12 and key 13 yields the fallback.
	 */
	static byte lookupOrDefault(int key, byte fallback)
	{
		Byte[] res = new Byte[] { (byte)0 };
		if (!intToByteMap.tryGetValue(key, res))
		{
			res[0] = fallback;
		}
		return res[0];
	}

	/**
	 * -1 serves as the not-found marker, since no intToByteMap entry produces it.
	 */
	static byte lookup(int key)
	{
		return lookupOrDefault(key, (byte)-1);
	}

	/**
	 * Returns the shared static table itself, so any change a caller makes is seen by lookup and
	 * by every later build call.
	 */
	static IntegerMap<Integer, Byte> getIntToByteMap()
	{
		return intToByteMap;
	}

	/**
	 * Builds a new map on each call covering only integer codes 3 to 12 and 35 to 44, without the
	 * 19 to 21 and 51 to 53 entries that intToByteMap has.
	 */
	static IntegerMap<Double, Byte> buildDoubleToByteMap()
	{
		IntegerMap<Double, Byte> result = new CacheMap<Double, Byte>();
		result.addItem(3.0, (byte)0);
		result.addItem(4.0, (byte)1);
		result.addItem(5.0, (byte)2);
		result.addItem(6.0, (byte)3);
		result.addItem(7.0, (byte)4);
		result.addItem(8.0, (byte)5);
		result.addItem(9.0, (byte)6);
		result.addItem(10.0, (byte)7);
		result.addItem(11.0, (byte)8);
		result.addItem(12.0, (byte)9);
		result.addItem(35.0, (byte)13);
		result.addItem(36.0, (byte)14);
		result.addItem(37.0, (byte)15);
		result.addItem(38.0, (byte)16);
		result.addItem(39.0, (byte)17);
		result.addItem(40.0, (byte)18);
		result.addItem(41.0, (byte)19);
		result.addItem(42.0, (byte)20);
		result.addItem(43.0, (byte)21);
		result.addItem(44.0, (byte)22);
		return result;
	}

	/**
	 * Builds a new map on each call from the current contents of intToByteMap, keying each byte by
	 * IntFormatter.format of its integer. Both 21 and 53 still carry byte 12.
	 */
	static IntegerMap<String, Byte> buildStringToByteMap()
	{
		IntegerMap<Integer, Byte> source = getIntToByteMap();
		IntegerMap<String, Byte> result = new CacheMap<String, Byte>();
		Iterator iterator = source.iterate();
		try
		{
			while (iterator.hasNext())
			{
				MapEntry item = (MapEntry)iterator.next();
				result.addItem(IntFormatter.format(((Integer)item.getKey()).intValue()), (Byte)item.getValue());
			}
		}
		finally
		{
			// the enumeration may hold resources that must be released
			if (Iterables.isOfType(iterator, CloseableIterator.class))
			{
				((CloseableIterator)iterator).dispose();
			}
		}
		return result;
	}

	/**
	 * Same as readByteOrDefault with -1 returned for unknown codes.
	 */
	static byte readByte(ByteSlice slice, int offset)
	{
		return readByteOrDefault(slice, offset, (byte)-1);
	}

	/**
	 * Masking keeps keys in 0 to 65535, so a stored 0xFFFF is looked up as 65535 rather than -1
	 * and returns defaultVal, while a stored 35 yields 13.
	 */
	static byte readByteOrDefault(ByteSlice slice, int index, byte defaultVal)
	{
		// the stored key is an unsigned 16-bit value
		return lookupOrDefault(BinaryValueConverter.readInt16(slice.copy(), index) & 0xFFFF, defaultVal);
	}
}
