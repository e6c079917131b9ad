/*
 * Stream callback that saves the message with the given unique id into the stream, beginning and
 * ending the request before returning.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.streams.StreamWriteCallback;
import com.belvovio.comparison.internal.c.a.e.system.io.Stream;

class Pop3Client$5 extends StreamWriteCallback
{
	IConnection connection;
	String uniqueId;
	Pop3Client this$0;
	@Override
	public void invoke(Stream stream)
	{
		this$0.saveMessage(connection, uniqueId, stream);
	}
}
