/*
 * Keeps a reference to the BinaryStream given to its constructor.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.formats.ppt.streams.BinaryStream;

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
