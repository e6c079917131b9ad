/*
 * Adds IMAP folder backup and single-message save operations to EmailClient, together with
 * monitoring shutdown and commit handling after each task. Each save family funnels its overloads
 * into one full method. That method checks the arguments, builds a request or task either on the
 * given connection or, when the connection is null, on the client itself, and starts it with a
 * callback and state. The synchronous variants either execute the task directly or begin the
 * operation and end it at once. The two watcher maps are guarded by syncRoot and emptied by
 * stopMonitoring, which dispose calls before the base cleanup.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.lib.messaging.email.internal.text.StringHelper;
import com.belvovio.comparison.internal.lib.messaging.email.system.AsyncCallback;
import com.belvovio.comparison.internal.lib.messaging.email.system.IAsyncResult;
import com.belvovio.comparison.internal.lib.messaging.email.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.NotSupportedException;
import com.belvovio.comparison.internal.lib.messaging.email.system.io.Stream;

public final class ImapClient extends EmailClient {
    /**
     * Starts true; while it stays true, onTaskCompleted commits any transaction attached to a
     * finished request.
     */
    private boolean autoCommit = true;
    /**
     * Stays null until initMonitor runs; getMonitor returns whatever is here at the time of the
     * call.
     */
    private FolderMonitor monitor;
    private static final String clientArgument = StringDecoder.decode(new byte[]{});
    /**
     * Keyed by string. Its entries are copied out and the map is cleared under syncRoot when
     * monitoring stops.
     */
    private final Dictionary<String, FolderWatcher> folderWatchers = new Dictionary<>();
    private final Dictionary<String, MessageWatcher> messageWatchers = new Dictionary<>();
    /**
     * A private lock object, so outside code that locks the client itself cannot block
     * stopMonitoring.
     */
    private final Object syncRoot = new Object();
    private int maxBufferSize = 1073741823;

    IAsyncResult beginSaveFolders(IConnection connection, ImapFolderInfoCollection folders, Stream stream, BackupSettings settings) {
        return this.beginSaveFolders(connection, folders, stream, settings, (AsyncCallback)null, (Object)null);
    }

    IAsyncResult beginSaveFolders(IConnection connection, ImapFolderInfoCollection folders, Stream stream, BackupSettings settings, AsyncCallback callback) {
        return this.beginSaveFolders(connection, folders, stream, settings, callback, (Object)null);
    }

    /**
     * Every other beginSaveFolders overload ends here. The checks run in a fixed order: null
     * folders, then a null stream, then a stream that cannot be written. Each failure throws at
     * once on the caller's thread, so no handle is returned for it.
     */
    IAsyncResult beginSaveFolders(IConnection connection, ImapFolderInfoCollection folders, Stream stream, BackupSettings settings, AsyncCallback callback, Object state) {
        if (folders == null) {
            throw new AsposeArgumentNullException(StringDecoder.decode(new byte[]{}));
        } else if (stream == null) {
            throw new AsposeArgumentNullException(StringDecoder.decode(new byte[]{}));
        } else if (!stream.canWrite()) {
            throw new NotSupportedException(StringDecoder.decode(new byte[]{}));
        } else {
            // Reached only after all three checks pass, so a rejected call never opens storage on
            // the caller's stream.
            PersonalStorage storage = PersonalStorage.open(stream, 0);
            // With a null connection the task is built on this client; otherwise it is built on
            // the given connection. Both paths pass the same true flag and settings.
            FolderBackupTask task = connection == null ? new FolderBackupTask(this, folders, storage, true, settings) : new FolderBackupTask(connection, folders, storage, true, settings);
            return task.beginExecute(callback, state);
        }
    }

    IAsyncResult beginSaveFolders(ImapFolderInfoCollection folders, Stream stream, BackupSettings settings) {
        return this.beginSaveFolders(folders, stream, settings, (AsyncCallback)null, (Object)null);
    }

    IAsyncResult beginSaveFolders(ImapFolderInfoCollection folders, Stream stream, BackupSettings settings, AsyncCallback callback) {
        return this.beginSaveFolders(folders, stream, settings, callback, (Object)null);
    }

    /**
     * Passes a null connection, so the full overload falls into the branch that builds the task on
     * the client.
     */
    IAsyncResult beginSaveFolders(ImapFolderInfoCollection folders, Stream stream, BackupSettings settings, AsyncCallback callback, Object state) {
        return this.beginSaveFolders((IConnection)null, folders, stream, settings, callback, state);
    }

    /**
     * Runs the same three checks in the same order as the asynchronous version. It then executes
     * the task on the calling thread, so the call returns only after execute finishes or throws.
     */
    void saveFolders(IConnection connection, ImapFolderInfoCollection folders, Stream stream, BackupSettings settings) {
        if (folders == null) {
            throw new AsposeArgumentNullException(StringDecoder.decode(new byte[]{}));
        } else if (stream == null) {
            throw new AsposeArgumentNullException(StringDecoder.decode(new byte[]{}));
        } else if (!stream.canWrite()) {
            throw new NotSupportedException(StringDecoder.decode(new byte[]{}));
        } else {
            Object task;
            if (connection == null) {
                task = new FolderBackupTask(this, folders, PersonalStorage.open(stream, 0), true, settings);
            } else {
                task = new FolderBackupTask(connection, folders, PersonalStorage.open(stream, 0), true, settings);
            }

            ((FolderBackupTask)task).execute();
        }
    }

    void saveFolders(ImapFolderInfoCollection folders, Stream stream, BackupSettings settings) {
        this.saveFolders((IConnection)null, folders, stream, settings);
    }

    /**
     * Hands the static clientArgument to the base constructor. That field is set once when the
     * class loads.
     */
    public ImapClient() {
        super(clientArgument);
    }

    @Override
    MailSession getMonitor() {
        return this.monitor;
    }

    public final boolean getAutoCommit() {
        return this.autoCommit;
    }

    /**
     * The event value is cast to ImapRequest, so any other value type throws ClassCastException
     * here. The commit runs synchronously on the thread that reports completion, and only if
     * autoCommit is true and the request carries a transaction.
     */
    @Override
    void onTaskCompleted(Object sender, AsyncEventArgs args) {
        ImapRequest request = (ImapRequest)args.getValue();
        if (this.getAutoCommit() && request.getTransaction() != null) {
            (new CommitTask(request, false)).execute();
        }

    }

    @Override
    void initMonitor() {
        this.monitor = new FolderMonitor(this);
    }

    /**
     * Monitoring is stopped before the base dispose, so each watcher's connection is released
     * while this client is still intact.
     */
    @Override
    public void dispose() {
        this.stopMonitoring();
        super.dispose();
    }

    public final void stopMonitoring() {
        synchronized(this.syncRoot) {
            // Take the watchers out of the maps first, then stop each one and release what it holds
            FolderWatcher[] foldersWatchers = new FolderWatcher[this.folderWatchers.size()];
            this.folderWatchers.getValues().copyToTArray(foldersWatchers, 0);
            this.folderWatchers.clear();
            MessageWatcher[] messageWatchers = new MessageWatcher[this.messageWatchers.size()];
            this.messageWatchers.getValues().copyToTArray(messageWatchers, 0);
            this.messageWatchers.clear();
            // Java array covariance lets both watcher arrays be walked through one MonitorBase
            // variable. Each watcher is stopped first and only then has its connection disposed.
            MonitorBase[] watchers = foldersWatchers;
            int count = foldersWatchers.length;

            int index;
            MonitorBase watcher;
            for(index = 0; index < count; ++index) {
                watcher = watchers[index];
                watcher.stop();
                watcher.getConnection().dispose();
            }

            watchers = messageWatchers;
            count = messageWatchers.length;

            for(index = 0; index < count; ++index) {
                watcher = watchers[index];
                watcher.stop();
                watcher.getConnection().dispose();
            }
        }

    }

    public final void endNoop(IAsyncResult asyncResult) {
        this.endOperation(asyncResult);
    }

    @Override
    void beginNoop(ImapRequestBase request, int value) {
        NoopRequest noopRequest = request == null ? new NoopRequest(this) : new NoopRequest((ImapRequest)request);
        noopRequest.setValue(value);
        this.endNoop(noopRequest.begin());
    }

    IAsyncResult beginSaveMessage(IConnection connection, String uid, Stream stream) {
        return this.beginSaveMessage(connection, uid, stream, (AsyncCallback)null, (Object)null);
    }

    IAsyncResult beginSaveMessage(IConnection connection, String uid, Stream stream, AsyncCallback callback) {
        return this.beginSaveMessage(connection, uid, stream, callback, (Object)null);
    }

    /**
     * Checks the stream before the uid. An empty uid is rejected the same way as a null one, so
     * both "" and null throw an argument exception.
     */
    IAsyncResult beginSaveMessage(IConnection connection, String uid, Stream stream, AsyncCallback callback, Object state) {
        if (stream == null) {
            throw new AsposeArgumentNullException(StringDecoder.decode(new byte[]{}));
        } else if (StringHelper.isNullOrEmpty(uid)) {
            throw new AsposeArgumentException(StringDecoder.decode(new byte[]{}));
        } else {
            SaveMessageRequest request = connection == null ? new SaveMessageRequest(this, stream, false, uid) : new SaveMessageRequest(connection, stream, false, uid);
            return request.beginExecute(callback, state);
        }
    }

    IAsyncResult beginSaveMessage(IConnection connection, int messageNumber, Stream stream) {
        return this.beginSaveMessage(connection, messageNumber, stream, (AsyncCallback)null, (Object)null);
    }

    IAsyncResult beginSaveMessage(IConnection connection, int messageNumber, Stream stream, AsyncCallback callback) {
        return this.beginSaveMessage(connection, messageNumber, stream, callback, (Object)null);
    }

    /**
     * Only negative numbers are rejected. For example, -1 throws ArgumentOutOfRangeException while
     * 0 passes through to the request.
     */
    IAsyncResult beginSaveMessage(IConnection connection, int messageNumber, Stream stream, AsyncCallback callback, Object state) {
        if (stream == null) {
            throw new AsposeArgumentNullException(StringDecoder.decode(new byte[]{}));
        } else if (messageNumber < 0) {
            throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[]{}));
        } else {
            SaveMessageRequest request = connection == null ? new SaveMessageRequest(this, stream, false, messageNumber) : new SaveMessageRequest(connection, stream, false, messageNumber);
            return request.beginExecute(callback, state);
        }
    }

    /**
     * Each connection-less overload below passes a null connection, so the request is built on
     * this client.
     */
    IAsyncResult beginSaveMessage(String uid, Stream stream) {
        return this.beginSaveMessage((IConnection)null, (String)uid, stream, (AsyncCallback)null, (Object)null);
    }

    IAsyncResult beginSaveMessage(String uid, Stream stream, AsyncCallback callback) {
        return this.beginSaveMessage((IConnection)null, (String)uid, stream, callback, (Object)null);
    }

    IAsyncResult beginSaveMessage(String uid, Stream stream, AsyncCallback callback, Object state) {
        return this.beginSaveMessage((IConnection)null, uid, stream, callback, state);
    }

    IAsyncResult beginSaveMessage(int messageNumber, Stream stream) {
        return this.beginSaveMessage((IConnection)null, messageNumber, stream, (AsyncCallback)null, (Object)null);
    }

    IAsyncResult beginSaveMessage(int messageNumber, Stream stream, AsyncCallback callback) {
        return this.beginSaveMessage((IConnection)null, messageNumber, stream, callback, (Object)null);
    }

    IAsyncResult beginSaveMessage(int messageNumber, Stream stream, AsyncCallback callback, Object state) {
        return this.beginSaveMessage((IConnection)null, messageNumber, stream, callback, state);
    }

    public final void endSaveMessage(IAsyncResult asyncResult) {
        this.endOperation(asyncResult);
    }

    /**
     * Makes the asynchronous path synchronous by ending the handle straight away. Argument errors
     * from the begin call surface here before endSaveMessage runs.
     */
    void saveMessage(IConnection connection, int messageNumber, Stream stream) {
        this.endSaveMessage(this.beginSaveMessage(connection, messageNumber, stream, (AsyncCallback)null, (Object)null));
    }

    void saveMessage(IConnection connection, String uid, Stream stream) {
        this.endSaveMessage(this.beginSaveMessage(connection, uid, stream, (AsyncCallback)null, (Object)null));
    }

    void saveMessage(int messageNumber, Stream stream) {
        this.saveMessage((IConnection)null, messageNumber, stream);
    }

    void saveMessage(String uid, Stream stream) {
        this.saveMessage((IConnection)null, uid, stream);
    }
}
