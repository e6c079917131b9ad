package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.collections.IndexTable;
import com.belvovio.comparison.internal.fields.system.core.CellAnchor;
import com.belvovio.comparison.internal.fields.system.core.Coordinate;
import com.belvovio.comparison.internal.fields.system.core.DoubleParser;
import com.belvovio.comparison.internal.fields.system.core.EndOfStreamException;
import com.belvovio.comparison.internal.fields.system.core.Geometry;
import com.belvovio.comparison.internal.fields.system.core.StringUtils;
import com.belvovio.comparison.internal.fields.system.core.TimeSpec;
import com.belvovio.comparison.internal.fields.system.drawing.Color;
import com.belvovio.comparison.internal.fields.system.io.ByteSource;
import com.belvovio.comparison.internal.fields.system.io.ByteStream;
import com.belvovio.comparison.internal.fields.system.io.StreamReader;
import com.belvovio.comparison.internal.fields.system.runtime.AttributeIndex;
import com.belvovio.comparison.internal.fields.system.runtime.BitUtils;
import com.belvovio.comparison.internal.fields.system.text.TextCodec;

/**
 * Utility class for reading different data types from byte buffers and streams
 */
class ByteReader
{
	public static Coordinate baseDate = new Coordinate(1983, 12, 31);

	public static void readEntry(ByteSource stream, ProjectModel doc)
	{
		stream.seek(0L, 0);
		DiagramLoader view = new DiagramLoader(stream);
		ContentSet fileContent = view.getContent();
		EntryHeader diagram = new EntryHeader(new ByteStream(((LookupByteBuffer)fileContent.lookup(EntryHeader.EMPTY)).getBuffer(), false));

		doc.setCurrentSpan(new EvalResult(parseFirstCode(diagram.getValue()), parseSecondCode(diagram.getName())));
		doc.setDefaultView(view);
	}

	private static int parseFirstCode(String dim)
	{
		int value = 0;
		switch (codeLookup.indexOf(dim))
		{
			case 0:
				value = 3;
				break;
			case 1:
				value = 4;
				break;
			case 2:
				value = 5;
				break;
			case 3:
				value = 6;
				break;
			case 4:
				value = 7;
				break;
			case 5:
				value = 8;
				break;
			case 6:
				value = 9;
				break;
			default:
				value = 0;
				break;
		}
		return value;
	}

	private static int parseSecondCode(String dim)
	{
		int value = 0;
		if (dim != null)
		{
			switch (codeLookup.indexOf(dim))
			{
				case 7:
					value = 1;
					break;
				case 8:
					value = 2;
					break;
				case 9:
					value = 3;
					break;
				case 10:
					value = 4;
					break;
				case 11:
					value = 5;
					break;
				case 12:
					value = 6;
					break;
				default:
					value = 0;
					break;
			}
		}
		return value;
	}

	private static final double lowerBound = BitUtils.toDouble(Geometry.MIN_VALUE, 15);

	private static final double upperBound = BitUtils.toDouble(Geometry.MAX_VALUE, 15);

	/**
    * Reads a 16-byte identifier structure from byte array at specified offset and formats it as a string
    * @param buffer Bytes buffer
    * @param offset Start offset
    * @return Formatted string
    */
	public static String readString(byte[] buffer, int offset)
	{
		long endTime = BitUtils.toInt64(readInt32(buffer, offset), 9);
		offset += 4;

		int endHolidayIndex = readInt16(buffer, offset);
		offset += 2;

		int startHolidayIndex = readInt16(buffer, offset);
		offset += 2;

		TimeSpec dt = new TimeSpec(endTime,
				endHolidayIndex,
				startHolidayIndex,
				(short) buffer[offset], (short) buffer[offset + 1], (short) buffer[offset + 2], (short) buffer[offset + 3], (short) buffer[offset + 4],
				(short) buffer[offset + 5], (short) buffer[offset + 6], (short) buffer[offset + 7]);
		return StringUtils.normalize(dt.format(StringDecoder.decode(new byte[] {})));
	}

	/**
    * Reads little-endian unsigned value of specified length from stream
    *
    * @param stream Stream to read from
    * @param length Count of bytes to read
    * @return Int32 value from stream
    */
	public static int readUnsigned(ByteSource stream, int length)
	{
		byte[] bytes = new byte[length];
		if (stream.read(bytes, 0, bytes.length) != bytes.length)
		{
			throw new EndOfStreamException();
		}
		return (int) readUnsignedLong(bytes, 0, length);
	}

	public static int readInt(ByteSource stream)
	{
		return readUnsigned(stream, 4);
	}

