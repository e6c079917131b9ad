/*
 * When invoke receives the target stream, it runs a synchronous backup of the captured folders on
 * the client itself. The int settings are converted through to_BackupSettings at call time.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.lib.messaging.email.internal.streams.StreamWriteCallback;
import com.belvovio.comparison.internal.lib.messaging.email.system.io.Stream;

class ImapClient$8 extends StreamWriteCallback {
   ImapFolderInfoCollection folders;
   int settingsValue;
   ImapClient client;

   @Override
   public void invoke(Stream stream) {
      this.client.saveFolders(this.folders, stream, BackupSettings.to_BackupSettings(this.settingsValue));
   }
}
