/*
 * Writes formatted log entries, and an optional header, to one file at a time. Both append and
 * appendHeader turn text into bytes with the encoder and pass them, under a shared lock, to
 * writeToFile. That method reuses the open FileHandle while the resolved path stays the same and
 * swaps it whenever resolvePath gives a different name, which can happen in rolling mode. Each
 * write is flushed at once. close releases the map entries and the lock handle under the lock,
 * then closes the current stream.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.exceptions.IOException2;
import com.belvovio.comparison.internal.exceptions.PathNotSupportedException;
import com.belvovio.comparison.internal.mail.runtime.io.BufferedFileStream;
import com.belvovio.comparison.internal.mail.system.io.FileOps;
import com.belvovio.comparison.internal.mail.system.io.PathHelper;
import com.belvovio.comparison.internal.mail.system.io.PathInfo;
import com.belvovio.comparison.internal.mail.system.lang.LayerSet;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.system.text.ByteEncodings;
import com.belvovio.comparison.internal.mail.system.threading.LockHandle;
import com.belvovio.comparison.internal.mail.system.threading.LockRegion;

import java.util.Iterator;

public final class FileAppender extends LogAppender {
    /**
     * Guards encoding and writing in append and appendHeader, so entries from several threads are
     * written one after another rather than interleaved.
     */
    private final Object lock = new Object();
    private ByteEncodings encoder = ByteEncodings.getDefault();
    /**
     * The one open file. writeToFile replaces it when the resolved path changes, and close closes
     * it.
     */
    private FileHandle currentStream;
    private LockHandle lockHandle;
    private final Dictionary2<String, String> streamsByPath = new Dictionary2<String, String>();
    private String path;
    private boolean rolling;

    /**
     * Formats the singleton's major, minor and build values with the decoded pattern to get the
     * default path.
     */
    private static String defaultPath() {
        return StringUtils.format(StringDecoder.decode(new byte[]{}),
                new Object[]{AddressList.getInstance().getMajor(), AddressList.getInstance().getMinor(), AddressList.getInstance().getBuild()});
    }

    /**
     * Uses defaultPath, non-rolling mode and the default context.
     */
    public FileAppender() {
        this(defaultPath());
    }

    public FileAppender(String path) {
        this(path, false, DefaultProvider2.getDefaultContext());
    }

    /**
     * A null or empty path is rejected with ArgumentException2 before any field is set, and path
     * is assigned only here.
     */
    public FileAppender(String path, boolean rolling, LogContext context) {
        super(context);
        if (StringUtils.isNullOrEmpty(path)) {
            throw new ArgumentException2(StringDecoder.decode(new byte[]{}));
        }
        this.path = path;
        this.rolling = rolling;
    }

    public final String resolvePath() {
        String path = this.path;
        if (!StringUtils.isNullOrEmpty(path)) {
            PathInfo pathInfo = new PathInfo(path);
            // In rolling mode, the extension's length is cut from the end of the full path. The
            // current instance's formatted major, minor and build go in its place, then the
            // extension. For example, a 12-character path with a 4-character extension keeps its
            // first 8 characters before the inserted text.
            if (isRolling()) {
                AddressList current = AddressList.getInstance().getCurrent();
                String resolved = StringUtils.concat(new String[]{StringUtils.substring(pathInfo.getPath(), 0, pathInfo.getPath().length() - pathInfo.getExtension().length()),
                        StringUtils.format(StringDecoder.decode(new byte[]{}),
                                new Object[]{current.getMajor(), current.getMinor(), current.getBuild()}), pathInfo.getExtension()});
                return PathHelper.combine(pathInfo.getDirectory().getFileName(), resolved);
            }
            // Without rolling, only the file-name part of the configured path is returned.
            return pathInfo.getFileName();
        }
        return this.path;
    }

    public final boolean isRolling() {
        return rolling;
    }

    /**
     * Formats the entry first, then encodes the resulting text with the current encoder.
     */
    private byte[] encode(FormatContext p) {
        return encoder.encode(getFormatter().format(p));
    }

    @Override
    public void append(FormatContext logEntry) {
        // Initializes again when the appender is not ready or reports it needs recovery. This
        // check runs outside the lock.
        if (!isReady() || needsRecovery()) {
            initialize();
        }

        synchronized (lock) {
            byte[] bytes = encode(logEntry);
            // The path is resolved again for each entry, so writeToFile can notice a new rolling
            // name.
            writeToFile(resolvePath(), bytes, false);
        }
    }

    @Override
    public void appendHeader() {
        // Returns early when there is no formatter or its header is null or empty, so this call
        // writes nothing and opens no file.
        if (getFormatter() == null || StringUtils.isNullOrEmpty(getFormatter().getHeader())) {
            return;
        }
        synchronized (lock) {
            byte[] bytes = encoder.encode(getFormatter().getHeader());
            writeToFile(resolvePath(), bytes, false);
        }
    }

    private void writeToFile(String path, byte[] bytes, boolean replace) {
        PathInfo pathInfo = new PathInfo(path);
        // With replace set, an existing file is deleted first. Any RuntimeException from the
        // delete is ignored, and the write still goes ahead.
        if (replace && pathInfo.exists()) {
            try {
                pathInfo.delete();
            } catch (RuntimeException ignored) {
            }
        }


        // A handle bound to a different path is closed and dropped, so at most one file is open at
        // a time and moving to a new name closes the old file.
        if (currentStream != null && !StringUtils.areEqual(currentStream.getPath(), path)) {
            currentStream.closeStream();
            currentStream = null;
        }

        if (currentStream == null) {
            // Creating a FileHandle opens its stream immediately, so a failure to open reaches the
            // caller of append or appendHeader.
            currentStream = new FileHandle(path);
        }

        currentStream.write(bytes);
        // Flushing after each write pushes the entry out of the stream's buffer before the lock is
        // released.
        currentStream.flushStream();

    }

    private void removeStream(String key) {
        streamsByPath.removeItemByKey(key);
    }

    @Override
    public void close() {
        // The base close runs first. The stream is closed last, outside the lock.
        super.close();
        synchronized (lock) {
            Iterator iterator = streamsByPath.getKeys().iterator();
            while (iterator.hasNext()) {
                removeStream((String) iterator.next());
            }
            if (lockHandle != null) {
                lockHandle.lock(LockRegion.DEFAULT, LockRegion.DEFAULT);
                lockHandle.dispose();
                lockHandle = null;
            }
        }
        if (currentStream != null) {
            currentStream.closeStream();
            currentStream = null;
        }
    }

    /**
     * Wraps one buffered stream for a fixed path. writeToFile uses getPath to decide whether this
     * handle can be reused.
     */
    static class FileHandle {
        private final LayerSet buffer = new LayerSet();
        private final String path;
        private final AddressList pathTracker = new AddressList();
        private AddressList streamTracker = new AddressList();
        private BufferedFileStream stream;
        private final int maxAttempts = 50;
        private final int openAttempts = 3;
        /**
         * Because this is true, each write also calls releaseTracker, and flushStream calls it
         * again.
         */
        private final boolean syncOnWrite = true;
        /**
         * False, so the constructor asks createStream for the non-append mode.
         */
        private final boolean appendMode = false;
        /**
         * 1024-byte buffer size passed to each BufferedFileStream.
         */
        private final int bufferSize = 0X0400;

        final String getPath() {
            return path;
        }

        protected final void releaseTracker() {
            AddressList.getInstance().add(streamTracker);
        }

        /**
         * Registers both trackers, then opens the stream, so a constructed handle already holds
         * its file open or construction has thrown.
         */
        FileHandle(String path) {
            this.path = path;
            AddressList.getInstance().add(pathTracker);
            AddressList.shared.add(streamTracker);
            stream = openStream(appendMode);
        }

        void write(byte[] bytes) {
            // The stream is null only after closeStream, and writes made after that are dropped
            // silently.
            if (stream == null) {
                return;
            }

            stream.write(bytes, 0, bytes.length);
            if (syncOnWrite) {
                releaseTracker();
            }
        }

        void flushStream() {
            if (stream == null)
                return;

            stream.flush();
            releaseTracker();
        }

        void closeStream() {
            if (stream == null)
                return;

            stream.close();
            // Clearing the field turns later write, flush and close calls into no-ops.
            stream = null;
        }

        protected final BufferedFileStream openStream(boolean append) {
            int limit = maxAttempts;
            int attempt = 0;
            if (attempt < openAttempts) {
                try {
                    try {
                        return createStream(append);
                    } catch (PathNotSupportedException pathEx) {
                        // create the parent directory and retry once
                        FileOps.createDirectory(PathHelper.getDirectoryName(getPath()));
                        return createStream(append);
                    }
                } catch (IOException2 ioEx) {
                    throw ioEx;
                }
            }
            throw new FormattedException(StringDecoder.decode(new byte[]{}));
        }

        private BufferedFileStream createStream(boolean append) {
            // An append value of false selects mode 1 and true selects mode 3. The other
            // constructor arguments stay fixed.
            int mode = !append ? 1 : 3;
            return new BufferedFileStream(getPath(), 6, 2, mode, bufferSize);
        }
    }
}
