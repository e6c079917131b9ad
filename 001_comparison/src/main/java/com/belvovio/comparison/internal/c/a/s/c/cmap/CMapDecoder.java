/*
 * Builds lookup tables from character codes to text while entries are processed, then decodes
 * codes and exports integer maps. processEntry accepts only string values and files each one under
 * a 1-byte or 2-byte key; any other code width throws. decode reads 1 or 2 bytes at an offset and
 * looks them up in the matching table. getCharToCodeMap and getCodeToCharMap flatten both tables
 * into maps between the code and the text folded into one integer. The most recent code mapped to
 * a single space is kept as the space code, which is -1 until then.
 */
package com.belvovio.comparison.internal.c.a.s.c.cmap;

import com.belvovio.comparison.internal.engine.document.system.collections.generic.AttributeMap;
import com.belvovio.comparison.internal.engine.document.system.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.engine.document.system.collections.generic.DictionaryEntry;
import com.belvovio.comparison.internal.core.net.system.lang.FormatException2;
import com.belvovio.comparison.internal.engine.document.system.core.encoding.ByteTextEncoding;
import com.belvovio.comparison.internal.engine.document.system.core.encoding.Encoding;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.pdf.objects.PdfObject;
import com.belvovio.comparison.internal.pdf.objects.PdfString;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

public class CMapDecoder extends CMapBase
{

	// key - a character code
	// value - a valid Unicode character or ligatures (many characters)
	private AttributeMap<Integer, String> singleByteMap = new Dictionary2<>();

	/**
	 * Keys are two bytes read big-endian, so <0141> is stored under 321.
	 */
	private AttributeMap<Integer, String> doubleByteMap = new Dictionary2<>();

	// for decoding codes to String via CMap entries
	private Encoding encoder = new ByteTextEncoding(true, false);

	private void setSpaceCode2(int value)
	{
		spaceCode = value;
	}

	/**
	 * Kept apart from the private spaceCode in CMapBase; only setSpaceCode2 writes it.
	 */
	private int spaceCode;

	public CMapDecoder()
	{
		setSpaceCode2(-1);
	}

	/**
	 * Only lengths 1 and 2 consult a table, and any other length returns null. For bytes 0x01 0x41
	 * at pos, the code is 0x0141 = 321, which is looked up in doubleByteMap.
	 */
	public String decode(byte[] raw, int pos, int length)
	{
		int code = 0;
		String result = null;

		if (length == 1)
		{
			code = raw[pos] & 0xFF;
			String[] resultLocal = new String[1];
			singleByteMap.tryGetValue(code, resultLocal);
			result = resultLocal[0];
		}
		else if (length == 2)
		{
			code = ((raw[pos] & 0xFF) << 8) + (raw[pos + 1] & 0xFF);
			String[] resultLocal2 = new String[1];
			doubleByteMap.tryGetValue(code, resultLocal2);
			result = resultLocal2[0];
		}
		return result;
	}

	/**
	 * Keys are the text folded by toCode and values are the codes. Single-byte entries are added
	 * first, then double-byte ones.
	 */
	public AttributeMap<Integer, Integer> getCharToCodeMap()
	{
		AttributeMap<Integer, Integer> mapCore = new Dictionary2<>();
		Iterator<DictionaryEntry> singleMap = singleByteMap.entryIterator();
		try
		{
			while (singleMap.hasNext())
			{
				DictionaryEntry pair = (DictionaryEntry)singleMap.next();
				int ch = toCode((String) pair.getValue());
				mapCore.set_Item(ch, (Integer) pair.getKey());
			}
		}
		finally
		{
			// The finally block disposes the iterator whenever it implements Disposable, even if a
			// cast in the loop throws.
			if (TypeChecks.isOfType(singleMap, Disposable.class))
			{
				((Disposable) singleMap).dispose();
			}
		}

		Iterator<DictionaryEntry> doubleMap = doubleByteMap.entryIterator();
		try
		{
			while (doubleMap.hasNext())
			{
				DictionaryEntry pair = (DictionaryEntry)doubleMap.next();
				int ch = toCode((String) pair.getValue());
				mapCore.set_Item(ch, (Integer) pair.getKey());
			}
		}
		finally
		{
			if (TypeChecks.isOfType(doubleMap, Disposable.class))
			{
				((Disposable) doubleMap).dispose();
			}
		}

		return mapCore;
	}

