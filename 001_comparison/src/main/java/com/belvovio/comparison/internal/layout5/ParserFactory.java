/*
 * A FrameRecordParser that supplies a FieldLayout as its header reader and reports a header size
 * of 1.
 */
package com.belvovio.comparison.internal.layout5;

class ParserFactory extends FrameRecordParser
{
	@Override
	protected RecordReader5 createHeaderReader()
	{
		return new FieldLayout();
	}

	@Override
	protected int getHeaderSize()
	{
		return 1;
	}
}
