/*
 * Text tag held as a Java string and encoded as Latin-1, with a one-byte terminator that is
 * counted but not kept in the text. Counting, reading and writing all compare the byte count with
 * the stream's offset size. Text that fits is written inline by writeTagValueOrOffset. Otherwise
 * the entry gets an offset and writeAdditionalData writes the bytes.
 */
package com.belvovio.comparison.internal.graphics.tiff.tags;

import com.belvovio.comparison.internal.core.lib.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.lib.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.lib.imaging.internal.runtime.MathUtils;
import com.belvovio.comparison.internal.imaging.tiff.frames.TiffTag;
import com.belvovio.comparison.internal.core.lib.imaging.formats.tiff.streams.TiffWriter;
import com.belvovio.comparison.internal.core.lib.imaging.formats.tiff.streams.BinaryStreamReader;
import com.belvovio.comparison.internal.core.lib.imaging.internal.offsets.OffsetSizeReader;
import com.belvovio.comparison.internal.core.lib.imaging.internal.text.EncodingProvider;

public final class AsciiTag extends TiffTag
{
	private final EncodingProvider latin1Encoding = EncodingProvider.getEncoding("Latin1");
	
	private String text;

	public String getText()
	{
		return this.text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public AsciiTag(int id)
	{
		super(id);
	}

	public long getCount()
	{
		// The count starts at 1 for the terminator, so null text counts 1 and "abc" counts 4.
		long count = 1;
		if (this.text != null)
		{
			count = (count + this.latin1Encoding.getByteCount(this.text)) & 0xffffffffL;
		}
		return count;
	}

	public int getTagType()
	{
		return 2;
	}

	public Object getValue()
	{
		return this.text;
	}

	public void setValue(Object value)
	{
		// Null is accepted and clears the text.
		if (value != null && !(value instanceof String))
		{
			throw new ArgumentException("Only string is supported.");
		}
		this.text = (String) value;
	}

	public long writeAdditionalData(TiffWriter dataStream)
	{
		if (dataStream == null)
		{
			throw new ArgumentNullException("dataStream");
		}
		long writtenBytes = 0;
		// The offset size is a byte, masked to 0–255 so it compares as unsigned. Returns 0 for
		// inline text, because in that case writeTagValueOrOffset writes the text into the entry
		// instead.
		if (this.getCount() > (new OffsetSizeReader(dataStream).getOffsetSize() & 0xff))
		{
			writtenBytes = this.writeText(dataStream);
		}
		return writtenBytes;
	}

	protected void readData(BinaryStreamReader binaryReader, long valueOffset, long count)
	{
		byte[] rawValue = null;
		// Values larger than the offset field are stored elsewhere in the stream.
		if (count > (new OffsetSizeReader(binaryReader).getOffsetSize() & 0xff))
		{
			long offset = binaryReader.resolveOffset(valueOffset);
			// If the range runs past the stream, rawValue stays null and the text keeps its
			// previous value.
			if ((offset + count) <= binaryReader.getLength())
			{
				rawValue = binaryReader.readBytes(offset, count);
			}
		}
		else
		{
			rawValue = binaryReader.readBytes(valueOffset, count);
		}

		if (rawValue != null)
		{
			// The last byte is the string terminator.
			int textLength = (int) count - 1;
			if (textLength >= 0)
			{
				this.setText(latin1Encoding.getString(rawValue, 0, textLength));
			}
		}
	}

	protected void writeTagValueOrOffset(TiffWriter writer, long offset)
	{
		if (this.getCount() > (new OffsetSizeReader(writer).getOffsetSize() & 0xff))
		{
			writer.writeOffset(offset);
		}
		else
		{
			this.writeText(writer);
		}

	}

	protected TiffTag createInstance()
	{
		return new AsciiTag(this.getTagId());
	}

	protected void copyInstanceData(TiffTag other)
	{
		AsciiTag otherAscii = (AsciiTag) other;
		otherAscii.text = this.text;
		super.copyInstanceData(other);
	}

	private long writeText(TiffWriter writer)
	{
		int offsetSize = (new OffsetSizeReader(writer).getOffsetSize() & 0xff);
		long writtenBytes;
		if (this.text != null)
		{
			byte[] tagValue = latin1Encoding.getBytes(this.text);
			writer.write(tagValue);

			// Padding fills the rest of the offset field, with at least one byte for the
			// terminator. With offset size 4, "ab" writes 2 bytes plus 2 padding, and "abcdef"
			// writes 6 plus 1, which matches its count of 7.
			int paddingLength = MathUtils.max(1, offsetSize - tagValue.length);
			writer.setPosition(writer.getPosition() + paddingLength);
			writtenBytes = (long) tagValue.length + paddingLength;
		}
		else
		{
			// With no text, the position moves past one whole offset field and that size is
			// reported.
			writer.setPosition(writer.getPosition() + offsetSize);
			writtenBytes = offsetSize;
		}

		return writtenBytes;
	}

}
