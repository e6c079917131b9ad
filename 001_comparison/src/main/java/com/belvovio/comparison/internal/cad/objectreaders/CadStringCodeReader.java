/*
 * Decodes string code values stored as a 16-bit character count followed by two bytes per
 * character, converted with the context encoding.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.vendor.lib.cad.core.versions.ObjectContext;

class CadStringCodeReader extends CadCodeValueReader
{
	public CadStringCodeReader(byte[] data, ObjectContext context)
	{
		super(data, context);
	}
	
	@Override
	protected String readString()
	{
		if (!hasBytes(2))
			return null;
		short charCount = CadBitPacker.readInt16(data, offset);
		int strLen = charCount * 2;
		offset += 2;
		// If the declared length runs past the data, for example a count of 10 (20 bytes) with 12
		// bytes left, the offset jumps to the next nonzero byte, or to the end if there is none,
		// and an empty string is returned.
		if (!hasBytes(strLen))
		{
			offset = ArrayUtils.findIndex(ArrayUtils.box(data), offset, new Predicate2<Byte>() {
				@Override
				public boolean test(Byte val) {
					return (val.byteValue() & 0xFF) != 0;
				}

			});
			if (offset == -1)
				offset = data.length;
			return "";
		}
		if (!hasBytes(strLen))
			return null;
		String result = null;
		// A decoding failure leaves result null, but the offset still moves past the string.
		try
		{
			byte[] buff = new byte[strLen];
			ArrayUtils.copy(data, offset, buff, 0, strLen);
			int[] stringBuffSize = new int[] { 0 };
			result = CadBitPacker.decodeUnicode(buff, charCount, context.getEncoding(), stringBuffSize);
			int nonSepCount = stringBuffSize[0];
		}
		catch (RuntimeException e)
		{
		}
		offset += strLen;
		return result;
	}
}
