/*
 * Reads a length-prefixed string: a 16-bit length read through ShortStream, then that many bytes
 * decoded with an ASCII decoder chosen from the stream's code page. The length is kept in a field
 * so callers can read it after readString.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadxdata;

import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.imaging.CodePage;
import com.belvovio.comparison.internal.imaging.CodePages;
import com.belvovio.comparison.internal.shaded.lib.cad.impl.text.AsciiDecoder;

/**
 * Encoded text reader for working on bit stream level.
 */
public class EncodedStringStream extends BitStreamBase
{
	private CodePage encoding;

	public EncodedStringStream(LongBitArray data, long position, CodePage encoding)
	{
		super(data, position);
		this.encoding = encoding;
	}

	public EncodedStringStream()
	{
		this(new LongBitArray(0xFF), 0, CodePage.Default);
	}

	private short length;

	/**
	 * Text length in bytes.
	 */
	public final short getLength()
	{
		return this.length;
	}

	public final void setLength(short value)
	{
		this.length = value;
	}

	/**
	 * Reads text with given length.
	 */
	public final String readString()
	{
		String result = StringUtils.title;
		ShortStream size = new ShortStream(this.data,
				this.getPosition());
		setLength(size.readShort());
		this.position = size.getPosition();

		// A zero or negative length reads no bytes and returns StringUtils.title, but the position
		// has still moved past the 16-bit length.
		if (this.getLength() > 0)
		{
			byte[] bytes = CadBitPacker.readBytes(this.data,
					this.getPosition(), this.getLength());
			// The position moves 8 bits per byte; for example, a length of 5 advances it 40 bits.
			this.position += 8 * this.getLength();
			// CodePage.Default uses the default ASCII decoder; any other code page is first mapped
			// to its number through CodePages.
			result = CadBitPacker.decodeStringAt(
					bytes,
					0,
					(encoding == CodePage.Default ? AsciiDecoder.getDefault()
							: AsciiDecoder.getEncoding(CodePages
									.getCodePageNumber(encoding))));
		}
		return result;
	}
}
