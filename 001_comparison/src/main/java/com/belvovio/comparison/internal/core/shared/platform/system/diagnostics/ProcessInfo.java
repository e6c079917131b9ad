/*
 * Models a handle to an external process. It holds a Java Process, a lazily built ProcessDetails,
 * stream buffers, timeouts and a completion callback, all of which start out empty or null.
 * getFileName relies on isStarted, which needs both an attached process and a start time that
 * differs from TimeSpan.DEFAULT; it then derives a bare program name from ProcessDetails and
 * caches it. dispose, which finalize also runs, closes the process's three standard streams once.
 * fireCallback delivers the callback either directly or through a CallbackInvoker, and runCallback
 * clears the pending flag before delivering it.
 */
package com.belvovio.comparison.internal.core.shared.platform.system.diagnostics;

import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStreamWriter;
import com.belvovio.comparison.internal.core.shared.platform.runtime.io.Stream;
import com.belvovio.comparison.internal.core.shared.platform.runtime.io.StreamReader;
import com.belvovio.comparison.internal.concurrency.WaitHandle;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.shared.platform.system.common.EventArgs;
import com.belvovio.comparison.internal.core.shared.platform.system.common.EventHandler;
import com.belvovio.comparison.internal.core.shared.platform.system.common.TimeSpan;
import com.belvovio.comparison.internal.core.shared.platform.system.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.core.shared.platform.system.exceptions.NotSupportedException;
import com.belvovio.comparison.internal.core.shared.platform.system.exceptions.io.IoException;
import com.belvovio.comparison.internal.core.shared.platform.system.interop.InParameter;
import com.belvovio.comparison.internal.core.shared.platform.system.interop.OutParameter;

/**
 * Represents a runtime System.Diagnostics.Process
 */
public class ProcessInfo implements Disposable {
    /**
     * Each field is set explicitly here: startTime begins as a TimeSpan of -1 ticks, while the
     * process, buffers, details and handlers stay null until something assigns them.
     */
    public ProcessInfo()

    {
        startTime = new TimeSpan(-1L);
        _pendingCount = 0;

        _closing = false;
        _callbackPending = false;
        callbackInvoker = (CallbackInvoker) null;
        callback = (EventHandler) null;
        startTimeout = TimeSpan.DEFAULT;
        exitTimeout = TimeSpan.DEFAULT;
        fileName = (String) null;
        // Resolves through the lookup map to NoneYet, the mode registered under 0.
        streamMode = StreamMode.fromValue(0);
        disposed = false;
        process = null;
        outputBuffer = (StreamReader) null;
        inputBuffer = (MemoryStreamWriter) null;
        errorBuffer = (StreamReader) null;
        info = (ProcessDetails) null;
        outputHandler = (EventHandler) null;
        errorHandler = (EventHandler) null;
    }

    private int _pendingCount;
    private boolean _closing;
    private boolean _callbackPending;
    private CallbackInvoker callbackInvoker;
    private EventHandler callback;
    private TimeSpan startTimeout;
    private TimeSpan exitTimeout;
    private String fileName;

    /**
     * The values are powers of two, but fromValue finds only the five registered values, so a
     * combined value such as 5 yields null.
     */
    private enum StreamMode {
        NoneYet(
                0
        ),
        SyncOutput(
                1
        ),
        SyncError(
                2
        ),
        AsyncOutput(
                4
        ),
        AsyncError(
                8
        );
        private int flag;

        StreamMode(int intValue) {
            flag = intValue;
            // Each constant registers itself while the enum class initializes.
            lookupMap().put(intValue, this);
        }

        /**
         * Must have no initializer, because the constants' constructors run before static field
         * initializers; an initializer here would run afterwards and replace the map the constants
         * already filled, so lookupMap creates the map on first use instead.
         */
        private static java.util.HashMap<Integer, StreamMode> byValue;

        private static synchronized java.util.HashMap<Integer, StreamMode> lookupMap() {
            if (byValue == null)
                byValue = new java.util.HashMap<Integer, StreamMode>();
            return byValue;
        }

        public static StreamMode fromValue(int intValue) {
            return lookupMap().get(intValue);
        }
    }

    // This is the enum that keeps track of in which mode the default Streams are used.
    private StreamMode streamMode;
    private boolean disposed;
    Process process;
    private StreamReader outputBuffer;
    private MemoryStreamWriter inputBuffer;
    private StreamReader errorBuffer;
    private ProcessDetails info;

    /**
     * True only when a process is attached and startTime is not TimeSpan.DEFAULT.
     */
    private boolean isStarted() {
        return process != null && !startTime.equals(TimeSpan.DEFAULT);
    }

    public EventHandler outputHandler;
    public EventHandler errorHandler;
    private TimeSpan startTime;

    /**
     * Guard used before reading information that exists only after start.
     */
    private void ensureStarted() {
        if (!isStarted())
            throw new InvalidOperationException("Process has not been started.");
    }

    /**
     * Gets the process name, without directory and without an .exe, .bat or .com extension.
     */
    public String getFileName() {

        // The result is cached, so after the first success later calls skip the start check and
        // return the stored name.
        if (fileName == null) {
            ensureStarted();

            // The name comes from ProcessDetails, which getInfo creates on demand.
            String pName = this.getInfo().getProcessName();
            fileName = pName;

            // A null name is taken to mean the process has exited; fileName stays null, so the
            // next call tries again.
            if (fileName == null) {
                throw new InvalidOperationException("Process has exited, so the requested information is not available.");
            }

            if (fileName.endsWith(".exe") || fileName.endsWith(".bat") || fileName.endsWith(".com")) {
                fileName = fileName.substring(0, fileName.length() - 4);
            }

            // Takes the later of the last backslash or slash, so mixed separators work; with
            // neither present, pos is -1 and the name is kept whole.
            int pos = Math.max(fileName.lastIndexOf('\\'), fileName.lastIndexOf('/'));
            if (pos != -1) {
                fileName = fileName.substring(pos + 1);
            }

        }

        return fileName;
    }

