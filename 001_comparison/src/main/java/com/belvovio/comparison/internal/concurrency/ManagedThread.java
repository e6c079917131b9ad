package com.belvovio.comparison.internal.concurrency;

import com.belvovio.comparison.internal.core.api.imaging.system.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.core.api.imaging.system.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.core.api.imaging.system.globalization.CultureInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.api.imaging.system.lang.ThreadStaticAnnotation;
import com.belvovio.comparison.internal.core.api.imaging.system.lifecycle.AccessorAnnotation;
import com.belvovio.comparison.internal.core.api.imaging.system.lifecycle.FinalizableBase;
import com.belvovio.comparison.internal.core.api.imaging.system.resources.ThreadResource;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * ManagedThread wraps a Java Thread and exposes a C#-style thread API.
 * 
 * ManagedThread contains a set of the features for Thread-related operations.
 */
public final class ManagedThread extends FinalizableBase implements ThreadResource {
    /**
     * Held weakly, so this field alone does not keep the Thread reachable; every method below
     * treats a cleared reference as a thread that is gone.
     */
    private WeakReference<Thread> threadRef;
    /**
     * Strong reference to a created thread, held until it is started.
     */
    private Thread pendingThread;
    private Locale locale;
    private CultureInfo culture;
    private CultureInfo uiCulture;
    private int priority = 2;
    private boolean backgroundFlag = false;
    private String threadName;
    // bit flags describing the thread state
    private int state = 8;
    private final Object lock = new Object();
    Object userState = null;
    private boolean aborted = false;
    private static int threadCounter = 0;
    @ThreadStaticAnnotation
    private static final ThreadLocal<ManagedThread> current = new ThreadLocal<ManagedThread>();
    @ThreadStaticAnnotation
    private static final ThreadLocal<ContextSlot> localState = new ThreadLocal<ContextSlot>();
    private Action threadStart;

    /**
     * Construct the ManagedThread instance with existing Thread instance
     *
     * @param thread Thread instance
     */
    private ManagedThread(Thread thread) {
        this.threadRef = new WeakReference<Thread>(thread);
        threadName = thread.getName();
    }

    /**
     * Construct ManagedThread with ThreadStart delegate used to run code
     * 
     * @param action Action delegate
     */
    public ManagedThread(final Action action) {
        if (action == null) {
            throw new ArgumentNullException2("Null ThreadStart");
        }
        Action wrapper = new Action() {

            @Override
            public void invoke() {
                action.invoke();
            }
        };
        this.threadStart = wrapper;
        // The thread is created here but not started; start() does that.
        this.threadRef = new WeakReference<Thread>(pendingThread = createThread(wrapper));
    }

    /**
     * Initialize thread instance
     *
     * @param action code to run in the thread
     * @return new, not started Thread
     */
    private Thread createThread(final Action action) {
        // The new thread joins the group of the thread running the constructor, not the group of
        // whoever later calls start().
        return new Thread(threadGroup(), new Runnable() {
            @Override
            public void run() {
                current.set(ManagedThread.this);
                action.invoke();
            }
        }, nextThreadName());
    }

    /**
     * Get current managed thread instance
     */
    public static ManagedThread current() {
        ManagedThread thread = current.get();
        if (thread == null) {
            thread = new ManagedThread(Thread.currentThread());
            current.set(thread);
        }
        return thread;
    }

    /**
     * Gets Java ThreadGroup instance where thread is running in.
     *
     * @return ThreadGroup instance
     */
    private ThreadGroup threadGroup() {
        return Thread.currentThread().getThreadGroup();
    }

    /**
     * Get the name of the next new thread
     *
     * @return new name
     */
    private String nextThreadName() {
        synchronized (lock) {
            threadCounter += 1;
        }
        return StringUtils.format("{0}_{1}", new Object[]{threadGroup(), threadCounter});
    }

    /**
     * Stop the thread in rough way
     */
    @SuppressWarnings("deprecation")
    public void abort() {
        try {
            state |= 0x80;
            Thread thread = threadRef.get();
            // A cleared reference counts as already stopped.
            if (thread == null) {
                state = 256;
                return;
            }
            thread.checkAccess();
            if (thread.isAlive()) {
                // With this flag set, the call throws and leaves the thread running.
                if ((state & 0x40) == 64) {
                    throw new ThreadAbortedException();
                }
                // On a live thread, abort() always ends by throwing ThreadStopException to its
                // caller.
                thread.stop();
                state = 256;
                throw new ThreadStopException();
            } else {
                // A thread that is not alive is only marked, so a later start() refuses it.
                aborted = true;
            }
        } catch (SecurityException e) {
            throw new com.belvovio.comparison.internal.core.api.imaging.system.exceptions.SecurityException2(e.getMessage());
        }
    }

    /**
     * Delegates to the base finalizer
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Interrupt thread & request, that it stops working
     * 
     * Use this method, to interrupt threads, which are waiting for signal or in sleep.
     * This method changes Managed Thread state to interrupted and sends interruption request to underlying
     * Thread.
     */
    public void interruptThread() {

        try {
            // This replaces every other flag, even when the reference is cleared.
            state = 16;
            Thread thread = threadRef.get();
            if (thread == null)
            {
                state = 16;
                return;
            }
            thread.interrupt();
        } catch (SecurityException e) {
            throw new com.belvovio.comparison.internal.core.api.imaging.system.exceptions.SecurityException2(e.getMessage());
        }
    }

