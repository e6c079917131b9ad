/*
 * When invoke receives the target stream, it runs a folder backup synchronously on the calling
 * thread with the captured connection, folders and settings. It returns once the backup task has
 * executed.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.lib.messaging.email.internal.streams.StreamWriteCallback;
import com.belvovio.comparison.internal.lib.messaging.email.system.io.Stream;

class ImapClient$30 extends StreamWriteCallback {
   IConnection connection;
   ImapFolderInfoCollection folders;
   BackupSettings settings;
   ImapClient client;

   @Override
   public void invoke(Stream stream) {
      this.client.saveFolders(this.connection, this.folders, stream, this.settings);
   }
}
