package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.lib.email.system.EventArgs;

///
/// Provides data for the event on new coming messages.
///
public class ImapMonitoringEventArgs extends EventArgs {
    private final String folderName;

    ///
    /// The {@code null} means no problem.
    ///
    private final Throwable error;

    ///
    /// Delivered messages information.
    ///
    public final ImapMessageInfo[] getNewMessages() {
        return newMessages;
    }

    private final ImapMessageInfo[] newMessages;

    ///
    /// Messages that was deleted from monitoring folder entries.
    ///
    public final ImapMessageInfo[] getDeletedMessages() {
        return deletedMessages;
    }

    private final ImapMessageInfo[] deletedMessages;

    ///
    /// Creates event.
    ///
    /// folderName Monitored folder name.
    /// newMessages Messages that delivered during monitoring.
    /// deletedMessages Folder messages, that was deleted during monitoring.
    ///
    public ImapMonitoringEventArgs(String folderName, ImapMessageInfo[] newMessages,
                                   ImapMessageInfo[] deletedMessages) {
        this.folderName = folderName;
        this.error = null;
        this.newMessages = newMessages != null ? newMessages : new ImapMessageInfo[0];
        this.deletedMessages = deletedMessages != null ? deletedMessages : new ImapMessageInfo[0];
    }
}
