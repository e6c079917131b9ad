/*
 * Stream callback that starts an asynchronous save of a numbered message over the given connection
 * with a completion callback, storing the handle in slot 0 of SaveRequests.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.streams.StreamWriteCallback;
import com.belvovio.comparison.internal.c.a.e.system.AsyncCallback;
import com.belvovio.comparison.internal.c.a.e.system.IAsyncResult;
import com.belvovio.comparison.internal.c.a.e.system.io.Stream;

class Pop3Client$9 extends StreamWriteCallback
{
	IAsyncResult[] SaveRequests;
	IConnection connection;
	int messageNumber;
	AsyncCallback callback;
	Pop3Client this$0;
	@Override
	public void invoke(Stream stream)
	{
		SaveRequests[0] = this$0.beginSaveMessage(connection, messageNumber, stream, callback);
	}
}
