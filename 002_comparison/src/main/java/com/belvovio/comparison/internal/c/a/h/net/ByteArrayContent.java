/*
 * HTTP content whose body is a byte array, written out whole when the base class serializes it.
 */
package com.belvovio.comparison.internal.c.a.h.net;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;

public class ByteArrayContent extends Content {

	private final byte[] content;

	//-----------------------------------------------------------------------------------------------------------------
    public ByteArrayContent(byte[] content) {
		super();
		// The array is stored without copying, so changes to it show in the body until Content
		// first buffers it.
		this.content = content;
	}

	//-----------------------------------------------------------------------------------------------------------------
	protected void serializeToStream(Stream stream) {
	    stream.write(content, 0, content.length);
	}
}
