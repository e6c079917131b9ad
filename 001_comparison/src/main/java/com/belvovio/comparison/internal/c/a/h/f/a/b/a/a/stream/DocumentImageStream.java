package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.stream;

import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;

import javax.imageio.stream.MemoryCacheImageInputStream;

public class DocumentImageStream extends MemoryCacheImageInputStream
{
	private BinaryWriter source;

    /**
     * Creates an image input stream that reads from the given source.
     *
     * @param source The data to read.
     */
    public DocumentImageStream(BinaryWriter source)
    {
    	super(source.toInputStream());
        // The writer is kept alongside the stream so getSource returns the same writer that
        // supplied the bytes.
        this.source = source;
    }

    /**
     * Returns the source this stream reads from.
     */
    public BinaryWriter getSource()
    {
    	return source;
    }
}
