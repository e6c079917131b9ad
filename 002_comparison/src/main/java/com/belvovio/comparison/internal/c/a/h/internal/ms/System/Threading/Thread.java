package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading;

import com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.Globalization.CultureInfo;
import com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.MulticastDelegate;
import com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.Runtime.ConstrainedExecution.CriticalFinalizerObject;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Runtime.ConstrainedExecution.ReliabilityContractAttribute;
import com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.Runtime.InteropServices._Thread;
import com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ThreadStaticAttribute;
import com.belvovio.comparison.internal.c.a.tm.TimeSpan;

import java.util.Locale;

/**
 * Wraps a native Java thread and exposes .NET-style threading members.
 */
public final class Thread extends CriticalFinalizerObject implements _Thread {
	private java.lang.Thread nativeThread;
	private CultureInfo currentCulture;
	private CultureInfo currentUICulture;
	private int priority = 2;
	private boolean stateFlag = false;
	private String name;
	/**
	 * Starts as Unstarted (0x08 in ThreadState). The flag values in this class are literals
	 * matching ThreadState, so the two must change together.
	 */
	private int threadState = 8;
	private Object stateLock = new Object();
	Object state = null;
	private boolean aborted = false;
	private static int threadCount = 0;
	@ThreadStaticAttribute
	private static volatile ThreadLocal<Thread> currentThread = new ThreadLocal<Thread>();
	@ThreadStaticAttribute
	private static volatile ThreadLocal<ExecutionContext> executionContext = new ThreadLocal<ExecutionContext>();
	private Object abortReason;
	private MulticastDelegate delegate;

	/**
	 * Creates a Thread out of an already running native thread object
	 * 
	 * @param thread
	 *            The native thread object
	 */
	private Thread(java.lang.Thread thread) {
		nativeThread = thread;
		name = thread.getName();
	}

	/**
	 * Initializes a new instance of the Thread class, specifying a
	 * ThreadStart delegate.
	 * 
	 * @param start
	 *            The ThreadStart delegate indicating the method to be
	 *            executed by the thread when it starts.
	 */
	public Thread(ThreadStart start) {
		if (start == null) {
			throw new ArgumentNullException("Null ThreadStart");
		}
		ThreadStart delegate = new ThreadStart() {
			@Override
			public void invoke() {
				start.invoke();
			}
		};
		this.delegate = delegate;
		// The native thread is created now, in the constructing thread's group, and its name is
		// fixed at this point.
		nativeThread = createNativeThread(delegate);
	}

	/**
	 * Initializes a new instance of the Thread class, specifying a
	 * ParameterizedThreadStart delegate.
	 * 
	 * @param start
	 *            A ParameterizedThreadStart delegate that represents the
	 *            methods to be invoked when this thread begins executing.
	 */
	public Thread(ParameterizedThreadStart start) {
		if (start == null) {
			throw new ArgumentNullException("start");
		}
		ParameterizedThreadStart delegate = new ParameterizedThreadStart() {
			@Override
			public void invoke(Object obj) {
				start.invoke(obj);
			}
		};
		this.delegate = delegate;
		nativeThread = createNativeThreadWithState(delegate);
	}

	/**
	 * Creates an instance of a native thread.
	 * 
	 * @param start
	 *            the delegate the thread runs
	 * @return thread The native thread
	 */
	private java.lang.Thread createNativeThread(final ThreadStart start) {
		return new java.lang.Thread(currentThreadGroup(), new Runnable() {
			@Override
			public void run() {
				currentThread.set(Thread.this);
				start.invoke();
			}
		}, nextThreadName());
	}

	/**
	 * Returns the currently running Thread instance. Wraps the corresponding
	 * native object in a Thread.
	 * 
	 * @return The current, running thread
	 */
	public static Thread getCurrentThread() {
		Thread thread = currentThread.get();
		if (thread == null) {
			thread = new Thread(java.lang.Thread.currentThread());
			currentThread.set(thread);
		}
		return thread;
	}

	/**
	 * Creates an instance of a native thread.
	 * 
	 * @param start
	 *            parameterized thread
	 * @return thread The native thread
	 */
	private java.lang.Thread createNativeThreadWithState(final ParameterizedThreadStart start) {
		return new java.lang.Thread(currentThreadGroup(), new Runnable() {
			@Override
			public void run() {
				currentThread.set(Thread.this);
				// The package-visible state field is read when run begins, so a value must be
				// assigned before start; otherwise the delegate receives null.
				start.invoke(state);
			}
		}, nextThreadName());
	}