	/**
    * Reads Int32 from byte array from specified offset
    * @param buffer byte array
    * @param offset Offset
    * @return Int32 value from stream
    */
	public static int readInt32(byte[] buffer, int offset)
	{
		return (int) readUnsignedLong(buffer, offset, 4);
	}

	public static long readUnsignedLong(byte[] bytes, int offset, int bytesCount)
	{
		long result = 0;
		for (int i = 0; i < bytesCount; i++)
		{
			result = result * 256 + (bytes[offset + bytesCount - i - 1] & 0xFF);
		}
		return result;
	}

	/**
    * Read bytes from stream
    * @param stream stream
    * @param count Count of bytes to read
    * @return Buffer of count bytes, filled as far as the stream allowed
    */
	public static byte[] readBytes(ByteSource stream, int count)
	{
		// read bytes from a stream without detecting EOF as we suppose to gather count items from the stream.
		byte[] result = new byte[count];
		if (stream.read(result, 0, result.length) != result.length)
		{
			return result;
		}
		return result;
	}

	/**
    * Read null-terminated ascii from byte array
    * @param bytes byte array
    * @return String value
    */
	public static String decodeAscii(byte[] bytes)
	{
		if (bytes != null)
		{
			int index = measureString(bytes, 0, bytes.length);

			return TextCodec.getAscii().decode(bytes, 0, index);
		}
		return null;
	}

	/**
    * Read UTF-encoded string from byte array
    * @param bytes byte array
    * @return String value
    */
	public static String decodeUtf8(byte[] bytes)
	{
		if (bytes != null)
		{
			return TextCodec.getUtf8().decodeAll(bytes);
		}
		return null;
	}

	/**
    * Read null-terminated string from byte array
    * @param buffer byte array
    * @param offset Start offset
    * @return String value
    */
	public static String readCString(byte[] buffer, int offset)
	{
		TextBuffer res = new TextBuffer();
		for (int i = 0; offset + i < buffer.length; i++)
		{
			char c = (char) (buffer[offset + i] & 0xFF);
			if (c == 0)
			{
				break;
			}

			res.appendChar(c);
		}
		return res.toString();
	}

	/**
    * Read null-terminated string from byte array starting from specified offset and with specified byte capacity
    * @param bytes  Source bytes
    * @param offset Start offset
    * @param count  Number of bytes to read
    * @return String value
    */
	public static String decodeRange(byte[] bytes, int offset, int count)
	{
		if (bytes != null)
		{
			// Get end of string
			int n = measureString(bytes, offset, count);
			return TextCodec.getAscii().decode(bytes, offset, n);
		}
		return null;
	}

	/**
    * Decode null-terminated string from byte array with custom offset
    * @param bytes  Source bytes
    * @param offset Start offset for decoding
    * @return String value
    */
	public static String decodeFrom(byte[] bytes, int offset)
	{
		if (bytes != null)
		{
			// Get end of string
			int n = measureString(bytes, offset, bytes.length - offset);
			return TextCodec.getAscii().decode(bytes, offset, n);
		}
		return null;
	}

	/**
    * Reads unsigned Int16 from byte array
    * @param buffer bytes buffer
    * @param offset Start offset
    * @return Int16 value
    */
	public static int readInt16(byte[] buffer, int offset)
	{
		return (int) readUnsignedLong(buffer, offset, 2);
	}

	public static int readInt16Stream(ByteSource stream)
	{
		return readInt16(readBytes(stream, 2), 0);
	}

	/**
    * Read single byte
    * @param buffer byte buffer
    * @return Byte value from buffer
    */
	public static byte readByte(byte[] buffer)
	{
		return readByteAt(buffer, 0);
	}

	/**
    * Read single byte at specified offset
    * @param buffer byte buffer
    * @param offset Offset to start read
    * @return Byte at specified offset
    */
	public static byte readByteAt(byte[] buffer, int offset)
	{
		ByteStream buffStream = new ByteStream(buffer);
		try
		{
			StreamReader reader = new StreamReader(buffStream);
			reader.getPositioner().seek(offset, 0);

			// Return the byte
			return reader.readRawByte();
		}
		finally
		{
			buffStream.dispose();
		}
	}

	/**
    * Reads DateTime stored as count of days from baseDate
    *
    * @param buffer Array of bytes to parse object from
    * @param offset Offset in buffer parse from
    * @param doc License info
    * @return DateTime object
    */
	public static Coordinate readDateTime(byte[] buffer, int offset, ProjectModel doc)
	{
		Coordinate ret = new Coordinate();
		long n = readInt16(buffer, offset) & 0xFFFF;

		// Unset value
		if (n == 0xFFFF)
		{
			Coordinate.UNSET.copyInto(ret);
		}
		else
		{
			ret = new Coordinate(baseDate.ticks() + n * 24 * 60 * 60 * 1000 * 10000);
		}
		return adjustYear(doc, ret.copy());
	}

