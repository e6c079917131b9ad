/*
 * Tracks a java.lang.Process and derives facts about it: the process name comes lazily from
 * ProcessInfo and is cached, and a start check guards it. dispose closes the process's three
 * standard streams at most once, and finalize calls it as a fallback. Two private adapters present
 * a raw OutputStream as a write-only BinaryWriter and an InputStream as a read-only one. Exit
 * notification goes from the static handleExited to raiseExited, which calls the exited event
 * either directly or through a HandlerAnnotation.
 */
package com.belvovio.comparison.internal.diagnostics;

import com.belvovio.comparison.internal.compat.platform.host.framework.runtime.extensions.logging.Logger;
import com.belvovio.comparison.internal.compat.platform.host.framework.runtime.system.FloatSize;
import com.belvovio.comparison.internal.compat.platform.host.framework.runtime.system.StreamHolder;
import com.belvovio.comparison.internal.compat.platform.host.framework.runtime.system.KeyKind;
import com.belvovio.comparison.internal.compat.platform.host.framework.runtime.system.FormatException2;
import com.belvovio.comparison.internal.compat.platform.host.framework.runtime.system.UnsupportedStreamException;
import com.belvovio.comparison.internal.compat.platform.host.framework.runtime.system.interop.annotations.In;
import com.belvovio.comparison.internal.compat.platform.host.framework.runtime.system.interop.annotations.Out;
import com.belvovio.comparison.internal.compat.platform.host.framework.runtime.system.io.StreamException;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.compat.platform.host.framework.runtime.system.io.StreamEndpoint;
import com.belvovio.comparison.internal.compat.platform.host.framework.runtime.system.io.StreamChannel;
import com.belvovio.comparison.internal.threading.WaitHandle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

public class ProcessRunner
{ 
	private class KeyBinding extends KeyKind
	{
	}

	public final class Holder<T>
	{
	}
	
	private FloatSize startTime = new FloatSize(-1L);
	private int exitCode = 0;

	private boolean isRedirectedInput = false;
	private boolean hasExited = false;

	private HandlerAnnotation exitHandler = null;
	private FormatException2 exitedEvent = null;

	private FloatSize exitTime = FloatSize.EMPTY;

	private FloatSize startTimeValue = FloatSize.EMPTY;

	private String processName = null;

	public String getProcessName()
	{
		// The name is cached only once it resolves to a non-null value; if either exception below
		// is thrown, processName stays null and the next call tries again.
		if (processName == null)
		{
			// Throws StreamHolder unless a Process is attached and startTime differs from
			// FloatSize.EMPTY.
			ensureStarted();
			ProcessInfo processInfo = getProcessInfo();
			processName = processInfo.getFileName();
			if (processName == null)
			{
				throw new StreamHolder("Process has exited, so the requested information is not available.");
			}
			// Strip the extension and the directory part.
			if (processName.endsWith(".exe") || processName.endsWith(".bat") || processName.endsWith(".com"))
			{
				// Drops the last four characters, for example "run.exe" becomes "run"; the suffix
				// match is case-sensitive, so "run.EXE" keeps its extension.
				processName = processName.substring(0, (0) + ((int) processName.length() - 4));
			}
			// Takes the later of either separator so mixed paths work: "C:\tools/run" gives index
			// 8 for '/' and leaves "run".
			int lchIndex = Math.max(processName.lastIndexOf('\\'), processName.lastIndexOf('/'));
			if (lchIndex != - 1)
			{
				processName = processName.substring(lchIndex + 1);
			}
		}
		return processName;
	}

	private StreamMode streamMode = StreamMode.fromValue(0);
	private boolean disposed = false;

	private boolean isStarted()
	{
		// Both conditions must hold: an attached Process alone is not enough if startTime still
		// equals FloatSize.EMPTY.
		return process != null && !startTime.equals(FloatSize.EMPTY);
	}

	private void ensureStarted()
	{
		if (! isStarted())
		{
			throw new StreamHolder("Process has not been started.");
		}
	}


	Process process = null;

	private StreamChannel errorReader = null;
	private StreamEndpoint inputWriter = null;
	private StreamChannel outputReader = null;

	public ProcessInfo getProcessInfo()
	{
		// Created on first request and reused afterwards, so every caller, getProcessName
		// included, sees the same ProcessInfo instance.
		if (processInfo == null)
		{
			processInfo = new ProcessInfo();
		}
		return processInfo;
	}

	private ProcessInfo processInfo = null;

	public FormatException2 outputHandler = null;
	public FormatException2 errorHandler = null;

