package com.belvovio.comparison.internal.layout5;

/**
 * A frame record parser that reads its header with a {@link FieldLayout}.
 */
class DefaultSolver extends FrameRecordParser
{
	/**
	 * Creates the header reader.
	 *
	 * @return The header reader.
	 */
	@Override
	protected RecordReader5 createHeaderReader()
	{
		return new FieldLayout();
	}

	/**
	 * Gets the header size.
	 *
	 * @return Header size.
	 */
	@Override
	protected int getHeaderSize()
	{
		// A fixed header size, reported together with the FieldLayout reader from
		// createHeaderReader.
		return 6;
	}
}
