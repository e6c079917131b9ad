/*
 * Wraps a java.lang.Process behind a Process API. Start details come from a lazily created
 * ProcessStartInfo, and the object counts as started only once nativeProcess is set and handle is
 * not IntPtr.Zero. Exit notification runs from a wait callback through onWaitCompleted to
 * onExited, which either calls the exited handler directly or passes it to
 * synchronizingObject.beginInvoke. dispose closes the native process streams once, and finalize
 * also calls it. The nested wrappers adapt Java input and output streams to a read-only or
 * write-only Stream.
 */
package com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.Diagnostics;

import com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.EventArgs;
import com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.EventHandler;
import com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.IO.StreamReader;
import com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.IO.StreamWriter;
import com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.IntPtr;
import com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.InvalidOperationException;
import com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.NotSupportedException;
import com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.Runtime.InteropServices.InAttribute;
import com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.Runtime.InteropServices.OutAttribute;
import com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.Threading.WaitHandle;
import com.belvovio.comparison.internal.bundled.platform.port.internal.ms.core.logger.Log4jLogger;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

public class Process {

    /**
     * Starts at -1 rather than IntPtr.Zero, so isStarted's handle test already passes and being
     * started hinges on nativeProcess being set.
     */
    private IntPtr handle = new IntPtr(-1L);

    private int exitCode = 0;

    private boolean hasExited = false;

    private boolean exitEventPending = false;

    private ISynchronizeInvoke synchronizingObject = null;

    private EventHandler exitedHandler = null;

    private IntPtr processHandle = IntPtr.Zero;

    private IntPtr threadHandle = IntPtr.Zero;

    private String processName = null;

    /**
     * fromValue(0) resolves to NoneYet, the only constant with value 0.
     */
    private AsyncModes asyncModes = AsyncModes.fromValue(0);

    /**
     * Each constant is a single bit, but fromValue looks up exact values only, so a combination
     * such as 3 (SyncOutput plus SyncError) yields null.
     */
    private enum AsyncModes {

        NoneYet(0),
        SyncOutput(1),
        SyncError(2),
        AsyncOutput(4),
        AsyncError(8);
        private int value;

        private static HashMap<Integer, AsyncModes> modeMap;

        /**
         * Creates the map on first use because enum constants are constructed before the class's
         * static initializers run; a field initializer would run after the constants and replace
         * the filled map.
         */
        private static synchronized HashMap<Integer, AsyncModes> getModeMap() {
            if (modeMap == null) {
                modeMap = new HashMap<Integer, AsyncModes>();
            }
            return modeMap;
        }

        AsyncModes(int value) {
            this.value = value;
            getModeMap().put(value, this);
        }

        public static AsyncModes fromValue(int value) {
            return getModeMap().get(value);
        }
    }

    private boolean disposed = false;

    java.lang.Process nativeProcess = null;

    private boolean isStarted() {
        return nativeProcess != null && !handle.equals(IntPtr.Zero);
    }

    private void ensureStarted() {
        if (!isStarted()) {
            throw new InvalidOperationException("Process has not been started.");
        }
    }

    /**
     * Computes the name once from the start info's file name and caches it, so later changes to
     * the start info are not reflected. For example, C:\tools\diff.exe loses its four-character
     * .exe suffix and then everything up to the last separator, giving diff; /usr/bin/diff also
     * gives diff.
     */
    public String getProcessName() {
        if (this.processName == null) {
            ensureStarted();
            this.processName = this.getStartInfo().getFileName();
            if (this.processName == null) {
                throw new InvalidOperationException("Process has exited, so the requested information is not available.");
            }
            // The suffix match is case-sensitive, so a name ending in .EXE keeps its extension.
            if (this.processName.endsWith(".exe") || this.processName.endsWith(".bat") || this.processName.endsWith(".com")) {
                this.processName = this.processName.substring(0, this.processName.length() - 4);
            }
            // strip the directory part, whichever path separator is used
            int separatorIndex = Math.max(this.processName.lastIndexOf('\\'), this.processName.lastIndexOf('/'));
            if (separatorIndex != -1) {
                this.processName = this.processName.substring(separatorIndex + 1);
            }
        }
        return this.processName;
    }

    private StreamReader standardError = null;

    private StreamWriter standardInput = null;

    private StreamReader standardOutput = null;

    private ProcessStartInfo startInfo = null;

