/*
 * Wraps a java.lang.Thread together with a start delegate, a numeric state, a culture and
 * per-thread data. Each constructor wraps the delegate in a Runnable that first stores this
 * wrapper in the currentThread thread-local, so getCurrent called inside the new thread returns
 * the same object. Threads not created here get a fresh wrapper on their first getCurrent. start
 * or startWithParameter launches the thread. abort interrupts it, joinThread blocks until it ends,
 * and sleep marks the calling thread's wrapper as waiting while it sleeps.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

import com.belvovio.comparison.internal.runtime.ArgumentNullException2;
import com.belvovio.comparison.internal.runtime.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.runtime.Delegate;
import com.belvovio.comparison.internal.runtime.InvalidOperationException2;
import com.belvovio.comparison.internal.runtime.ObjectExtensions;
import com.belvovio.comparison.internal.runtime.SecurityViolationException;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.runtime.ThreadStatic;
import com.belvovio.comparison.internal.runtime.globalization.CultureInfo;
import com.belvovio.comparison.internal.c.a.b.a.j.reliability.CriticalFinalizerObject;
import com.belvovio.comparison.internal.c.a.b.a.j.reliability.ReliabilityContract;
import com.belvovio.comparison.internal.c.a.b.a.j.interop.ContractMarker;

import java.util.Locale;

public final class ManagedThread extends CriticalFinalizerObject implements
        ContractMarker {

    private Thread thread;
    private CultureInfo culture;
    private int apartmentState = 2;
    private boolean initialized = false;
    private String name;
    /**
     * Bit set driven by the methods below: it starts at 8, start sets it to 0, abort sets it to
     * 16, and joinThread and sleep set bit 0x20.
     */
    private int threadState = 8;
    private Object lock = new Object();
    /**
     * Set by startWithParameter before the thread starts and read by the ObjectCallback body when
     * it begins. It stays null when the thread is launched with start().
     */
    Object parameter = null;

    private boolean aborted = false;

    /**
     * Shared by all instances and raised once per created thread, so each generated name gets a
     * larger suffix.
     */
    private static int threadCount = 0;

    @ThreadStatic
    private static volatile ThreadLocal<ManagedThread> currentThread = new ThreadLocal<>();
    @ThreadStatic
    private static volatile ThreadLocal<HeaderOnlyRecordData> currentLocal = new ThreadLocal<>();

    /**
     * Records which kind of delegate the thread was built with. startWithParameter checks it to
     * refuse a parameter for Action threads.
     */
    private Delegate startDelegate;

    /**
     * Wraps an already running thread, used by getCurrent. It copies the thread's name and leaves
     * startDelegate null.
     */
    private ManagedThread(Thread thread) {
        this.thread = thread;
        this.name = thread.getName();
    }

    /**
     * Rejects a null start. The delegate is wrapped in a new Action, so startDelegate is always an
     * Action here and startWithParameter will refuse this thread.
     */
    public ManagedThread(final Action start) {
        if (start == null) {
            throw new ArgumentNullException2("Null ThreadStart");
        }

        Action wrapper = new Action() {

            @Override
            public void invoke() {
                start.invoke();
            }

        };

        this.startDelegate = wrapper;
        this.thread = createThread(wrapper);
    }

    /**
     * Rejects a null callback. The stored wrapper is an ObjectCallback, so both start and
     * startWithParameter work. Under plain start the callback receives null.
     */
    public ManagedThread(final ObjectCallback callback) {
        if (callback == null) {
            throw new ArgumentNullException2("start");
        }
        ObjectCallback wrapper = new ObjectCallback() {

            @Override
            public void invoke(Object obj) {
                callback.invoke(obj);
            }

        };
        this.startDelegate = wrapper;
        this.thread = createThread(wrapper);
    }

    /**
     * The new thread joins the caller's thread group and takes the next generated name. Its body
     * registers this wrapper before running the action, so getCurrent inside the action returns
     * this object.
     */
    private Thread createThread(final Action action) {
        return new Thread(getCurrentGroup(), new Runnable() {
            @Override
            public void run() {
                currentThread.set(ManagedThread.this);
                action.invoke();
            }
        }, nextThreadName());
    }

    /**
     * Lazily creates and caches a wrapper for the calling thread, so repeated calls on one thread
     * return the same object.
     */
    public static ManagedThread getCurrent() {
        ManagedThread managed = currentThread.get();
        if (managed == null) {
            managed = new ManagedThread(Thread.currentThread());
            currentThread.set(managed);
        }

        return managed;
    }

    /**
     * Same as the Action form, except the body passes parameter to the callback. The field is read
     * at the moment the thread body begins.
     */
    private Thread createThread(final ObjectCallback callback) {
        return new Thread(getCurrentGroup(), new Runnable() {
            @Override
            public void run() {
                currentThread.set(ManagedThread.this);
                callback.invoke(ManagedThread.this.parameter);
            }
        }, nextThreadName());
    }

    private ThreadGroup getCurrentGroup() {
        return Thread.currentThread().getThreadGroup();
    }

    /**
     * Builds the name from the caller's thread group and the newly raised counter. For example,
     * the third thread created gets suffix 3.
     */
    private String nextThreadName() {
        synchronized (lock) {
            ++threadCount;
        }
        return StringUtil.format("{0}_{1}", getCurrentGroup(), threadCount);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Sets the state to 16 and interrupts the thread. The thread stops only if its own code reacts
     * to the interrupt. A SecurityException from interrupt is rethrown as
     * SecurityViolationException.
     */
    public void abort() {
        try {
            threadState = 16;
            thread.interrupt();
        } catch (SecurityException e) {
            throw new SecurityViolationException(e.getMessage());
        }
    }

    /**
     * Sets bit 0x20, then blocks until the thread ends. If the caller is interrupted while
     * waiting, it gets a ThreadInterruptedException.
     */
    public void joinThread() {
        try {
            threadState |= 0x20;
            thread.join();
        } catch (InterruptedException e) {
            throw new ThreadInterruptedException();
        }
    }

    /**
     * -1 means sleep without limit (Long.MAX_VALUE), 0 is allowed, and anything below -1 is
     * rejected. The XOR after waking clears bit 0x20 only because it was set just before, e.g. 0
     * becomes 0x20 and then 0 again. When interrupted, the exception skips the XOR and the bit
     * stays set.
     */
    public static void sleep(int millis) {
        if (millis < -1) {
            throw new ArgumentOutOfRangeException2("timeout");
        }
        try {
            getCurrent().threadState |= 0x20;
            if (millis == -1) {
                Thread.sleep(Long.MAX_VALUE);
            } else {
                Thread.sleep(millis);
            }
            getCurrent().threadState ^= 0x20;
        } catch (SecurityException e) {
            throw new SecurityViolationException(e.getMessage());
        } catch (InterruptedException e) {
            throw new ThreadInterruptedException(e.getMessage());
        }
    }

    /**
     * Refuses to start if the aborted flag is set or the thread is alive. Java also refuses a
     * thread that has already finished; that IllegalThreadStateException becomes
     * ThreadStateException. A SecurityException from checkAccess is not caught here.
     */
    public void start() {
        try {
            if (aborted) {
                throw new ThreadStateException("Thread was aborted");
            }
            if (thread.isAlive()) {
                throw new ThreadStateException();
            }
            thread.checkAccess();
            thread.start();
            threadState = 0;
        } catch (IllegalThreadStateException e) {
            throw new ThreadStateException(e.getMessage());
        }
    }

    /**
     * Threads built from an Action are rejected. parameter is stored before start, so the body
     * reads the new value. If aborted is set, nothing starts and no error is raised.
     */
    public void startWithParameter(Object value) {
        if (startDelegate instanceof Action) {
            throw new InvalidOperationException2("The thread was created with a ThreadStart delegate that does not accept a parameter.");
        }
        parameter = value;
        try {
            if (!aborted) {
                if (thread.isAlive()) {
                    throw new ThreadStateException();
                }
                thread.checkAccess();
                thread.start();
                threadState = 0;
            }
        } catch (IllegalThreadStateException e) {
            throw new ThreadStateException(e.getMessage());
        }
    }

    /**
     * The culture is cached and rebuilt whenever the JVM default locale no longer matches the
     * cached culture's locale, so a changed default is picked up on the next call.
     */
    public CultureInfo getCurrentCulture() {
        if (culture == null || !ObjectExtensions.equals(CultureInfo.getLocale(culture), Locale.getDefault())) {
            culture = CultureInfo.fromLocale(Locale.getDefault());
        }

        return culture;
    }

    @ReliabilityContract
    public HeaderOnlyRecordData getLocalState() {
        HeaderOnlyRecordData state = currentLocal.get();
        if (state == null) {
            state = new HeaderOnlyRecordData();
            currentLocal.set(state);
        }

        return state;
    }
}
