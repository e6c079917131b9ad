/*
 * Stream callback that starts an asynchronous save of a numbered message through the client itself
 * with a completion callback, storing the handle in slot 0.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.streams.StreamWriteCallback;
import com.belvovio.comparison.internal.c.a.e.system.AsyncCallback;
import com.belvovio.comparison.internal.c.a.e.system.IAsyncResult;
import com.belvovio.comparison.internal.c.a.e.system.io.Stream;

class Pop3Client$15 extends StreamWriteCallback
{
	IAsyncResult[] SaveRequests;
	int messageNumber;
	AsyncCallback callback;
	Pop3Client this$0;
	@Override
	public void invoke(Stream stream)
	{
		SaveRequests[0] = this$0.beginSaveMessage(messageNumber, stream, callback);
	}
}
