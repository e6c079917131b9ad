package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.core.io.ByteSource;
import com.belvovio.comparison.internal.document.render.core.parsing.StreamReader;

import java.io.InputStream;

/**
 * Loads a document from a stream.
 */
public class DocumentLoader
{
	/** 
	 Loads the specified source document.
	 
	 @param stream The document source stream.
	
	*/
	public final void load(InputStream stream)
	{
		// Wraps the stream as a ByteSource; the overload does the null check.
		load(ByteSource.fromStream(stream));
	}

	void load(ByteSource stream)
	{
		if (stream == null)
		{
			// The message is the parameter name.
			throw new IllegalArgumentException("stream");
		}

		// A new reader is used per call, and nothing is kept on the loader.
		StreamReader reader = new StreamReader();
		reader.read(stream);
	}
}