	/**
	 * Retrieves the thread group the current thread belongs to.
	 * 
	 * @return the current thread group
	 */
	private ThreadGroup currentThreadGroup() {
		// This is the group of the calling thread, not of the thread being created.
		return java.lang.Thread.currentThread().getThreadGroup();
	}

	/**
	 * Generates the name for the next instance of a thread.
	 * 
	 * @return indexed thread
	 */
	private String nextThreadName() {
		// The counter is static, shared by all instances and only increases; for example, the
		// third thread created gets a name ending in "_3".
		synchronized (stateLock) {
			threadCount++;
		}
		return StringExtensions.format("{0}_{1}", currentThreadGroup(), threadCount);
	}

	/**
	 * Gets an object containing any information about an exceptional thread
	 * termination.
	 * 
	 * @return Any information about an exceptional thread termination.
	 */
	public Object get_AbortReason() {
		return abortReason;
	}

	/**
	 * JVM finalizer
	 */
	@Override
	public void finalize() throws Throwable {
		super.finalize();
	}

	/**
	 * Interrupts any WAITING, BLOCKED, TIMED_WAITING, or SLEEPING thread this
	 * invokes, so that it wakes up.
	 */
	public void interrupt() {
		try {
			// Replaces every flag with Stopped (0x10), including Background.
			threadState = 16;
			nativeThread.interrupt();
		} catch (SecurityException e) {
			throw new com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.SecurityException(e.getMessage());
		}
	}

	/**
	 * Joins this thread with the currently running thread (in C#
	 * Thread.Join is spelt Join).
	 */
	public void join() {
		try {
			// Marks WaitSleepJoin (0x20) on the joined thread's wrapper before blocking.
			threadState |= 32;
			nativeThread.join();
		} catch (InterruptedException e) {
			// Java clears the interrupt status when it throws InterruptedException; here it is
			// rethrown as the .NET-style exception.
			throw new ThreadInterruptedException();
		}
	}

	/**
	 * Attempts suspending execution of the currently running thread for a
	 * given period of milliseconds.
	 * 
	 * @param timeout
	 *            Milliseconds to wait before waking the current thread.
	 */
	public static void sleep(int timeout) {
		// -1 (Timeout.Infinite) is accepted and means sleeping without end; anything lower is
		// rejected.
		if (timeout < -1) {
			throw new ArgumentOutOfRangeException("timeout");
		}
		try {
			// The flag goes on the caller's wrapper, because sleep always suspends the calling
			// thread.
			getCurrentThread().threadState |= 32;
			if (timeout == -1) {
				java.lang.Thread.sleep(java.lang.Long.MAX_VALUE);
			} else {
				java.lang.Thread.sleep(timeout);
			}
			// XOR clears 0x20 because the step before the sleep set it.
			getCurrentThread().threadState ^= 32;
		} catch (SecurityException e) {
			throw new com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.SecurityException(e.getMessage());
		} catch (InterruptedException e) {
			throw new ThreadInterruptedException(e.getMessage());
		}
	}

	/**
	 * Attempts suspending execution of the currently running thread for a
	 * given period of milliseconds.
	 * 
	 * @param timeout
	 *            Timespan to wait before waking the current thread.
	 */
	public static void sleep(TimeSpan timeout) {
		try {
			// The cast truncates toward zero: 1.9 ms sleeps 1 ms, and -0.5 ms becomes 0 and is
			// accepted.
			long l = (long) timeout.getTotalMilliseconds();
			// Accepts 0 to Int32.MaxValue ms. Unlike sleep(int), there is no -1 infinite form
			// here.
			if (l < 0 || l > 2147483647) {
				throw new ArgumentOutOfRangeException("timeout", "timeout out of range");
			}
			getCurrentThread().threadState |= 32;
			java.lang.Thread.sleep(l);
			getCurrentThread().threadState ^= 32;
		} catch (SecurityException e) {
			throw new com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.SecurityException(e.getMessage());
		} catch (InterruptedException e) {
			throw new ThreadInterruptedException(e.getMessage());
		}
	}

