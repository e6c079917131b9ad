/*
 * Stream callback that starts an asynchronous save by unique id over the given connection, passing
 * callback and user state and storing the handle in slot 0.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.streams.StreamWriteCallback;
import com.belvovio.comparison.internal.c.a.e.system.AsyncCallback;
import com.belvovio.comparison.internal.c.a.e.system.IAsyncResult;
import com.belvovio.comparison.internal.c.a.e.system.io.Stream;

class Pop3Client$13 extends StreamWriteCallback
{
	IAsyncResult[] SaveRequests;
	IConnection connection;
	String uniqueId;
	AsyncCallback callback;
	Object asyncState;
	Pop3Client this$0;
	@Override
	public void invoke(Stream stream)
	{
		SaveRequests[0] = this$0.beginSaveMessage(connection, uniqueId, stream, callback, asyncState);
	}
}