    /**
     * Creates the details object on first request and returns the same instance afterwards.
     */
    public ProcessDetails getInfo() {
        if (info == null) {
            info = new ProcessDetails();
        }
        return info;
    }

    @Override
    public void dispose() {
        // Setting disposed before closing makes repeated calls, including the one from finalize,
        // do nothing; a ProcessInfo with no process is never marked disposed.
        if (process != null && !disposed) {
            disposed = true;

            // All three closes share one try, so an exception from one close skips the closes
            // after it and is only printed.
            try {
                if (process.getErrorStream() != null)
                    process.getErrorStream().close();
                if (process.getInputStream() != null)
                    process.getInputStream().close();
                if (process.getOutputStream() != null)
                    process.getOutputStream().close();
            }
            catch (Exception e1) {
                e1.printStackTrace();

            }


        }

    }

    @Override
    protected void finalize() throws Throwable {
        // Releases the streams if the object is collected without an explicit dispose.
        dispose();
        super.finalize();
    }

    public final class TypedRef<T> {
    }

    private static class ProcessReaderBase extends WaitHandle {

    }

    /**
     * Static entry point that receives the instance as an Object; it must be a ProcessInfo or the
     * cast throws ClassCastException.
     */
    static void runCallback(Object o, boolean arg_1) {
        ProcessInfo that = (ProcessInfo) o;

        // Clears the pending flag before firing, so the flag is already false while the callback
        // runs.
        that._callbackPending = false;

        that.fireCallback();
    }

    /**
     * With no callback set, this returns at once.
     */
    protected void fireCallback() {
        if (callback == null) {
            return;
        }

        if (callbackInvoker == null) {
            try {
                // Called directly on the current thread with the empty event arguments; any
                // exception it throws is discarded.
                this.callback.invoke(this, EventArgs.EMPTY);
            } catch (Exception e1) {


            }
        } else {
            // With an invoker, the sender and arguments are packed into an array and delivery is
            // left to the invoker.
            Object[] invArgs = {this, EventArgs.EMPTY};
            this.callbackInvoker.invoke(this.callback, invArgs);
        }
    }

    @Override
    public String toString() {
        // getFileName throws InvalidOperationException before start or when the name is
        // unavailable; toString then returns only the base text.
        try {
            return super.toString() + " (" + getFileName() + ")";
        } catch (InvalidOperationException e) {
            return super.toString();
        }
    }

    private class ProcessEventArgs extends EventArgs {
    }

    /**
     * Read-only, non-seekable Stream over a java.io.InputStream; every write, seek, length change
     * or position change throws NotSupportedException, and length and position always report 0.
     */
    private static class InputStreamAdapter extends Stream {
        private java.io.InputStream input;

        @Override
        public boolean canRead() {
            return true;
        }

        @Override
        public boolean canSeek() {
            return false;
        }

        @Override
        public boolean canWrite() {
            return false;
        }

        @Override
        public long getLength() {
            return 0L;
        }

        @Override
        public long getPosition() {
            return 0L;
        }

        @Override
        public void setPosition(long value) {
            throw new NotSupportedException();
        }

        @Override
        public void flush() {
            throw new NotSupportedException();
        }

        @Override
        public int read(@InParameter @OutParameter byte[] buffer, int offset, int count) {
            try {
                // Returns what the wrapped stream returns, including -1 at end of stream; an
                // IOException is rethrown unchecked as RuntimeException.
                return input.read(buffer, offset, count);
            } catch (java.io.IOException e1) {
                throw new RuntimeException(e1);
            }
        }

        @Override
        public long seek(long offset, int origin) {
            throw new NotSupportedException();
        }

        @Override
        public void setLength(long value) {
            throw new NotSupportedException();
        }

        @Override
        public void write(byte[] buffer, int offset, int count) {
            throw new NotSupportedException();
        }
    }

    /**
     * Write-only counterpart in which only write and flush reach the wrapped java.io.OutputStream,
     * each turning IOException into IoException; reads, seeks and resizing throw
     * NotSupportedException.
     */
    private static class OutputStreamAdapter extends Stream {
        private java.io.OutputStream output;

        @Override
        public boolean canRead() {
            return false;
        }

        @Override
        public boolean canSeek() {
            return false;
        }

        @Override
        public boolean canWrite() {
            return true;
        }

        @Override
        public long getLength() {
            return 0L;
        }

        @Override
        public long getPosition() {
            return 0L;
        }

        @Override
        public void setPosition(long value) {
            throw new NotSupportedException();
        }

        @Override
        public void flush() {
            try {
                output.flush();
            } catch (java.io.IOException e) {
                throw new IoException("", e);
            }
        }

        @Override
        public int read(@InParameter @OutParameter byte[] buffer, int offset, int count) {
            throw new NotSupportedException();
        }

        @Override
        public long seek(long offset, int origin) {
            throw new NotSupportedException();
        }

        @Override
        public void setLength(long value) {
            throw new NotSupportedException();
        }

        @Override
        public void write(byte[] buffer, int offset, int count) {
            try {
                output.write(buffer, offset, count);
            } catch (java.io.IOException e) {
                throw new IoException("", e);
            }
        }
    }
}