    public ProcessStartInfo getStartInfo() {
        if (startInfo == null) {
            startInfo = new ProcessStartInfo();
        }
        return startInfo;
    }

    /**
     * Sets disposed before closing, so a repeat call, including the one from finalize, returns at
     * once even if a close failed. Exceptions from closing are only logged at debug level.
     */
    protected void dispose() {
        if ((nativeProcess == null) || disposed) {
            return;
        }
        disposed = true;
        try {
            if (nativeProcess.getErrorStream() != null) {
                nativeProcess.getErrorStream().close();
            }
            if (nativeProcess.getInputStream() != null) {
                nativeProcess.getInputStream().close();
            }
            if (nativeProcess.getOutputStream() != null) {
                nativeProcess.getOutputStream().close();
            }
        } catch (Exception e) {
            Log4jLogger.debug(e.toString(), e);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        this.dispose();
        super.finalize();
    }

    private class DataReceivedEventArgs extends EventArgs {
    }

    public EventHandler OutputDataReceived = null;

    public EventHandler ErrorDataReceived = null;

    static void onWaitCompleted(Object state, boolean timedOut) {
        // The state object must be a Process, or the cast throws ClassCastException; timedOut is
        // not consulted.
        Process process = (Process) state;
        // Cleared before the event is raised, so the pending flag is already false while handlers
        // run.
        process.exitEventPending = false;
        process.onExited();
    }

    protected void onExited() {
        // Snapshot of the handler; when it is null nobody listens, and the method returns without
        // doing anything.
        EventHandler onExitedHandler = exitedHandler;
        if (onExitedHandler == null) {
            return;
        }
        ISynchronizeInvoke synchronizingObject = this.synchronizingObject;
        // With no synchronizing object the handler runs on the current thread, and any Exception
        // it throws is swallowed so it does not reach the wait callback.
        if (synchronizingObject == null) {
            try {
                onExitedHandler.invoke(this, EventArgs.Empty);
            } catch (Exception ignored) {
            }
        } else {
            // Otherwise the handler is passed to beginInvoke together with an array of its
            // arguments, this and EventArgs.Empty, and beginInvoke decides where it runs.
            synchronizingObject.beginInvoke(exitedHandler, new Object[]{this, EventArgs.Empty});
        }
    }

    /**
     * getProcessName throws InvalidOperationException on a process that has not been started or
     * whose name is unavailable; toString then returns only the base text.
     */
    @Override
    public String toString() {
        try {
            return super.toString() + " (" + getProcessName() + ")";
        } catch (InvalidOperationException e) {
            return super.toString();
        }
    }

    /**
     * Read-only adapter over an InputStream: length and position report 0, and each seek,
     * setPosition, setLength, flush or write call throws NotSupportedException.
     */
    private static class InputStreamWrapper extends Stream {
        private InputStream input;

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
            return 0;
        }

        @Override
        public long getPosition() {
            return 0;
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
        public int read(@InAttribute @OutAttribute byte[] buf, int offset, int count) {
            try {
                // Returns the InputStream result directly, including -1 at end of stream; an
                // IOException is rethrown wrapped in RuntimeException.
                return input.read(buf, offset, count);
            } catch (java.io.IOException ioException) {
                throw new RuntimeException(ioException);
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
        public void write(byte[] buf, int offset, int count) {
            throw new NotSupportedException();
        }

    }

    /**
     * Write-only adapter over an OutputStream: read and the seek-related methods throw
     * NotSupportedException, while flush and write pass through.
     */
    private static class OutputStreamWrapper extends Stream {
        private OutputStream output;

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
            return 0;
        }

        @Override
        public long getPosition() {
            return 0;
        }

        @Override
        public void setPosition(long value) {
            throw new NotSupportedException();
        }

        @Override
        public void flush() {
            try {
                output.flush();
            } catch (java.io.IOException ioException) {
                // The Java IOException is rewrapped in this port's IOException with an empty
                // message, keeping the original as the cause.
                throw new com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.IO.IOException("", ioException);
            }
        }

        @Override
        public int read(@InAttribute @OutAttribute byte[] buf, int offset, int count) {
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
        public void write(byte[] buf, int offset, int count) {
            try {
                output.write(buf, offset, count);
            } catch (java.io.IOException ioException) {
                throw new com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.IO.IOException("", ioException);
            }
        }
    }

    private static class ProcessWaitHandle extends WaitHandle {

    }

    public final class RefObject<T> {

    }
}
