/*
 * Static, process-wide buffer settings, plus a per-thread depth counter that starts at 0 for each
 * thread. The static initializer sets the buffer size to 48 and the flag to its default.
 */
package com.belvovio.comparison.internal.css;

final class BufferConfig
{
	private final static int DefaultBufferSize = 48;

	private static boolean flagDefault;

	private static ThreadLocal<Integer> threadDepth = new ThreadLocal()
	{
		protected final Object initialValue()
		{
			return Integer.valueOf(0);
		}
	};

	static
	{
		setDefaults();
	}

	private static void setDefaults()
	{
		bufferSize = DefaultBufferSize;
		flagDefault = true;
		threadDepth.set(0);
	}

	static int getMaxBufferSize()
	{
		// Only a buffer size of 128 with the flag disabled gives 256; all other cases give 4096.
		if (bufferSize == 128 && !flagDefault)
			return 256;
		else
			return 4096;
	}

	static int getThreadDepth()
	{
		return threadDepth.get();
	}

	static void setThreadDepth(int value)
	{
		threadDepth.set(Integer.valueOf(value));
	}

	static int getBufferSize()
	{
		return bufferSize;
	}

	static void setBufferSize(int value)
	{
		bufferSize = value;
	}

	private static int bufferSize;

	static void disableFlag(boolean value)
	{
		flagDefault = false;
	}
}
