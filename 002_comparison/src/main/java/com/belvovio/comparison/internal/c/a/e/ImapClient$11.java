/*
 * When invoke receives the target stream, it starts an asynchronous save of the message identified
 * by the captured uid on the captured connection. It passes both the captured callback and state
 * through, and stores the returned handle in results[0].
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.lib.messaging.email.internal.streams.StreamWriteCallback;
import com.belvovio.comparison.internal.lib.messaging.email.system.AsyncCallback;
import com.belvovio.comparison.internal.lib.messaging.email.system.IAsyncResult;
import com.belvovio.comparison.internal.lib.messaging.email.system.io.Stream;

class ImapClient$11 extends StreamWriteCallback {
   IAsyncResult[] results;
   IConnection connection;
   String name;
   AsyncCallback callback;
   Object state;
   ImapClient client;

   @Override
   public void invoke(Stream stream) {
      this.results[0] = this.client.beginSaveMessage(this.connection, this.name, stream, this.callback, this.state);
   }
}
