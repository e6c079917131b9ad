/*
 * Wraps a java.lang.Process kept in a package-visible field. isRunning counts the wrapper as
 * running only when that Process is present and the process id is not ArrayView.Unset.
 * getProcessName builds and caches a short name from the file name in a lazily created
 * ProcessInfo, and throws LineReader when the wrapper is not running. toString catches that
 * exception and falls back to the plain object text. dispose closes the Process's error, input and
 * output streams once, and finalize calls it as well. Two nested adapters present an InputStream
 * as a read-only ImageResource and an OutputStream as a write-only one, and both refuse seeking
 * and resizing.
 */
package com.belvovio.comparison.internal.core.common.shapes.engine.diagnostics;

import com.belvovio.comparison.internal.core.net.system.lang.FormatException2;
import com.belvovio.comparison.internal.core.common.shapes.exceptions.LineReader;
import com.belvovio.comparison.internal.core.net.system.lang.NotSupportedException2;
import com.belvovio.comparison.internal.core.common.shapes.engine.streams.ImageResource;
import com.belvovio.comparison.internal.core.common.shapes.engine.streams.PipeStream;
import com.belvovio.comparison.internal.core.common.shapes.engine.streams.StreamBuffer;
import com.belvovio.comparison.internal.system.array.ArrayView;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.common.shapes.system.array.PipeEndpoint;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

public class ProcessWrapper implements Disposable
{
    /**
     * isRunning compares this to ArrayView.Unset, so a Process alone does not make the wrapper
     * count as running.
     */
    private ArrayView processId = new ArrayView(-1L);
    private int exitCode = 0;
    private boolean exited = false;
    private boolean started = false;
    private ProcessCallback callback = null;
    private PipeEndpoint startInfo = null;
    private ArrayView startedAt = ArrayView.Unset;
    private ArrayView exitedAt = ArrayView.Unset;
    private String processName = null;
    /**
     * fromValue(0) returns NoneYet. Loading the enum runs every constructor first, so the map is
     * already filled when the lookup happens.
     */
    private StreamMode streamMode = StreamMode.fromValue(0);
    private boolean isDisposed = false;

    private boolean isRunning()
    {
        return this.process != null && !this.processId.equals(ArrayView.Unset);
    }

    private void ensureStarted()
    {
        if (!this.isRunning())
            throw new LineReader("Process has not been started.");
    }

    private enum StreamMode
    {
        NoneYet(0),
        SyncOutput(1),
        SyncError(2),
        AsyncOutput(4),
        AsyncError(8);

        StreamMode(int value)
        {
            this.value = value;
            // An enum constructor may not read a non-constant static field, so each constant
            // registers itself through the synchronized lazy getter instead of touching lookup
            // directly.
            getLookup().put(value, this);
        }

        private int value;

        /**
         * This field has no initializer, so nothing reassigns it after the constants are built. An
         * initializer would run after the constructors and replace the map they had just filled.
         */
        private static HashMap<Integer, StreamMode> lookup;

        private static synchronized HashMap<Integer, StreamMode> getLookup()
        {
            if (lookup == null)
                lookup = new HashMap<Integer, StreamMode>();
            return lookup;
        }

        /**
         * Maps a single flag value back to its constant. Combined values such as 3 (SyncOutput
         * plus SyncError) and unknown codes return null, because only the five single values are
         * registered.
         */
        public static StreamMode fromValue(int value)
        {
            return getLookup().get(value);
        }
    }

    /**
     * Computes the name on the first call and caches it, so later calls return the same text even
     * after the process has ended. Example: /opt/tools/run.bat loses the four-character suffix and
     * becomes /opt/tools/run, and the cut after the last separator then gives run. The suffix
     * check is case-sensitive, so RUN.EXE keeps its extension.
     */
    public String getProcessName()
    {
        if (this.processName == null)
        {
            this.ensureStarted();
            this.processName = this.getProcessInfo().getFileName();
            if (this.processName == null)
                throw new LineReader("Process has exited, so the requested information is not available.");

            // Strip a known executable extension and any leading directory
            if (this.processName.endsWith(".exe") || this.processName.endsWith(".bat") || this.processName.endsWith(".com"))
                this.processName = this.processName.substring(0, this.processName.length() - 4);

            // Takes the larger of the two indexes, so whichever separator style appears further
            // right wins. A result of -1 means there is no directory part and the name stays
            // whole.
            int lastIndexOf = Math.max(this.processName.lastIndexOf('\\'), this.processName.lastIndexOf('/'));
            if (lastIndexOf != -1)
                this.processName = this.processName.substring(lastIndexOf + 1);
        }

        return this.processName;
    }

    /**
     * Package-visible. isRunning and dispose both read it, and while it is null dispose returns
     * without doing anything.
     */
    Process process = null;

    private StreamBuffer standardOutput = null;

