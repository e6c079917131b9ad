/*
 * When invoke receives the target stream, it starts an asynchronous backup of the captured folders
 * on the client itself. It passes the captured callback and state through, converts the int
 * settings through to_BackupSettings when invoked, and stores the handle in results[0].
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.lib.messaging.email.internal.streams.StreamWriteCallback;
import com.belvovio.comparison.internal.lib.messaging.email.system.AsyncCallback;
import com.belvovio.comparison.internal.lib.messaging.email.system.IAsyncResult;
import com.belvovio.comparison.internal.lib.messaging.email.system.io.Stream;

class ImapClient$6 extends StreamWriteCallback {
   IAsyncResult[] results;
   ImapFolderInfoCollection folders;
   int settingsValue;
   AsyncCallback callback;
   Object state;
   ImapClient client;

   @Override
   public void invoke(Stream stream) {
      this.results[0] = this.client.beginSaveFolders(this.folders, stream, BackupSettings.to_BackupSettings(this.settingsValue), this.callback, this.state);
   }
}
