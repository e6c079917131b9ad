/*
 * Reads and writes text prefixed with a 16-bit length. Reading takes the length through
 * ShortStream, hands data, the position after the prefix and the length to EncodedTextWriter, and
 * then takes over that reader's position. Writing measures the text with EncodedTextWriter, then
 * writes the length as a short followed by the text bytes, in that order.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadxdata;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.shaded.lib.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/**
 * Text reader for working on bit stream level.
 */
public class TextStream
{
	private CadBitStream writer;
	private LongBitArray data;
	private long position;

	/**
	 * Position in data.
	 */
	public final long getPosition()
	{
		return this.position;
	}

	private final ObjectContext encoding;

	public TextStream(LongBitArray data, long position, ObjectContext encoding)
	{
		this.position = position;
		this.data = data;
		this.encoding = encoding;
	}

	public TextStream(CadBitStream writer, ObjectContext encoding)
	{
		this.encoding = encoding;
		this.writer = writer;
	}

	/**
	 * Reads text with given encoding
	 */
	public final String readText()
	{
		String result = StringUtils.title;
		ShortStream size = new ShortStream(this.data,
				this.getPosition());
		// A zero or negative length makes EncodedTextWriter return StringUtils.title, which leaves
		// the position just past the prefix.
		short length = size.readShort();
		this.position = size.getPosition();
		EncodedTextWriter stream = new EncodedTextWriter(this.data,
				this.position, length, this.encoding);
		result = stream.readText();
		this.position = stream.getPosition();
		return result;
	}

	public final void writeText(String text)
	{
		// The writer object is built first because its length is needed for the prefix, which must
		// come before the text bytes.
		EncodedTextWriter stream = new EncodedTextWriter(this.writer, text, this.encoding);
		(new ShortStream(this.writer)).writeShort((short)stream.getLength());

		stream.writeText();
	}
}
