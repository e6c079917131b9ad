/*
 * When invoke receives the target stream, it starts an asynchronous folder backup with every
 * captured argument: connection, folders, settings, callback and state. It stores the returned
 * handle in results[0]. A null connection makes the client build the backup task on itself.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.lib.messaging.email.internal.streams.StreamWriteCallback;
import com.belvovio.comparison.internal.lib.messaging.email.system.AsyncCallback;
import com.belvovio.comparison.internal.lib.messaging.email.system.IAsyncResult;
import com.belvovio.comparison.internal.lib.messaging.email.system.io.Stream;

class ImapClient$23 extends StreamWriteCallback {
   IAsyncResult[] results;
   IConnection connection;
   ImapFolderInfoCollection folders;
   BackupSettings settings;
   AsyncCallback callback;
   Object state;
   ImapClient client;

   @Override
   public void invoke(Stream stream) {
      this.results[0] = this.client.beginSaveFolders(this.connection, this.folders, stream, this.settings, this.callback, this.state);
   }
}
