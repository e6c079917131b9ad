/*
 * When invoke receives the target stream, it starts an asynchronous save of the message at the
 * captured index on the client's own connection. It passes the captured callback and state
 * through, and stores the returned handle in results[0].
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.lib.messaging.email.internal.streams.StreamWriteCallback;
import com.belvovio.comparison.internal.lib.messaging.email.system.AsyncCallback;
import com.belvovio.comparison.internal.lib.messaging.email.system.IAsyncResult;
import com.belvovio.comparison.internal.lib.messaging.email.system.io.Stream;

class ImapClient$21 extends StreamWriteCallback {
   IAsyncResult[] results;
   int index;
   AsyncCallback callback;
   Object state;
   ImapClient client;

   @Override
   public void invoke(Stream stream) {
      this.results[0] = this.client.beginSaveMessage(this.index, stream, this.callback, this.state);
   }
}
