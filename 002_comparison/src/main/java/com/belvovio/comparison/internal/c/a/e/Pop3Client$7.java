/*
 * Stream callback that saves a message by unique id through the client itself, finishing the
 * request before returning.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.streams.StreamWriteCallback;
import com.belvovio.comparison.internal.c.a.e.system.io.Stream;

class Pop3Client$7 extends StreamWriteCallback
{
	String uniqueId;
	Pop3Client this$0;
	@Override
	public void invoke(Stream stream)
	{
		this$0.saveMessage(uniqueId, stream);
	}
}
