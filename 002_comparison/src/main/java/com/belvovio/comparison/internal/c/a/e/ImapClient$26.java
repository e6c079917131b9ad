/*
 * When invoke receives the target stream, it synchronously saves the message with the captured uid
 * through the client's own connection. It blocks until the operation has ended.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.lib.messaging.email.internal.streams.StreamWriteCallback;
import com.belvovio.comparison.internal.lib.messaging.email.system.io.Stream;

class ImapClient$26 extends StreamWriteCallback {
   String name;
   ImapClient client;

   @Override
   public void invoke(Stream stream) {
      this.client.saveMessage(this.name, stream);
   }
}
