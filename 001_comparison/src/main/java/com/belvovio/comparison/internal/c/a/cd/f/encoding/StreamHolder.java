/*
 * Abstract base that keeps one underlying stream, fixed at construction in a final field, for
 * subclasses to read or write through.
 */
package com.belvovio.comparison.internal.c.a.cd.f.encoding;

import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public abstract class StreamHolder
{
	public StreamHolder(InputSource2 stream)
	{
		this.stream = stream;
	}
	

    /// <summary>
    /// Underlying stream.
    /// </summary>
    protected final InputSource2 stream;
	
	
}