	/**
	 * Begins executing a thread.
	 */
	public void start() {
		try {
			// The aborted flag is checked first, so it is reported ahead of any Java thread state.
			if (aborted) {
				throw new ThreadStateException("Thread was aborted");
			}
			// A finished thread is no longer alive and passes this check; the Java start call then
			// throws IllegalThreadStateException, which is mapped below.
			if (nativeThread.isAlive()) {
				throw new ThreadStateException();
			}
			// A Java SecurityException from checkAccess is not caught here and propagates
			// unchanged.
			nativeThread.checkAccess();
			nativeThread.start();
			// Running is 0, so this clears Unstarted and every other flag.
			threadState = 0;
		} catch (IllegalThreadStateException e) {
			throw new ThreadStateException(e.getMessage());
		}
	}

	/**
	 * Gets the culture of this thread.
	 * @return currentCulture
	 */
	public CultureInfo getCurrentCulture() {
		if (currentCulture == null) {
			// Resolved once per wrapper. CultureInfo.DEFAULT_CULTURE takes precedence over the JVM
			// default locale, and later changes to either do not affect a value already cached.
			currentCulture = CultureInfo.DEFAULT_CULTURE == null ? CultureInfo.fromJava(Locale.getDefault())
					: CultureInfo.DEFAULT_CULTURE;
		}
		return currentCulture;
	}

	/**
	 * Gets the current UI culture for the current thread.
	 * @return currentUICulture
	 */
	public CultureInfo getCurrentUICulture() {
		if (currentUICulture == null) {
			currentUICulture = CultureInfo.getCurrentCulture();
		}
		return currentUICulture;
	}

	/**
	 * Gets an object that contains information about the execution
	 * context of the current thread.
	 * @return ExecutionContext
	 */
	@ReliabilityContractAttribute
	public ExecutionContext get_ExecutionContext() {
		// Uses the calling native thread, not the thread this wrapper holds, so any wrapper
		// returns the caller's context.
		ExecutionContext context = executionContext.get();
		if (context == null) {
			context = new ExecutionContext();
			executionContext.set(context);
		}
		return context;
	}

	/**
	 * Sets a value indicating whether or not a thread is a
	 * background thread.
	 * 
	 * @param value
	 *            True if background thread, otherwise false.
	 */
	public void set_IsBackground(boolean value) {
		try {
			// Java rejects setDaemon on a started thread with IllegalThreadStateException, mapped
			// below to ThreadStateException; the flags are then left unchanged.
			nativeThread.setDaemon(value);
			if (value) {
				threadState |= 4;
			} else {
				// Testing first keeps the XOR from setting Background when it was already clear.
				if ((threadState & 4) == 4) {
					threadState ^= 4;
				}
			}
		} catch (SecurityException e) {
			throw new com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.SecurityException(e.getMessage());
		} catch (IllegalThreadStateException e) {
			throw new ThreadStateException(e.getMessage());
		}
	}

	/**
	 * Returns the ID of the current thread.
	 * 
	 * @return The ID of the current thread.
	 */
	public long get_ManagedThreadId() {
		return nativeThread.getId();
	}

	/**
	 * Gets or sets a value indicating the scheduling priority of a
	 * thread.
	 * 
	 * @return The scheduling priority of a thread. It will be one of:
	 *         LOWEST, BELOW_NORMAL, NORMAL, ABOVE_NORMAL, HIGHEST
	 */
	public int get_Priority() {
		// Java priorities 1-2 map to Lowest, 3-4 to BelowNormal, 5 to Normal, 7-8 to AboveNormal
		// and 9-10 to Highest. 6 falls to the default Normal, so set_Priority(2) stores 6 and
		// reads back 2.
		switch (nativeThread.getPriority()) {
		case java.lang.Thread.MIN_PRIORITY:
		case 2:
			return 0;
		case 3:
		case 4:
			return 1;
		case java.lang.Thread.NORM_PRIORITY:
			return 2;
		case 7:
		case 8:
			return 3;
		case 9:
		case 10:
			return 4;
		}
		return 2;
	}

	/**
	 * Gets or sets a value indicating the scheduling priority of a
	 * thread.
	 * 
	 * @param value
	 *            The scheduling priority of a thread. It will be one of:
	 *            LOWEST, BELOW_NORMAL, NORMAL, ABOVE_NORMAL, HIGHEST
	 */
	public void set_Priority(int value) {
		// maps 0..4 onto Java priorities 2, 4, 6, 8, 10
		if (value >= 0 && value <= 4) {
			// Example: BelowNormal (1) becomes Java priority 4, which get_Priority maps back to 1.
			nativeThread.setPriority(value * 2 + 2);
			return;
		}
		throw new ArgumentException("value");
	}
}