    /**
     * Wait for the thread to stop
     */
    public void joinThread() {
        try {
            state |= 0x20;
            Thread thread = threadRef.get();
            if (thread == null)
            {
                return;
            }
            thread.join();
        } catch (InterruptedException e) {
            // Interruption while joining surfaces as the unchecked ThreadInterruptedError.
            throw new ThreadInterruptedError();
        }
    }

    /**
     * Wait for the thread to stop for a waitTimeout
     *
     * @param waitTimeout
     * @return True if the thread has been stopped
     */
    public boolean join(int waitTimeout) {
        // -1 means wait forever; anything lower is rejected.
        if (waitTimeout < -1) {
            throw new ArgumentOutOfRangeException2("timeout");
        }
        state |= 0x20;
        Thread thread = threadRef.get();
        if (thread == null)
        {
            return true;
        }
        try {
            // Thread.join(0) waits forever in Java. So -1 maps to 0, and 0 maps to a 1 ms wait.
            if (waitTimeout == -1) {
                waitTimeout = 0; // Wait infinitly
            } else if (waitTimeout == 0) {
                waitTimeout = 1; // cannot wait zero time in java thread
            }
            thread.join(waitTimeout);
        } catch (InterruptedException e) {
            throw new ThreadInterruptedError();
        }
        // True if the thread ended within the timeout. A cleared reference counts as ended.
        return !thread.isAlive();
    }

    /**
     * Sleep current thread for the desired milliseconds
     * @param timeout
     */
    public static void sleepFor(int timeout) {
        if (timeout < -1) {
            throw new ArgumentOutOfRangeException2("timeout");
        }
        try {
            current().state |= 0x20;
            if (timeout == -1) {
                // -1 sleeps Long.MAX_VALUE ms, in effect until interrupted.
                Thread.sleep(Long.MAX_VALUE);
            } else {
                Thread.sleep(timeout);
            }
            // The flag is cleared by XOR only after a normal wake; if the sleep is interrupted it
            // stays set.
            current().state ^= 0x20;
        } catch (SecurityException e) {
            throw new com.belvovio.comparison.internal.core.api.imaging.system.exceptions.SecurityException2(e.getMessage());
        } catch (InterruptedException e) {
            throw new ThreadInterruptedError(e.getMessage());
        }
    }

    /**
     * Start the thread
     */
    public void start() {
        Thread thread = threadRef.get();
        if (thread == null)
        {
            throw new ThreadAbortedException("Thread was aborted");
        }
        // A Java Thread starts only once. A finished thread makes start() throw
        // IllegalThreadStateException, which is rethrown as ThreadAbortedException.
        try {
            if (aborted) {
                throw new ThreadAbortedException("Thread was aborted");
            } else if (thread.isAlive()) {
                throw new ThreadAbortedException();
            } else {
                thread.checkAccess();
                thread.start();
                pendingThread = null;
                // The flags are reset only after a successful start.
                state = 0;
            }
       } catch (IllegalThreadStateException e) {
            throw new ThreadAbortedException(e.getMessage());
        }
    }

    /**
     * Get or Set the current culture
     */
    public void setCulture(CultureInfo value) {
        if (value == null) {
            throw new ArgumentNullException2("value");
        }
        if (value.isNeutralCulture()) {
            throw new com.belvovio.comparison.internal.core.api.imaging.system.exceptions.OverflowException2(
                    "Neutral cultures cannot be used in formatting and parsing and therefore cannot be set as the thread's current culture");
        }
        this.culture = value;
        // Records the default locale at set time. getCulture() drops this culture once the JVM
        // default locale changes.
        this.locale = Locale.getDefault();
    }
    public CultureInfo getCulture() {
        // Rebuilt from the default locale when unset or when the default locale differs from the
        // one recorded.
        if (((this.culture == null)) || !ObjectUtils.areEqual(this.locale, Locale.getDefault())) {
            this.locale = Locale.getDefault();
            this.culture = CultureInfo.fromLocale(this.locale);
        }
        return this.culture;
    }

    /**
     * Get the current culture used by the resource manager to look up cultures specific resources for the UI
     */
    public CultureInfo getUICulture() {
        // Cached on first read and not refreshed afterwards.
        if (this.uiCulture == null) {
            this.uiCulture = CultureInfo.getCurrentUICulture();
        }
        return this.uiCulture;
    }

    /**
     * Local context slot in thread local storage
     */
    @AccessorAnnotation
    public ContextSlot getLocalState() {
        // localState is static per Java thread, so the slot belongs to the calling thread, not to
        // this instance.
        ContextSlot slot = localState.get();
        if (slot == null) {
            slot = new ContextSlot();
            localState.set(slot);
        }
        return slot;
    }

    /**
     * The flag indicates that thread is running
     */
    public boolean isRunning() {
        Thread thread = threadRef.get();
        if (thread == null)
        {
            return false;
        }
        // A live thread that has been interrupted reports false.
        return thread.isAlive() && !thread.isInterrupted();
    }

    /**
     * Get running thread Id
     */
    public long getId() {
        Thread thread = threadRef.get();
        if (thread == null)
        {
            throw new ThreadAbortedException("Thread is aborted");
        }
        return thread.getId();
    }

    /**
     * Get thread state
     */
    public int getState() {
        // Returns 16 for a cleared reference, for a dead interrupted thread, or for a dead thread
        // without bit 8. A live thread returns the raw flags.
        Thread thread = threadRef.get();
        if (thread == null)
        {
            return 16;
        }
        if (thread.isAlive()) {
        } else if (thread.isInterrupted()) {
            return 16;
        } else if ((state & 8) != 8) {
            return 16;
        }
        return state;
    }
}