	protected void dispose()
	{
		// Setting disposed before closing means a second call, including the one from finalize,
		// does nothing; with no process attached, nothing is closed and disposed stays false.
		if (process != null && !disposed)
		{
			disposed = true;
			// Closes stderr, then stdout (getInputStream), then stdin (getOutputStream); if one
			// close throws, the exception is logged and the remaining closes are skipped.
			try
			{
				if (process.getErrorStream() != null)
					process.getErrorStream().close();
				if (process.getInputStream() != null)
					process.getInputStream().close();
				if (process.getOutputStream() != null)
					process.getOutputStream().close();
			}
			catch (Exception e)
			{
				Logger.error(e.toString(), e);
			}
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	protected void finalize()
		throws Throwable
	{
		// Releases the streams before the superclass finalizer runs.
		dispose();
		super.finalize();
	}


	/**
	 * Write-only, non-seekable view: length and position always report 0, and read, seek,
	 * setLength and setPosition throw UnsupportedStreamException.
	 */
	private static class OutputStreamAdapter extends BinaryWriter
	{
		private OutputStream stream;

		@Override
		public boolean canRead()
		{
			return false;
		}

		@Override
		public boolean canWrite()
		{
			return true;
		}

		@Override
		public boolean canSeek()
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
			throw new UnsupportedStreamException();
		}

		@Override
		public void flush()
		{
			try
			{
				stream.flush();
			}
			catch (IOException e)
			{
				// IOExceptions from flush and write are rethrown as StreamException with an empty
				// message and the original as cause.
				throw new StreamException("", e);
			}
		}

		@Override
		public int read( @In @Out byte[] buffer,  int offset,  int count)
		{
			throw new UnsupportedStreamException();
		}

		@Override
		public void write(byte[] buffer, int offset, int count)
		{
			try
			{
				stream.write(buffer, offset, count);
			}
			catch (IOException e)
			{
				throw new StreamException("", e);
			}
		}

		@Override
		public long seek(long offset,  int origin)
		{
			throw new UnsupportedStreamException();
		}

		@Override
		public  void setLength(long value)
		{
			throw new UnsupportedStreamException();
		}
	}


	/**
	 * Read-only, non-seekable view: length and position always report 0, and flush, write, seek,
	 * setLength and setPosition throw UnsupportedStreamException.
	 */
	private static class InputStreamAdapter extends BinaryWriter
	{
		private InputStream stream;

		@Override
		public boolean canRead()
		{
			return true;
		}

		@Override
		public boolean canWrite()
		{
			return false;
		}

		@Override
		public boolean canSeek()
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
			throw new UnsupportedStreamException();
		}

		@Override
		public void flush()
		{
			throw new UnsupportedStreamException();
		}

		@Override
		public int read( @In @Out byte[] buffer,  int offset,  int count)
		{
			try
			{
				// Returns the stream's own count, which under the InputStream contract is -1 at
				// end of stream.
				return stream.read(buffer, offset, count);
			}
			catch (IOException e)
			{
				// Unlike the output adapter, an IOException here is wrapped in a plain
				// RuntimeException rather than StreamException.
				throw new RuntimeException(e);
			}
		}

		@Override
		public void write(byte[] buffer, int offset, int count)
		{
			throw new UnsupportedStreamException();
		}

		@Override
		public long seek(long offset,  int origin)
		{
			throw new UnsupportedStreamException();
		}

		@Override
		public  void setLength(long value)
		{
			throw new UnsupportedStreamException();
		}
	}

	@Override
	public String toString()
	{
		// getProcessName throws before start or when the name is unavailable; toString then
		// returns only the base text.
		try
		{
			return super.toString() + " (" + getProcessName() + ")";
		}
		catch (StreamHolder e)
		{
			return super.toString();
		}
	}

	static void handleExited(Object target, boolean signaled)
	{
		// The target must be a ProcessRunner, otherwise the cast throws ClassCastException.
		ProcessRunner proc = (ProcessRunner) target;
		proc.hasExited = false;
		proc.raiseExited();
	}

	protected void raiseExited()
	{
		// With no exited event registered, nothing is raised.
		if (exitedEvent == null) return;
		
		if (exitHandler == null)
		{
			try {
				exitedEvent.invoke(this, KeyKind.EMPTY);
			} catch (Exception e) {
				// failures inside the handler are ignored
			}
		}
		else
		{
			// With a handler set, the handler receives the event and its arguments and performs
			// the call itself, so its exceptions reach the caller instead of being swallowed.
			Object[] evArgs = new Object[] { this, KeyKind.EMPTY };
			exitHandler.invoke(exitedEvent, evArgs);
		}
	}



	private static class ProcessWaitHandle extends WaitHandle
	{
	}


	/**
	 * Values are distinct powers of two (0, 1, 2, 4, 8), so each mode has its own bit.
	 */
	private enum StreamMode
	{
		NoneYet(0),
		SyncOutput(1),
		SyncError(2),
		AsyncOutput(4),
		AsyncError(8);

		private int value;
		private static HashMap<Integer, StreamMode> valueMap;

		/**
		 * The map is created lazily because enum constants are built before static field
		 * initializers run; an initialized static field would still be null inside the
		 * constructor.
		 */
		private static synchronized HashMap<Integer, StreamMode> getValueMap()
		{
			if (valueMap == null)
				valueMap = new HashMap<>();
			return valueMap;
		}

		StreamMode(int i)
		{
			this.value = i;
			getValueMap().put(i, this);
		}

		/**
		 * Finds only exact constant values: 0 gives NoneYet, while a combined value such as 3 or
		 * an unknown one returns null.
		 */
		public static StreamMode fromValue(int i)
		{
			return getValueMap().get(i);
		}
	}
}
