package com.belvovio.comparison.internal.c.a.e;

///
/// Structure provides settings for IMAP folders restore operation.
///
public class ImapRestoreSettings {
    ///
    /// Restore options
    ///
    public final int getOptions() {
        synchronized (optionsLock) {
            return options;
        }
    }

    private int options;
    private ImapFolderInfoCollection folders;

    public final ImapFolderInfoCollection getFolders() {
        synchronized (optionsLock) {
            return folders;
        }
    }

    ///
    /// Operation progress callback.
    ///
    private BeforeItemCallback beforeItemCallback;

    final void invokeCallback(Object currentItem)
    {
        ItemCallbackArgs args = new ItemCallbackArgs(currentItem);
        synchronized (callbackLock) {
            if (beforeItemCallback != null) {
                try {
                    beforeItemCallback.invoke(args);
                }
                catch (RuntimeException r) {
                }
            }
        }
    }

    private final Object callbackLock = new Object();
    private final Object optionsLock = new Object();

    ///
    /// Gets attempt count for items restore.
    ///
    ///
    /// In case of failure in process if restore process, instructs to retry 3 times.
    ///
    public final int getNumberOfAttemptsToRrepeat() {
        synchronized (optionsLock) {
            return (attemptCount < 0) ? 0 : attemptCount;
        }
    }

    private int attemptCount = 3;

    ///
    /// Gets timeout between attempts.
    ///
    ///
    /// Default is 1000 ms.
    ///
    public final int getTimeoutBetweenAttempts() {
        synchronized (optionsLock) {
            return (timeoutBetweenAttempts < 0) ? 0 : timeoutBetweenAttempts;
        }
    }

    private int timeoutBetweenAttempts = 1000;

    ///
    /// Remove nonexistent folders for restore operation.
    ///
    public final boolean getRemoveNonexistentFolders() {
        return ((getOptions() & 2) == 2);
    }

    ///
    /// Remove nonexistent items for restore operation.
    ///
    public final boolean getRemoveNonexistentItems() {
        return ((getOptions() & 4) == 4);
    }

    ///
    /// Enables recursive restore of subfolders.
    ///
    public final boolean getRecursive() {
        return (getOptions() & 1) == 1;
    }

    ///
    /// Flag defines behaviour in case of any error when transferring item.
    /// True value allow to ignore the error and try to continue operation.
    ///
    private boolean continueOnError = true;
}