	/**
	 * Walks the tables in the same way as getCharToCodeMap, but with the code as key and the
	 * folded text as value.
	 */
	public AttributeMap<Integer, Integer> getCodeToCharMap()
	{
		AttributeMap<Integer, Integer> mapCore = new Dictionary2<>();
		Iterator<DictionaryEntry> singleMap = singleByteMap.entryIterator();
		try
		{
			while (singleMap.hasNext())
			{
				DictionaryEntry pair = (DictionaryEntry)singleMap.next();
				int ch = toCode((String) pair.getValue());
				mapCore.set_Item((Integer) pair.getKey(), ch);
			}
		}
		finally
		{
			if (TypeChecks.isOfType(singleMap, Disposable.class))
			{
				((Disposable) singleMap).dispose();
			}
		}

		Iterator<DictionaryEntry> doubleMap = doubleByteMap.entryIterator();
		try
		{
			while (doubleMap.hasNext())
			{
				DictionaryEntry pair = (DictionaryEntry)doubleMap.next();
				int ch = toCode((String) pair.getValue());
				mapCore.set_Item((Integer) pair.getKey(), ch);
			}
		}
		finally
		{
			if (TypeChecks.isOfType(doubleMap, Disposable.class))
			{
				((Disposable) doubleMap).dispose();
			}
		}

		return mapCore;
	}

	/**
	 * Encodes the text with the same constructor arguments as the encoder field, then folds the
	 * bytes big-endian. The loop shifts after each byte but the last, so bytes 0x00 0x41 give 65
	 * and 0x01 0x41 give 321.
	 */
	private int toCode(String str)
	{
		// convert to code int
		int resultCode = 0;
		byte[] hex = new ByteTextEncoding(true, false).getBytes(str);
		for (int i = 0; i < hex.length - 1; i++)
		{
			resultCode = (resultCode + (hex[i] & 0xFF & 0xFF)) << 8;
		}
		resultCode += hex[hex.length - 1] & 0xFF & 0xFF;
		return resultCode;
	}

	/**
	 * Values that are not strings, such as the numbers a number-valued range produces, leave the
	 * tables unchanged.
	 */
	@Override
	public void processEntry(PdfString original, PdfObject pdfObject)
	{
		// decode byte[] into String, using encoder.

		byte[] raw = original.getBytes();
		if (TypeChecks.isInstanceOf(pdfObject, PdfString.class))
		{
			String mapped = toText(((PdfString) pdfObject).getBytes());

			if (raw.length == 1)
			{
				singleByteMap.set_Item(raw[0] & 0xFF & 0xFF, mapped);

				if (" ".equals(mapped))
				{
					setSpaceCode2(raw[0] & 0xFF & 0xFF);
				}
			}
			else if (raw.length == 2)
			{
				int rawKey = ((raw[0] & 0xFF & 0xFF) << 8) | (raw[1] & 0xFF & 0xFF);
				doubleByteMap.set_Item(rawKey, mapped);

				if (" ".equals(mapped))
				{
					setSpaceCode2(rawKey);
				}
			}
			else
			{
				// Three- and four-byte codes pass the checks in processRange but fail here.
				throw new FormatException2(StringUtil.format("The mapping code should be 1 or 2 bytes. Actual is '{0}'", raw.length));
			}
		}
	}

	/**
	 * A one-byte value becomes one char with that byte's value, e.g. 0x41 gives "A", without going
	 * through the encoder. Longer or empty data is decoded by the encoder.
	 */
	private String toText(byte[] data)
	{
		String resultStr = null;
		if (data.length == 1)
		{
			resultStr = StringUtil.repeat((char)(data[0] & 0xFF & 0xFF), 1);
		}
		else
		{
			resultStr = encoder.getString(data);
		}

		return resultStr;
	}
}