	/**
    * Read time offset as int16 and days from baseDate as int16 and resulting value is a DateTime
    *
    * @param buffer Array of bytes to parse object from
    * @param offset Offset in buffer parse from
    * @param doc License info
    * @return DateTime object
    */
	public static Coordinate readDateTimeMinutes(byte[] buffer, int offset, ProjectModel doc)
	{
		Coordinate ret = new Coordinate();
		// Read days as the second two bytes
		long n = readInt16(buffer, offset + 2) & 0xFFFF;

		if (n == 0xFFFF)
		{
			Coordinate.UNSET.copyInto(ret);
		}
		else
		{
			long mins = readInt16(buffer, offset) & 0xFFFF;
			if (mins == 0xFFFF)
			{
				mins = 0;
			}
			Coordinate date = date = Coordinate.plus(baseDate,
					new CellAnchor((n * 24 * 60 * 60 * 1000 + mins * 6 * 1000) * 10000));
			date.copyInto(ret);
		}
		return adjustYear(doc, ret.copy());
	}

	/**
    * Check for evaluation mode and if the applied license has met some conditions
    *
    * @param doc License info
    * @param ret Returning value
    * @return 2000 year if the applied license meet the criterias, otherwise the actual one
    */
	static Coordinate adjustYear(ProjectModel doc, Coordinate ret)
	{
		int license = doc != null ? doc.readCheckedFlags() : 0;
		// The license object could be null
		if (license == 1 || license == 0 && Edition.current() == EditionType.Evaluation)
		{
			ret = new Coordinate(2000, ret.year(), ret.month(), ret.day(), ret.hour(), ret.minute(), ret.second());
		}
		return ret;
	}

	/**
    * Reads Time value from byte array. Base date is 0010-01-01
    * @param buffer bytes buffer
    * @param offset Start offset
    * @return DateTime value
    */
	public static Coordinate readTime(byte[] buffer, int offset)
	{
		int time = (readInt16(buffer, offset) & 0xFFFF) / 10;
		return new Coordinate(10, 1, 1, // From base date
				time / 60, time % 60, 0); // Time of day
	}

	/**
    * Read double
    * @param bytes bytes buffer
    * @param offset Start offset
    * @return Double value
    */
	public static double readDouble(byte[] bytes, int offset)
	{
		if (bytes != null)
		{
			ByteStream buffStream = new ByteStream(bytes, offset, 8, true);
			try
			{
				return new StreamReader(buffStream).readRawDouble();
			}
			finally
			{
				buffStream.dispose();
			}
		}
		return 0d;
	}

	/**
    * Convert double into decimal with 14th type code
    * @param bytes bytes buffer
    * @param offset Start offset
    * @return Decimal value
    *
    * @see Geometry
    */
	public static Geometry readDecimal(byte[] bytes, int offset)
	{
		if (bytes != null)
		{
			ByteStream buffStream = new ByteStream(bytes, offset, 8, true);
			try
			{
				StreamReader reader = new StreamReader(buffStream);
				double d = reader.readRawDouble();

				// Check that the double value fits the decimal range
				if (!DoubleParser.isInvalid(d) && d >= lowerBound && d <= upperBound)
				{
					return BitUtils.toDecimal(d, 14);
				}
				return new Geometry(StringDecoder.decode(new byte[] {}));
			}
			finally
			{
				buffStream.dispose();
			}
		}
		return new Geometry(StringDecoder.decode(new byte[] {}));
	}

	/**
    * Read percent value
    * @param bytes Bytes buffer
    * @param offset Start offset
    * @return Percent value as decimal
    */
	public static Geometry readPercent(byte[] bytes, int offset)
	{
		if (bytes != null)
		{
			ByteStream buffStream = new ByteStream(bytes, offset, 8, true);
			try
			{
				StreamReader reader = new StreamReader(buffStream);
				double d = reader.readRawDouble();

				// Check that the double value fits the decimal range
				if (!DoubleParser.isInvalid(d) && d >= lowerBound && d <= upperBound)
				{
					return BitUtils.toDecimal(d / 100.0, 14);
				}
				return new Geometry(StringDecoder.decode(new byte[] {}));
			}
			finally
			{
				buffStream.dispose();
			}
		}
		return new Geometry(StringDecoder.decode(new byte[] {}));
	}

