package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.imaging.BinaryStream;

/**
 * Holds a stream.
 */
public class StreamHolder
{
	private BinaryStream stream;

	public StreamHolder(BinaryStream stream, boolean owned)
	{
		this.stream = stream;
    }
}
