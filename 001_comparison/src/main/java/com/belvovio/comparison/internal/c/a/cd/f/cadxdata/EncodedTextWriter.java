/*
 * Reads or writes text bytes with no length prefix of its own: the caller supplies the length when
 * reading, and it is taken from the text when writing. Each instance works in one direction only.
 * The data constructor sets data and position for readText, the writer constructor sets writer and
 * text for writeText, and the fields of the other direction stay unset.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadxdata;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.shaded.lib.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.imaging.CodePage;

/**
 * Encoded text reader for working on bit stream level.
 */
public class EncodedTextWriter
{
	private String text;

	private long position;

	/**
	 * Position in data.
	 */
	public final long getPosition()
	{
		return this.position;
	}

	private final int length;

	/**
	 * Text length.
	 */
	public final int getLength()
	{
		return this.length;
	}

	private final ObjectContext encoding;
	private CadBitStream writer;
	private LongBitArray data;

	public EncodedTextWriter(LongBitArray data, long position, int length, ObjectContext encoding)
	{
		this.position = position;
		this.data = data;
		this.length = length;
		this.encoding = encoding;
	}

	public EncodedTextWriter(CadBitStream writer, String text, ObjectContext encoding)
	{
		this.writer = writer;
		this.length = lengthOf(text);
		this.encoding = encoding;
		this.text = text;
	}

	/**
	 * Returns 0 when StringUtils.getTypeName(text) is true, otherwise the character count of text.
	 */
	private static int lengthOf(String text)
	{
		return StringUtils.getTypeName(text)
				? 0 : text.length();
	}

	/**
	 * Reads text with given length.
	 */
	public final String readText()
	{
		String result = StringUtils.title;

		// A length of zero or below skips reading and returns StringUtils.title without moving the
		// position.
		if (this.length > 0)
		{
			byte[] bytes = CadBitPacker.readBytes(this.data,
					this.getPosition(), this.length);
			this.position += 8 * this.length;
			// Decoding uses the encoding that the ObjectContext reports at read time.
			result = CadBitPacker.decodeString(bytes, this.encoding.getEncoding());
		}
		return result;
	}

	public final void writeText()
	{
		// A zero length writes nothing, so a caller that has already written a length prefix is
		// left with only that prefix in the stream.
		if (this.length == 0)
		{
			return;
		}

		byte[] bytes = CadBitPacker.encodeString(this.text, this.encoding.getEncoding(),
				CodePage.Default);

		this.writer.appendBits(CadBitPacker.toBitArray(bytes));
	}
}