    private PipeStream inputPipe = null;

    private StreamBuffer errorStream = null;

    private ProcessInfo processInfo = null;

    /**
     * Creates a default ProcessInfo on the first call and returns that same instance on every
     * later call, so getProcessName always reads one shared object.
     */
    public ProcessInfo getProcessInfo()
    {
        if (this.processInfo == null)
            this.processInfo = new ProcessInfo();
        return this.processInfo;
    }

    public PipeEndpoint inputPipeline = null;

    public PipeEndpoint errorPipeline = null;

    @Override
    public void dispose()
    {
        // A null process leaves nothing to release. The disposed flag makes any repeat call,
        // including the one from finalize, return at once.
        if (this.process == null || this.isDisposed)
            return;

        isDisposed = true;

        // All three closes share one try block, so an exception from one close skips the closes
        // after it. The exception is printed rather than rethrown.
        try
        {
            if (this.process.getErrorStream() != null)
                this.process.getErrorStream().close();

            if (this.process.getInputStream() != null)
                this.process.getInputStream().close();

            if (this.process.getOutputStream() != null)
                this.process.getOutputStream().close();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Lets garbage collection close the streams when dispose was never called. After an explicit
     * dispose, the guard turns this call into a no-op.
     */
    @Override
    protected void finalize() throws Throwable
    {
        this.dispose();
        super.finalize();
    }

    /**
     * getProcessName throws LineReader when no process is running or the name is unavailable;
     * toString then returns only the base text.
     */
    public String toString()
    {
        try
        {
            // Gives text such as ClassName@hash (run) whenever a name can be derived.
            return super.toString().concat(" (" + getProcessName() + ")");
        }
        catch (LineReader e)
        {
            return super.toString();
        }
    }

    public final class TypeHolder<T>
    {
    }

    /**
     * Read-only ImageResource over an InputStream. It reports zero length and zero position, and
     * throws NotSupportedException2 for seek, setLength, setPosition, write and flush.
     */
    private static class ProcessInputStream extends ImageResource
    {
        private InputStream source;

        @Override
        public boolean canRead()
        {
            return true;
        }

        @Override
        public boolean canSeek()
        {
            return false;
        }

        @Override
        public boolean canWrite()
        {
            return false;
        }

        @Override
        public long getLength()
        {
            return 0;
        }

        @Override
        public long getPosition()
        {
            return 0;
        }

        @Override
        public void setPosition(long value)
        {
            throw new NotSupportedException2();
        }

        @Override
        public void flush()
        {
            throw new NotSupportedException2();
        }

        @Override
        public int read(byte[] buffer, int offset, int count)
        {
            try
            {
                // Returns the InputStream result unchanged, so end of stream comes back as -1 and
                // a read may deliver fewer than count bytes. IOException is wrapped in
                // RuntimeException because this override declares no checked exceptions.
                return source.read(buffer, offset, count);
            }
            catch (IOException e)
            {
                throw new RuntimeException(e);
            }
        }

        @Override
        public long seek(long offset, int origin)
        {
            throw new NotSupportedException2();
        }

        @Override
        public void setLength(long value)
        {
            throw new NotSupportedException2();
        }

        @Override
        public void write(byte[] buffer, int offset, int count)
        {
            throw new NotSupportedException2();
        }
    }

    /**
     * Write-only counterpart over an OutputStream. write and flush reach the stream, reading,
     * seeking, resizing and positioning throw NotSupportedException2, and length and position both
     * read as zero.
     */
    private static class ProcessOutputStream extends ImageResource
    {
        private OutputStream sink;

        @Override
        public boolean canRead()
        {
            return false;
        }

        @Override
        public boolean canSeek()
        {
            return false;
        }

        @Override
        public boolean canWrite()
        {
            return true;
        }

        @Override
        public long getLength()
        {
            return 0;
        }

        @Override
        public long getPosition()
        {
            return 0;
        }

        @Override
        public void setPosition(long value)
        {
            throw new NotSupportedException2();
        }

        @Override
        public void flush()
        {
            try
            {
                sink.flush();
            }
            catch (IOException e)
            {
                // IOException from flush or write is rethrown as FormatException2 with an empty
                // message, keeping the original exception as the cause.
                throw new FormatException2("", e);
            }
        }

        @Override
        public int read(byte[] buffer, int offset, int count)
        {
            throw new NotSupportedException2();
        }

        @Override
        public long seek(long offset, int origin)
        {
            throw new NotSupportedException2();
        }

        @Override
        public void setLength(long value)
        {
            throw new NotSupportedException2();
        }

        @Override
        public void write(byte[] buffer, int offset, int count)
        {
            try
            {
                sink.write(buffer, offset, count);
            }
            catch (IOException e)
            {
                throw new FormatException2("", e);
            }
        }
    }
}