    /**
	* Reads a time span stored as Int32 value multiplied by 6 * 1E07
	*
	* @param buffer Bytes buffer
	* @param offset Start offset
	* @return TimeSpan value
	*/
	public static CellAnchor readSpan(byte[] buffer, int offset)
	{
	    return new CellAnchor(BitUtils.objectToInt64(Double.valueOf(readInt32(buffer, offset) * 6 * 1E07), 14));
	}

    /**
	* Read Date as an offset from baseDate
	*
	* @param buffer Bytes buffer
	* @param offset Start offset
	* @return DateTime value based on baseDate
	*/
	public static Coordinate readDate(byte[] buffer, int offset)
	{
	    return Coordinate.plus(baseDate, new CellAnchor(readInt32(buffer, offset) * 6 * 10000000L));
	}

    /**
	* Convert a value into a time span of 60000000 ticks per unit
	*
	* @param minutes Value to convert
	* @param offset  Offset
	* @return TimeSpan value
	*/
	public static CellAnchor toSpan(long minutes, int offset)
	{
	    return new CellAnchor((long)(minutes * 10000000 * 6));
	}

    /**
	* Convert a value into a time span of 60000000 ticks per unit
	*
	* @param minutes Value to convert
	* @return TimeSpan value
	*/
	public static CellAnchor minutesToSpan(int minutes)
	{
	    return new CellAnchor((long)minutes * 10000000 * 6);
	}

    /**
	* Read duration stored as double value
	*
	* @param buffer Bytes buffer
	* @param offset Offset
	* @return TimeSpan value
	*/
	public static CellAnchor readDurationSpan(byte[] buffer, int offset)
	{
	    return new CellAnchor((long) readDouble(buffer, offset) * 100000L * 6L);
	}

    /**
	* Format duration according to time unit
	*
	* @param unit  Unit in which duration was set
	* @param value Duration value
	* @return String with atached word for some unit
	*/
	public static String formatUnit(int unit, int value)
	{
	    if (value == 0)
	    {
	        return StringUtils.EMPTY;
	    }

	    switch (unit)
	    {
	        case 14400:
	            return StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { BitUtils.box(Integer.valueOf(value)) });

	        case 432000:
	            return StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { BitUtils.box(Integer.valueOf(value)) });

