/*
 * Decodes a property section held in a byte array: a table of (id, relative offset) pairs, each
 * offset leading to a typed value. Id 1 supplies the code page and text codec, id 0 a table of
 * names, and Integer.MIN_VALUE the locale id. Every other id above 1 with a non-null value goes
 * into integerProps and, when named, into namedProps. Code page, codec and namedProps are not
 * reset between readProperties calls; integerProps is.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.base.BufferUtils;
import com.belvovio.comparison.internal.fields.system.base.Reference;
import com.belvovio.comparison.internal.fields.system.base.StringUtils;
import com.belvovio.comparison.internal.fields.system.collections.HashIndexTable;
import com.belvovio.comparison.internal.fields.system.collections.IndexTable;
import com.belvovio.comparison.internal.fields.system.collections.ObjectList;
import com.belvovio.comparison.internal.fields.system.runtime.BitUtils;
import com.belvovio.comparison.internal.fields.system.text.TextCodec;

class PropertyTable
{
	private IndexTable<Integer, Object> integerProps;

    public IndexTable<Integer, Object> getIntegerProps()
    {
        return integerProps;
    }

	private IndexTable<Integer, String> codePageNames;
	private IndexTable<String, Object> namedProps;

	public IndexTable<String, Object> getNamedProps()
	{
		return namedProps;
	}

	private int codePage;
	private int localeId;
	private TextCodec charset;

	public PropertyTable()
	{
		integerProps = new HashIndexTable<Integer, Object>();
		codePageNames = new HashIndexTable<Integer, String>();
		namedProps = new HashIndexTable<String, Object>();
		codePage = 0;
		localeId = 0;
		charset = null;
	}

	public void readProperties(byte[] data, int offset)
	{
	    int baseOffset = offset;

	    // A zero leading int means an empty section: the method returns before integerProps is
	    // cleared, leaving earlier results in place.
	    if (BinaryDateCodec.readInt32(data, offset) == 0)
			return;

        IndexTable<Integer, Integer> offsetProps;
        ObjectList<Integer> sortedIds = new ObjectList<Integer>();
		
        offset += 4;
		int count = BinaryDateCodec.readInt32(data, offset);
		offset += 4;

		// Offsets stored here are relative to baseOffset, the start of the section, not to the
		// current read position.
		offsetProps = new HashIndexTable<Integer, Integer>(count);

		for (int i = 0; i < count; i++)
		{
			int id = BinaryDateCodec.readInt32(data, offset);
			offset += 4;
			int rel = BinaryDateCodec.readInt32(data, offset);
			offset += 4;

			// For a repeated id only the first offset counts. Ids 0 and 1 and negative ids stay
			// out of sortedIds because they are handled separately below.
			if (!offsetProps.containsKey(id))
			{
				offsetProps.put(id, rel);

				if (id > 1)
					sortedIds.add(id);
			}
			
		}

		integerProps.clear();

		Object value = null;

		// The code page is read before the name table and other values because readString and
		// readStringNames depend on charset and codePage. The cast requires this entry to decode
		// as an int type.
		if (offsetProps.containsKey(1))
		{
			value = readPropertyValue(data, baseOffset + offsetProps.get(1));

			if (value != null)
			{
				codePage = (Integer)value;
				charset = TextCodec.getEncoding(codePage);
			}
		}


		if (offsetProps.containsKey(0))
			codePageNames = readStringNames(data, baseOffset + offsetProps.get(0));

		if (offsetProps.containsKey(-2147483648))
		{
			value = readPropertyValue(data, baseOffset + offsetProps.get(-2147483648));

			if (value != null)
				localeId = (Integer)value;
		}


		int idCount = sortedIds.size();

		// sortedIds keeps file order, so this loop walks it from last to first; e.g. ids [5, 2, 7]
		// are read as 7, 2, 5.
		for (int i = 1; i <= idCount; i++)
		{
		    int propId = sortedIds.get(idCount - i);

			if (propId > 1)
			{
				value = readPropertyValue(data, baseOffset + offsetProps.get(propId));

				if (value != null)
				{
					integerProps.put(propId, value);

					if (codePageNames.containsKey(propId))
					{
					    String name = codePageNames.get(propId);
					    namedProps.put(name, value);
					}
				}
			}
		}
	}

	/**
	 * Reads a type int at offset and decodes the payload after it. Types not registered in
	 * PropertyTypes, and registered type 0, which has no case, yield null.
	 */
	private Object readPropertyValue(byte[] data, int offset)
	{
		Object value = null;
		int type = BinaryDateCodec.readInt32(data, offset);
		offset += 4;

		byte[] array;
		int len, i;

		if (Reference.isDefined(BitUtils.typeOf(PropertyTypes.class), BitUtils.box(Integer.valueOf(type))))
			switch (type)
			{
                case 2:
                    value = BitUtils.box(Integer.valueOf(BinaryDateCodec.readInt16(data, offset)));
                    break;
                case 3:
                case 19:
                    value = BitUtils.box(Integer.valueOf(BinaryDateCodec.readInt32(data, offset)));
                    break;
				case 5:
					value = BitUtils.box(Double.valueOf(BinaryDateCodec.readDouble(data, offset)));
					break;
				case 11:
					value = BitUtils.box(Boolean.valueOf(BinaryDateCodec.readInt32(data, offset) != 0));
					break;
				// Type 30 is an int length followed by the string bytes, decoded by readString.
				case 30:
					len = BinaryDateCodec.readInt32(data, offset);
					offset += 4;
					value = readString(data, offset, len);
					break;
				case 64:
					value = BitUtils.box(BinaryDateCodec.readTicks(data, offset));
					break;
				// Type 65 is an int length followed by that many raw bytes, copied into a new
				// array.
				case 65:
					len = BinaryDateCodec.readInt32(data, offset);
					offset += 4;
					array = new byte[len];

					for (i = 0; i < len; i++)
						array[i] = data[i + offset];


					value = array;
					break;
				case 4108:
					value = readArrayBytes(data, offset);
					break;
				case 4126:
					value = readVectorBytes(data, offset);
					break;
			}


		return value;
	}

	/**
	 * The name table is a count followed by (id, length, bytes) entries. With code page 1200 the
	 * stored length is doubled before use, e.g. a length of 5 consumes 10 bytes.
	 */
	private IndexTable<Integer, String> readStringNames(byte[] data, int offset)
	{
	    IndexTable<Integer, String> names = new HashIndexTable<Integer, String>();

		int count = BinaryDateCodec.readInt32(data, offset);
		offset += 4;

		for (int i = 0; i < count; i++)
		{
			int id = BinaryDateCodec.readInt32(data, offset);
			offset += 4;
			int length = BinaryDateCodec.readInt32(data, offset);
			offset += 4;

			if (codePage == 1200)
				length *= 2;

			String name = readString(data, offset, length);
			names.put(id, name);

			offset += length;
		}

		return names;
	}

	private String readString(byte[] data, int offset, int length)
	{
	    String val;

		// Without a codec the bytes are read as a C string and length is ignored.
		if (charset == null)
			val = BinaryDateCodec.readCString(data, offset);
		else
			val = charset.getString(data, offset, codePage == 1200 ? 2*length : length);

        // Everything from the first NUL on is dropped, so a decoded "Title" followed by two NUL
        // characters becomes "Title".
        int pos = StringUtils.indexOf(val,  '\0');

		if (pos >= 0)
			val = StringUtils.substring(val, 0, pos);

		return val;
	}

	/**
	 * Copies a vector value whole. offset points just past its type int, and the copy starts 4
	 * bytes earlier so that the type, the count and every size-prefixed item are kept. total
	 * starts at 8 for the type and count; e.g. two items of 3 and 5 bytes give 8 + 7 + 9 = 24
	 * bytes.
	 */
	private byte[] readVectorBytes(byte[] data, int offset)
	{
		int o = offset;
		int sz;
		int total = 8;

		int count = BinaryDateCodec.readInt32(data, o);
		o += 4;

		for (int i = 0; i < count; i++)
		{
			sz = BinaryDateCodec.readInt32(data, o);

			o += 4 + sz;
			total += 4 + sz;
		}

		byte[] prop = new byte[total];
		BufferUtils.blockCopy(BufferUtils.wrap(data), offset - 4, BufferUtils.wrap(prop), 0, total);

		return prop;
	}

	/**
	 * Copies an array value whole like readVectorBytes, but each element carries its own type int.
	 * Type 3 takes 8 bytes, type 30 takes 8 plus its length, and any other type makes the whole
	 * value null; e.g. a type 3 element plus a type 30 element of length 6 give 8 + 8 + 14 = 30.
	 */
	private byte[] readArrayBytes(byte[] data, int offset)
	{
		int o = offset;
		int sz;
		int total = 8;

		int count = BinaryDateCodec.readInt32(data, o);
		o += 4;

		for (int i = 0; i < count; i++)
		{
			int type = BinaryDateCodec.readInt32(data, o);

            if(!Reference.isDefined(BitUtils.typeOf(PropertyTypes.class), BitUtils.box(Integer.valueOf(type))))
                return null;

			switch (type)
			{
                case 3:
                    o += 8;
                    total += 8;
                    break;
                case 30:
                    sz = BinaryDateCodec.readInt32(data, o + 4);
                    o += 8 + sz;
                    total += 8 + sz;
                    break;
                default:
                    return null;
			}
		}

        byte[] prop = new byte[total];
		BufferUtils.blockCopy(BufferUtils.wrap(data), offset - 4, BufferUtils.wrap(prop), 0, total);

		return prop;
	}
}
