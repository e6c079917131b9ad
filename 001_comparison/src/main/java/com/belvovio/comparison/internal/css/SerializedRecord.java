/*
 * A record header that the reader constructor fills with a short tag, an int start value, short
 * flags and an int length, read in that order; write emits the same four fields in the same order.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.RenderTargetHelper;
import com.belvovio.comparison.internal.core.processing.document.internal.StreamReader8;

final class SerializedRecord implements BinaryWritable
{
	private short tag;
	int startValue;
	short flags;
	int length;
	RecordData payload;

	SerializedRecord() {
	}

	SerializedRecord(StreamReader8 reader) throws Exception
	{
		tag = reader.readShort();
		startValue = reader.readInt();
		flags = reader.readShort();
		length = reader.readInt();
	}

	@Override
	public final void write(RenderTargetHelper writer) throws Exception
	{
		writer.writeShort(tag);
		writer.writeInt(startValue);
		writer.writeShort(flags);
		writer.writeInt(length);
	}
}
