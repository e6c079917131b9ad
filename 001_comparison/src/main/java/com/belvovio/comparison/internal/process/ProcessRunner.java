/*
 * Wraps a process together with its start settings and exit state. isRunning gates the name
 * lookup. getProcessName derives a short name from the lazily created start info and caches it,
 * and dispose closes the process's streams at most once. Exit notification flows from
 * ProcessRunner$1 through raiseExited into onExited, which raises exitedEvent either directly or
 * through exitedCallback. The nested Stream2 adapters expose a Java input stream as read-only and
 * an output stream as write-only, and StreamSync maps integer codes back to constants.
 */
package com.belvovio.comparison.internal.process;

import com.belvovio.comparison.internal.ported.net.system.runtime.AssociatedPerson;
import com.belvovio.comparison.internal.ported.net.system.runtime.EventHandler;
import com.belvovio.comparison.internal.runtime.Int64Value;
import com.belvovio.comparison.internal.runtime.InvalidOperationException2;
import com.belvovio.comparison.internal.runtime.UnsupportedFormatException;
import com.belvovio.comparison.internal.io.IOException2;
import com.belvovio.comparison.internal.io.Stream2;
import com.belvovio.comparison.internal.io.StreamReader;
import com.belvovio.comparison.internal.io.StreamWriter;
import com.belvovio.comparison.internal.c.a.b.a.j.interop.ParameterFlag;
import com.belvovio.comparison.internal.c.a.b.a.j.interop.ParameterMarker;
import com.belvovio.comparison.internal.c.a.b.a.thread.WaitHandle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ProcessRunner {
    private static class ProcessDecorator extends WaitHandle {
    }

    public final class TypeBox<T> {

    }

    /**
     * Starts at -1 rather than Zero, so isRunning is true as soon as process is non-null while
     * handle keeps this value.
     */
    private Int64Value handle = new Int64Value(-1);
    private int exitCode = 0;
    private boolean hasExited = false;
    /**
     * Cleared by raiseExited before onExited runs.
     */
    private boolean exitedPending = false;
    private ExitedCallback exitedCallback = null;
    private EventHandler exitedEvent = null;
    private Int64Value priorityHandle = Int64Value.Zero;
    private Int64Value affinityHandle = Int64Value.Zero;
    private String processName = null;
    /**
     * fromValue(0) resolves to NoneYet.
     */
    private StreamSync outputState = StreamSync.fromValue(0);
    private boolean disposed = false;
    Process process = null;
    private StreamReader standardInput = null;
    private StreamWriter standardOutput = null;
    private StreamReader standardError = null;
    private ProcessStartInfo startInfo = null;

    public EventHandler outputDataReceived = null;
    public EventHandler errorDataReceived = null;

    private class ExitArgs extends AssociatedPerson {
    }

    /**
     * The values are distinct bits, but fromValue maps only exact single values, so a combined
     * value such as 5 (SyncOutput with AsyncOutput) returns null.
     */
    private enum StreamSync {

        NoneYet(0),
        SyncOutput(1),
        SyncError(2),
        AsyncOutput(4),
        AsyncError(8);

        private int value;
        private static java.util.HashMap<Integer, StreamSync> lookup;

        /**
         * The map is created here on demand because each constant's constructor registers itself
         * before the enum's static fields are initialized, so a field initializer would not yet
         * have run for the first constant.
         */
        synchronized private static java.util.HashMap<Integer, StreamSync> getLookup() {
            if (lookup == null)
                lookup = new java.util.HashMap<Integer, StreamSync>();

            return lookup;
        }

        StreamSync(int value) {
            this.value = value;
            getLookup().put(value, this);
        }

        public static StreamSync fromValue(int value) {
            return getLookup().get(value);
        }
    }

    private boolean isRunning() {
        return process != null && !handle.equals(Int64Value.Zero);
    }

    /**
     * Guard used by getProcessName; it throws InvalidOperationException2 unless isRunning holds.
     */
    private void ensureStarted() {
        if (!isRunning())
            throw new InvalidOperationException2("Process has not been started.");
    }

    // Return the process name,
    // caching it the first time through.

    public String getProcessName() {
        // Only the first call that produces a name runs these checks. Once the name is cached, it
        // is returned even when the process is no longer running.
        if (processName == null) {
            ensureStarted();

            processName = getStartInfo().getFileName();

            if (processName == null)
                throw new InvalidOperationException2("Process has exited, so the requested information is not available.");

            // The suffix test is case-sensitive, so APP.EXE keeps its extension. Each listed
            // suffix is four characters long, hence length minus 4.
            if (processName.endsWith(".exe") || processName.endsWith(".bat") || processName.endsWith(".com"))
                processName = processName.substring(0, processName.length() - 4); // Remove the extension.

            // Strip off the leading directory
            int lastIndexOf = Math.max(processName.lastIndexOf('\\'), processName.lastIndexOf('/'));
            // Taking the larger index covers both separator styles. For C:\tools\app.exe, the
            // extension step gives C:\tools\app, the last backslash is at index 8, and the result
            // is app.
            if (lastIndexOf != -1)
                processName = processName.substring(lastIndexOf + 1);
        }

        return processName;
    }

    // This method will create the StartInfo if it hasn't already been created

    public ProcessStartInfo getStartInfo()

    {
        // Later calls return this same instance, so settings made on it are what getProcessName
        // later reads.
        if (startInfo == null) {
            startInfo = new ProcessStartInfo();
        }

        return startInfo;
    }

    protected void dispose() {
        // Returns early when no process exists or dispose already ran, so repeated calls,
        // including the one from finalize, do nothing.
        if (process == null || disposed) {
            return;
        }
        // Set before any close so that a second call returns early even if a close below throws.
        disposed = true;

        // All three closes share one try block, so an exception from an earlier close skips the
        // later ones; it is printed, not rethrown.
        try {
            if (process.getErrorStream() != null) {
                process.getErrorStream().close();
            }

            if (process.getInputStream() != null) {
                process.getInputStream().close();
            }

            if (process.getOutputStream() != null) {
                process.getOutputStream().close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void finalize() throws Throwable {

        // Releases the streams when the owner never called dispose; the disposed flag stops the
        // work from repeating.
        dispose();

        super.finalize();
    }

    static void raiseExited(java.lang.Object sender, boolean disposing) {
        // The cast throws ClassCastException unless sender is a ProcessRunner.
        ProcessRunner thisRef = (ProcessRunner) sender;
        // Cleared before onExited so that the flag already reads false while exit handlers run.
        thisRef.exitedPending = false;
        thisRef.onExited();
    }

    protected void onExited() {
        if (exitedEvent == null)
            return;

        // Without a callback, the event is invoked directly on the current thread and any
        // Exception it throws is swallowed. With a callback, the event and the argument array are
        // handed over, and exceptions from the callback propagate to the caller.
        if (exitedCallback == null) {
            try {
                exitedEvent.invoke(this, AssociatedPerson.EMPTY);
            } catch (Exception e) {
            }
        } else {
            java.lang.Object[] args = {this, AssociatedPerson.EMPTY};
            exitedCallback.invoke(exitedEvent, args);
        }

    }

    @Override
    public String toString() {
        // getProcessName throws before start or when the name is unavailable; toString then
        // returns only the base text.
        try {
            return super.toString() + " (" + getProcessName() + ")";
        } catch (InvalidOperationException2 e) {
            return super.toString();
        }
    }

    /**
     * Read-only, non-seekable view of an InputStream. Length and position report 0, and every
     * operation other than read and the capability queries throws UnsupportedFormatException.
     */
    private static class InputStreamAdapter extends Stream2 {
        private InputStream stream;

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
            throw new UnsupportedFormatException();
        }

        @Override
        public void flush() {
            throw new UnsupportedFormatException();
        }

        @Override
        public int read(@ParameterMarker @ParameterFlag byte[] buffer, int offset, int count) {
            try {
                // Returns the InputStream's byte count, or -1 at end of stream; IOException is
                // wrapped in an unchecked RuntimeException.
                return stream.read(buffer, offset, count);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public long seek(long offset, int origin) {
            throw new UnsupportedFormatException();
        }

        @Override
        public void setLength(long value) {
            throw new UnsupportedFormatException();

        }

        @Override
        public void write(byte[] buffer, int offset, int count) {
            throw new UnsupportedFormatException();

        }
    }

    /**
     * Write-only counterpart. write and flush delegate to the OutputStream and wrap IOException in
     * IOException2 with an empty message. read, seek, setPosition and setLength throw
     * UnsupportedFormatException.
     */
    private static class OutputStreamAdapter extends Stream2 {
        private OutputStream stream;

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
            throw new UnsupportedFormatException();
        }

        @Override
        public void flush() {
            try {
                stream.flush();
            } catch (IOException e) {
                throw new IOException2("", e);
            }
        }

        @Override
        public int read(@ParameterMarker @ParameterFlag byte[] buffer, int offset, int count) {
            throw new UnsupportedFormatException();
        }

        @Override
        public long seek(long offset, int origin) {
            throw new UnsupportedFormatException();
        }

        @Override
        public void setLength(long value) {
            throw new UnsupportedFormatException();
        }

        @Override
        public void write(byte[] buffer, int offset, int count) {
            try {
                stream.write(buffer, offset, count);
            } catch (IOException e) {
                throw new IOException2("", e);
            }
        }
    }
}
