package com.belvovio.comparison.internal.threading2;

import com.belvovio.comparison.internal.core.common.imaging.system.Delegate;
import com.belvovio.comparison.internal.core.common.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.common.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.common.imaging.internal.Exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.core.common.imaging.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.core.common.imaging.internal.globalization.CultureInfo;
import com.belvovio.comparison.internal.core.common.imaging.internal.interop.ManagedObject;
import com.belvovio.comparison.internal.core.common.imaging.internal.interop.MethodAttribute;
import com.belvovio.comparison.internal.core.common.imaging.internal.cominterop.IDispatch;
import com.belvovio.comparison.internal.core.common.imaging.internal.cominterop.InAttribute;
import com.belvovio.comparison.internal.core.common.imaging.internal.util.ComPointer;
import com.belvovio.comparison.internal.core.common.imaging.internal.util.Guid;
import com.belvovio.comparison.internal.core.common.imaging.internal.util.ObjectComparer;
import com.belvovio.comparison.internal.core.common.imaging.internal.util.ThreadStatic;
import com.belvovio.comparison.internal.core.common.imaging.internal.util.StringFormatter;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Encapsulates a Java Thread into a managed Thread object.
 * @see java.lang.Thread
 */

public final class ManagedThread extends ManagedObject
    implements IDispatch  {
	/**
	 * The thread.
	 */
	private WeakReference<Thread> threadRef;

	/**
	 * Strong reference to a created thread, held until it is started.
	 */
	private Thread pendingThread;

	/**
	 * Default locale seen when the culture was last set or derived. getCulture compares against it
	 * to detect a changed default.
	 */
	private java.util.Locale locale;

	private CultureInfo culture;

	private CultureInfo uiCulture;

	private int priority = 2;

	private boolean background = false;

	private String name;

	/**
	 * Bit flags: 4 mirrors daemon status, 0x10 marks a requested abort, and 0x20 is set while
	 * sleeping. start() resets the value to 0.
	 */
	private int state = 8;
	/**
	 * The counter.
	 */
	private final Object counterLock = new Object();

	/**
	 * The parameter.
	 */
	Object argument = null;

	private boolean aborted = false;

	/**
	 * The m_thread counter.
	 */
	private static int threadCounter = 0;

	/**
	 * The current.
	 */
	@ThreadStatic
	private static final ThreadLocal<ManagedThread> currentWrapper =
	    new ThreadLocal<ManagedThread>();

	/**
	 * The current monitor.
	 */
	@ThreadStatic
	private static final ThreadLocal<ThreadContext> currentMonitor =
			new ThreadLocal<ThreadContext>();

	// Just a delegate holder
	private Delegate delegate;

	/**
	 * Creates a wrapper for another thread. This method is reserved for
	 * internal API use.
	 *
	 * @param thread
	 *            The thread to be encapsulated.
	 * @throws NullPointerException
	 *             if argument is null
	 */
	private ManagedThread(Thread thread)
    {
		// Only a weak reference is kept, so the wrapper does not keep the thread reachable. Every
		// method that uses it checks for a cleared reference.
		this.threadRef = new WeakReference<Thread>(thread);
		name = thread.getName();
	}

	/**
	 * Creates a new managed thread from a ThreadStart delegate.
	 *
	 * @param start
	 *            delegate which points to the thread's entry point.
	 * @throws ArgumentNullException
	 *             if argument is null
	 */
	public ManagedThread(final ThreadStartDelegate start){
		super();
		if (start == null) {
			throw new ArgumentNullException("Null ThreadStart");
		}
		// The caller's delegate is wrapped and stored in delegate. startWithArgument checks that
		// field to reject an argument.
		final ThreadStartDelegate target = new ThreadStartDelegate() {
			@Override
			public void invoke() {
				start.invoke();
			}
		};
		final ThreadStartDelegate captured = target;
		final ManagedThread self = this;
		// The thread joins the creating thread's group and gets a generated name. It is created
		// but not started.
		this.threadRef =
		    new WeakReference<Thread>(pendingThread = new Thread(Thread.currentThread().getThreadGroup(),
		        new Runnable() {
				@Override
				public void run() {
					currentWrapper.set(self);
					captured.invoke();
				}
			}, self.generateName()));

		delegate = target;
	}

	/**
     * Creates a new managed thread from a ParameterizedThreadStart delegate.
	 *
	 * @param start
     *            delegate which points to the thread's entry point.
	 * @throws ArgumentNullException
	 *             if argument is null
	 */
	public ManagedThread(final ParameterizedThreadStartDelegate start){
		super();
		if (start == null) {
			throw new ArgumentNullException("start");
		}
		final ParameterizedThreadStartDelegate target = new ParameterizedThreadStartDelegate() {
			@Override
			public void invoke(Object obj){
			    start.invoke(obj);
			}
		};
		final ParameterizedThreadStartDelegate captured = target;
		final ManagedThread self = this;
		this.threadRef =
		    new WeakReference<Thread>(pendingThread = new Thread(Thread.currentThread().getThreadGroup(),
		        new Runnable() {
				@Override
				public void run() {
					currentWrapper.set(self);
					// argument is read when the thread runs, so startWithArgument must assign it
					// before t.start().
					captured.invoke(argument);
				}
			}, self.generateName()));
		delegate = target;
	}

	/**
	 * Returns a reference to the currently running thread.
	 *
	 * @return The currently running thread.
	 */
	public static ManagedThread  getCurrent() {
		// Wraps the calling thread lazily, once per thread. Later calls on the same thread return
		// the same wrapper.
		ManagedThread current = currentWrapper.get();
		if (current == null) {
			current = new ManagedThread(Thread.currentThread());
			currentWrapper.set(current);
		}
		return current;
	}

	/**
	 * Generates thread name.
	 *
	 * @return generated thread name
	 */
	private String generateName() {
		synchronized (counterLock) {
			threadCounter++;
		}
		// The name is the group's text, an underscore and the counter, such as <group>_3 for the
		// third generated name.
		return StringFormatter.format("{0}_{1}", new Object[] { Thread.currentThread()
				.getThreadGroup(), threadCounter });
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#finalize()
	 */
	@Override
	public void finalize() throws Throwable {
		super.finalize();
	}

	public void  interruptThread(){
		try {
			// The abort-requested value replaces all other state bits. It is kept even when the
			// thread has been collected.
			state = 0x10; //AbortRequested
			Thread t = threadRef.get();
			if (t == null){
				state = 0x10;
				return;
			}
			// interrupt only requests a stop. The target sees it at its next blocking call or
			// interrupt check.
			t.interrupt();

		} catch (java.lang.SecurityException err) {
			throw new com.belvovio.comparison.internal.core.common.imaging.internal.Exceptions.SecurityException(err.getMessage());
		}
	}

	/**
	 * Suspends the current thread for the specified number of milliseconds.
	 *
	 * @param millis
	 *            Time to sleep in milliseconds or -1 for infinite time.
	 * @throws ArgumentOutOfRangeException
	 *             if the specified timeout is less than -1
	 * @throws com.belvovio.comparison.internal.core.common.imaging.internal.Exceptions.SecurityException
	 *             if the caller does not have SecurityPermission for the
	 *             RuntimePermission with name = "modifyThread"
	 */
	public static void sleepMillis(int millis){
		// -1 means sleep indefinitely, done as Thread.sleep(Long.MAX_VALUE). Anything below -1 is
		// rejected.
		if (millis < -1) {
			throw new ArgumentOutOfRangeException("timeout");
		}
		try {
			// WaitSleepJoin flag is set while sleeping
			getCurrent().state |= 0x20;
			if (millis == -1) {
			    Thread.sleep(Long.MAX_VALUE);
			} else {
			    Thread.sleep(millis);
			}
			// XOR clears the 0x20 bit set above, since the bit is known to be set at this point.
			getCurrent().state ^= 0x20;

		} catch (java.lang.SecurityException err) {
			throw new com.belvovio.comparison.internal.core.common.imaging.internal.Exceptions.SecurityException(err.getMessage());
		} catch (InterruptedException err) {
			throw new ThreadInterruptedWrapper(err.getMessage());
		}
	}

	/**
	 * Begin thread execution.
	 *
	 * @throws ThreadStateWrapper                     if the receiver has already been started and is not dead
	 */
	public void start()
	{
		Thread t = threadRef.get();
		if (t == null)
		{
			throw new ThreadStateWrapper( "Thread was aborted" );
		}
		try
		{
			// An aborted wrapper or a live thread cannot be started. A finished thread fails in
			// Thread.start with IllegalThreadStateException, which is rethrown as
			// ThreadStateWrapper.
			if (aborted)
			{
				throw new ThreadStateWrapper( "Thread was aborted" );
			}

			if (t.isAlive()){
				throw new ThreadStateWrapper();
			}
			t.checkAccess();
			t.start();
			pendingThread = null;

			// Resets every flag bit after a successful start.
			state = 0;
		} catch (IllegalThreadStateException e) {
			throw new ThreadStateWrapper(e.getMessage());
		}
	}

	/**
	 * Begin thread execution with the given argument.
	 *
	 * @throws InvalidOperationException              if the thread was created with a ThreadStart delegate
	 * @throws ThreadStateWrapper                     if the receiver has already been started and is not dead
	 */
	public void startWithArgument(Object par){
		// Rejects wrappers built from a ThreadStartDelegate, which takes no parameter.
		if (delegate instanceof ThreadStartDelegate) {
			throw new InvalidOperationException(
			    "The thread was created with a ThreadStart delegate that does not accept a parameter.");
		}
		argument = par;

		Thread t = threadRef.get();
		if (t == null)
		{
			throw new ThreadStateWrapper( "Thread was aborted" );
		}

		try {
			// When aborted, the call returns silently instead of throwing as start() does.
			if (!aborted)
			{
				if (t.isAlive()){
					throw new ThreadStateWrapper();
				}
				t.checkAccess();
				t.start();
				pendingThread = null;

				state = 0;
			}
		} catch (IllegalThreadStateException e) {
			throw new ThreadStateWrapper(e.getMessage());
		}
	}

	/**
	 * Set the culture for the current thread.
	 *
	 * @param culture
	 *            CultureInfo
	 */
	public void setCulture(CultureInfo culture) {
		if (culture == null) {
			throw new ArgumentNullException("value");
		}
		// Neutral cultures are rejected because they cannot format or parse.
		if (culture.isNeutralCulture()) {
            throw new NotSupportedException( "Neutral cultures cannot be used in formatting and parsing and therefore cannot be set as the thread's current culture");

		}
		this.culture = culture;
		// Records the current default locale, so getCulture keeps the set culture until the
		// platform default changes.
		this.locale = Locale.getDefault();
	}

	/**
	 * Gets the culture for the current thread. Default platform locale is
	 * mapped to CultureInfo as Format objects depends on it. So, there is no
	 * way to change current locale programmatically.
	 *
	 * @return CultureInfo
	 */
	public CultureInfo getCulture() {
		// The culture is rebuilt from the default locale when none is cached or the default has
		// changed since caching. A set culture is therefore replaced after a default-locale
		// change.
		if (this.culture == null || !ObjectComparer.areEqual(this.locale, Locale.getDefault())) {
			this.locale = Locale.getDefault();
			this.culture = CultureInfo.fromLocale(this.locale);
		}

		return this.culture;
	}

	/**
	 * Set the UI culture for the current thread.
	 *
	 * @param uiCulture
	 *            CultureInfo
	 */
	public void setUiCulture(CultureInfo uiCulture) {
		if (uiCulture == null) {
			throw new ArgumentNullException("value");
		}
		this.uiCulture = uiCulture;
	}

	/**
	 * Returns UI culture for the current thread, falling back to the default
	 * UI culture when none was set.
	 *
	 * @return CultureInfo
	 */
	public CultureInfo getUiCulture() {
		// Falls back to the default UI culture on the first read and caches it.
		if (this.uiCulture == null) {
			this.uiCulture = CultureInfo.getDefaultUiCulture();
		}
		return this.uiCulture;
	}

	@MethodAttribute(kind = 3, flags = 1)
	public ThreadContext getMonitor() {
		// The context comes from a ThreadLocal, so it belongs to the calling thread rather than to
		// this wrapper. ThreadContext.release relies on this.
		ThreadContext monitor = currentMonitor.get();
		if (monitor == null) {
			monitor = new ThreadContext();
			currentMonitor.set(monitor);
		}
		return monitor;
	}

	/**
	 * Returns true if this threads is running, false otherwise.
	 *
	 * @return <code>boolean</code> true if this threads is running, false otherwise.
	 */
	public boolean  isRunning() {
		Thread t = threadRef.get();
		if (t == null)
		{
			return false;
		}
		// A live thread that has been interrupted counts as not running.
		return t.isAlive() && !t.isInterrupted();
	}
	/**
	 * Sets thread's daemon status.
	 *
	 * @param b
	 *            boolean
	 */
	public void  setBackground(boolean b){
        try {
            Thread t = threadRef.get();
            if (t == null)
            {
                throw new ThreadStateWrapper( "Thread is aborted" );
            }
            // setDaemon throws IllegalThreadStateException once the thread has started, which is
            // rethrown as ThreadStateWrapper.
            t.setDaemon(b);
            // Bit 4 mirrors the daemon flag. It is cleared with XOR only when set, so clearing
            // never sets it.
            if (b) {
                state = state | 4;
            }
            else if ((state & 4) == 4)
            {
                state = state ^ 4;
            }
        } catch (java.lang.SecurityException err) {
            throw new com.belvovio.comparison.internal.core.common.imaging.internal.Exceptions.SecurityException(err.getMessage());
        } catch (IllegalThreadStateException err) {
            throw new ThreadStateWrapper(err.getMessage());
        }
	}

	/**
	 * The IDispatch methods do nothing and leave their output pointers untouched.
	 */
	@Override
	public void getIDsOfNames(@InAttribute Guid[] riid, ComPointer rgszNames,
			long cNames, long lcid, ComPointer rgDispId)
    {

	}

	@Override
	public void getTypeInfo(long iTInfo, long lcid, ComPointer ppTInfo)
    {

	}

	@Override
	public void getTypeInfoCount(long[] pcTInfo)
    {

	}

	@Override
	public void invoke(long dispIdMember, @InAttribute Guid[] riid, long lcid, short wFlags,
			ComPointer pDispParams, ComPointer pVarResult, ComPointer pExcepInfo,
			ComPointer puArgErr) {
	}
}