	        case 10:
	            return StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { BitUtils.box(Integer.valueOf(value)) });

	        case 600:
	            return StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { BitUtils.box(Integer.valueOf(value)) });

	        case 4200:
	            return StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { BitUtils.box(Integer.valueOf(value)) });

	        case 21000:
	            return StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { BitUtils.box(Integer.valueOf(value)) });

	        case 84000:
	            return StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { BitUtils.box(Integer.valueOf(value)) });

	        case 100800:
	            return StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { BitUtils.box(Integer.valueOf(value)) });

	        default:
	            return StringUtils.EMPTY;
	    }
	}

    /**
	* Reads big-endian Int64 from stream
	* @param stream Stream to read value from
	* @return Int64 value
	*/
	public static long readInt64(ByteSource stream)
	{
	    long n = 0;
	    byte[] bytes = readBytes(stream, 8);
	    for (int i = 0; i < 8; i++)
	    {
	        n <<= 8;
	        n += bytes[i] & 0xFF;
	    }
	    return n;
	}

    /**
	* Reads little-endian Int64 from byte array start at specified offset
	* @param buffer Byte buffer
	* @param offset Start offset
	* @return Int64 value
	*/
	public static long readLongLE(byte[] buffer, int offset)
	{
	    long n = 0;
	    for (int i = 0; i < 8; i++)
	    {
	        //  little-endian
	        n += ((long)buffer[offset + i] & 0xFF) << 8 * i;
	    }
	    return n;
	}

    /**
	* Reads little-endian 48-bit value from byte array start at specified offset
	* @param buffer Byte buffer
	* @param offset Start offset
	* @return Int48 value
	*/
	public static long readLong48LE(byte[] buffer, int offset)
	{
	    long n = 0;
	    for (int i = 0; i < 6; i++)
	    {
	        //  little-endian
	        n += ((long)buffer[offset + i] & 0xFF) << 8 * i;
	    }
	    return n;
	}

    /**
	* Read ticks bytes and return DateTime from it
	*
	* @param buffer Bytes buffer
	* @param offset Start offset
	* @return DateTime from ticks
	*/
	public static Coordinate readTicks(byte[] buffer, int offset)
	{
	    return Coordinate.fromTicks(readLongLE(buffer, offset));
	}

	public static void writeInt32(int num, byte[] stream, int offset)
	{
	    long temp = (long)num;

	    // little-endian
	    for (int i = 0; i < 4; i++)
	    {
	        stream[offset + i] = (byte)((temp & 0xFFFFFFFFL) & 0xFF);
	        temp = temp & 0xFFFFFFFFL;
	        temp = temp >> 8;
	    }
	}

    public static void copyBytes(byte[] src, byte[] dst, int offset)
	{
		for (int i = 0; i < src.length; i ++)
		{
			dst[offset + i] = src[i];
		}
	}

    public static byte[] toBytes(int x)
	{
		byte[] data = new byte[4];
		writeInt32(x, data, 0);
		return data;
	}

	/// <summary>
	/// Get element from dictionary by key or default value if key does not exists
	/// </summary>
	/// <param name="dict">IndexTable</param>
	/// <param name="key">Any key</param>
	/// <param name="defaultValue">Value by default if key not found</param>
	/// <typeparam name="K">Type of key</typeparam>
	/// <typeparam name="V">Type of value</typeparam>
	public static <K, V> Object lookupOrDefault(IndexTable<K, V> dict, K key, V defaultValue)
	{
	    if (dict.containsKey(key))
	    {
	        return BitUtils.box(dict.get(key));
	    }
    	return BitUtils.box(defaultValue);
	}

	/// <summary>
	/// Read Color in RGB format. Ex: 255,0,0
	/// </summary>
	/// <param name="bytes">Bytes buffer</param>
	/// <param name="offset">Start offset position</param>
	/// <returns>Color value</returns>
	public static Color readColor(byte[] bytes, int offset)
	{
	    if (bytes.length > offset + 3)
	    {
	        return Color.fromRgb(bytes[offset] & 0xFF, bytes[offset + 1] & 0xFF, bytes[offset + 2] & 0xFF);
	    }
    	return Color.empty();
	}

	/// <summary>
	/// Mask all special bits in single byte
	/// </summary>
	/// <param name="b">Bit byte</param>
	/// <returns>int with all bits set</returns>
	public static int maskFlags(byte b)
	{
	    boolean bold = (b & ((byte)0x01)) != 0;
	    boolean italic = (b & ((byte)0x02)) != 0;
	    boolean underline = (b & ((byte)0x04)) != 0;
	    boolean strike = (b & ((byte)0x08)) != 0;
	    int res = 0;
	    if (bold)
	    {
	        res |= (1 << 0);
	    }
	    if (italic)
	    {
	        res |= (1 << 1);
	    }
	    if (underline)
	    {
	        res |= (1 << 2);
	    }
	    if (strike)
	    {
	        res |= (1 << 3);
	    }
	    return res;
	}

	/// <summary>
	/// Read Int32 value, treating -1 as 0
	/// </summary>
	/// <param name="bytes">Bytes buffer</param>
	/// <param name="offset">Start offset position</param>
	/// <returns>Int value, or zero for -1</returns>
	public static int readNonNegative(byte[] bytes, int offset)
	{
	    int value = readInt32(bytes, offset);
	    if (value == -1)
	        return 0;
	    return value;
	}

	/// <summary>
	/// Get string length inside bytes array up to 0x0000 (two bytes)
	/// </summary>
	/// <param name="bytes">Bytes buffer</param>
	/// <param name="offset">Offset to start scan</param>
	/// <param name="count">Number of bytes to read to scan</param>
	/// <returns>String length</returns>
	private static int measureString(byte[] bytes, int offset, int count)
	{
	    // Go through pairs of bytes
	    int i = offset;
	    while (i + 1 < offset + count && !(BitUtils.bitAt(Byte.valueOf(bytes[i]), 6) == 0 && BitUtils.bitAt(Byte.valueOf(bytes[i + 1]), 6) == 0))
	    {
	        // Skip two bytes
	        i += 2;
	    }
	    int len = i - offset;
	    return len;
	}

	private static final AttributeIndex codeLookup = new AttributeIndex(StringDecoder.decode(new byte[] {}),
		StringDecoder.decode(new byte[] {}),
		StringDecoder.decode(new byte[] {}),
		StringDecoder.decode(new byte[] {}),
		StringDecoder.decode(new byte[] {}),
		StringDecoder.decode(new byte[] {}),
		StringDecoder.decode(new byte[] {}),
		StringDecoder.decode(new byte[] {}),
		StringDecoder.decode(new byte[] {}),
		StringDecoder.decode(new byte[] {}),
		StringDecoder.decode(new byte[] {}),
		StringDecoder.decode(new byte[] {}),
		StringDecoder.decode(new byte[] {})
	);
}
