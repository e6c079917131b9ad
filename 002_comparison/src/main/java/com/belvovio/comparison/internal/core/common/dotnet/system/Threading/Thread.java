/*
 * Wraps a java.lang.Thread behind a delegate-style thread API. The public constructor puts a
 * ThreadStart inside a native thread that registers this wrapper in a thread-local before running
 * the delegate, and getCurrentThread creates a wrapper on demand for threads that have none. The
 * native thread is held through a weak reference, with a strong one kept only until start, and
 * many methods treat a cleared reference as a stopped or aborted thread. An int field holds
 * ThreadState flag values and get_ThreadState reconciles it with the native thread's liveness. The
 * culture accessors are tied to the JVM default locale.
 */
package com.belvovio.comparison.internal.core.common.dotnet.system.Threading;

import com.belvovio.comparison.internal.core.common.dotnet.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.common.dotnet.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.common.dotnet.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.common.dotnet.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.core.common.dotnet.internal.globalization.CultureInfo;
import com.belvovio.comparison.internal.core.common.dotnet.internal.interop.IThread;
import com.belvovio.comparison.internal.core.common.dotnet.internal.lang.EqualityHelper;
import com.belvovio.comparison.internal.core.common.dotnet.internal.lang.StringFormatter;
import com.belvovio.comparison.internal.core.common.dotnet.internal.lang.ThreadStaticAttribute2;
import com.belvovio.comparison.internal.core.common.dotnet.internal.runtime.CriticalAttribute;
import com.belvovio.comparison.internal.core.common.dotnet.internal.runtime.FinalizerObject;
import com.belvovio.comparison.internal.core.common.dotnet.system.MulticastDelegate;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Creates and controls a thread, sets its priority, and gets its status.
 */
public final class Thread extends FinalizerObject implements IThread {

    /**
     * Weak, so this wrapper alone does not keep the native thread reachable; methods that find it
     * cleared treat the thread as gone, stopped or aborted.
     */
    private WeakReference<java.lang.Thread> threadRef;
    /**
     * Strong reference to a created native thread, held until it is started.
     */
    private java.lang.Thread pendingThread;
    private CultureInfo currentCulture;
    private CultureInfo currentUICulture;
    private int apartmentState = 2;
    private boolean started = false;

    // The supplied name for this thread and the state of the thread
    private String name;
    private int state = 8; // Unstarted

    // Managed synchronization
    private final Object stateLock = new Object();

    /**
     * Argument passed to a parameterized start delegate.
     */
    Object startParameter = null;

    /**
     * Set by abort when the native thread is not alive; start then refuses to run.
     */
    private boolean aborted = false;

    // Dispenses names for anonymous threads created
    private static int threadCount = 0;

    /**
     * Maps each native thread to its wrapper; filled by the run wrapper of created threads and on
     * demand by getCurrentThread.
     */
    @ThreadStaticAttribute2
    private static final ThreadLocal<Thread> currentThread = new ThreadLocal<Thread>();

    /**
     * Keyed by the calling thread, not by the wrapper instance, so get_ExecutionContext on any
     * wrapper returns the caller's context.
     */
    @ThreadStaticAttribute2
    private static final ThreadLocal<ExecutionContext> executionContext = new ThreadLocal<ExecutionContext>();

    private Object abortReason;

    private MulticastDelegate startDelegate;

    /**
     * Creates a new Thread object that wraps an existing native thread.
     */
    private Thread(java.lang.Thread nativeThread) {
        this.threadRef = new WeakReference<java.lang.Thread>(nativeThread);
        // Take over the native thread's name
        this.name = nativeThread.getName();
    }

    /**
     * 初始化类的新实例<see cref="Thread"/>与指定的委托。
     */
    public Thread(ThreadStart start) {
        if (start == null) {
            throw new ArgumentNullException("Null ThreadStart");
        }
        ThreadStart wrapper = new ThreadStart() {
            @Override
            public void invoke() {
                start.invoke();
            }
        };

        this.startDelegate = wrapper;
        java.lang.Thread nativeThread = this.createNativeThread(wrapper);
        // The strong pendingThread reference keeps the unstarted native thread reachable while
        // threadRef is weak; without it the thread object could be collected and start would
        // report the thread as aborted.
        this.pendingThread = nativeThread;
        this.threadRef = new WeakReference<java.lang.Thread>(nativeThread);
    }

    private java.lang.Thread createNativeThread(ThreadStart start) {
        return new java.lang.Thread(this.currentThreadGroup(), new Runnable() {
            @Override
            public void run() {
                // Registered before the delegate runs, so getCurrentThread inside it returns this
                // wrapper instead of creating a second one.
                Thread.currentThread.set(Thread.this);
                start.invoke();
            }
        }, this.nextThreadName());
    }

    /**
     * 获取当前正在运行的线程。
     */
    public static Thread getCurrentThread() {
        // The first call on a thread without a wrapper wraps java.lang.Thread.currentThread() and
        // caches it, so later calls on that thread return the same object.
        Thread currentThread = Thread.currentThread.get();

        if (currentThread == null) {
            currentThread = new Thread(java.lang.Thread.currentThread());
            Thread.currentThread.set(currentThread);
        }

        return currentThread;
    }

    private ThreadGroup currentThreadGroup() {
        return java.lang.Thread.currentThread().getThreadGroup();
    }

    // Builds a numbered name for a new native thread
    private String nextThreadName() {
        synchronized (this.stateLock) {
            Thread.threadCount++;
        }

        // The counter is static and only grows, so numbering runs across all wrappers: the third
        // thread built gets the group's text, an underscore and 3.
        return StringFormatter.format("{0}_{1}", new Object[]{this.currentThreadGroup(),
                Integer.valueOf(Thread.threadCount)});
    }

    /**
     * 终止该线程。
     */
    public void abort() {
        try {
            this.state |= 0x80; // AbortRequested
            java.lang.Thread nativeThread = this.threadRef.get();
            if (nativeThread == null) {
                this.state = 256; // Aborted
                return;
            }
            // May throw SecurityException, which is rethrown as the library's SecurityException
            // with the same message.
            nativeThread.checkAccess();
            if (nativeThread.isAlive()) {
                if ((this.state & 0x40) == 64) { // Suspended
                    throw new ThreadStateException();
                }

                // The native thread is stopped, the state becomes Aborted (256) alone, and
                // ThreadAbortException is then thrown in the thread that called abort.
                nativeThread.stop();
                this.state = 256; // Aborted
                throw new ThreadAbortException();
            } else {
                // A thread not yet started or already finished is only marked, so a later start
                // throws ThreadStateException.
                this.aborted = true;
            }
        } catch (java.lang.SecurityException ex) {
            throw new com.belvovio.comparison.internal.core.common.dotnet.internal.Exceptions.SecurityException(ex.getMessage());
        }
    }

    public Object get_AbortReason() {
        return this.abortReason;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * 中断该线程。
     */
    public void interrupt() {
        try {
            // Replaces every flag with Stopped (16) before the native thread is interrupted.
            this.state = 16; // Stopped

            java.lang.Thread nativeThread = this.threadRef.get();
            if (nativeThread == null) {
                this.state = 16; // Stopped
                return;
            }
            nativeThread.interrupt();
        } catch (java.lang.SecurityException ex) {
            throw new com.belvovio.comparison.internal.core.common.dotnet.internal.Exceptions.SecurityException(ex.getMessage());
        }
    }

    /**
     * 阻止调用线程,直到线程结束。
     */
    public void join() {
        try {
            // Adds WaitSleepJoin (32) before blocking; a cleared reference returns at once since
            // there is nothing to wait for.
            this.state |= 0x20; // WaitSleepJoin
            java.lang.Thread nativeThread = this.threadRef.get();
            if (nativeThread == null) {
                return;
            }
            nativeThread.join();
        } catch (InterruptedException e) {
            throw new ThreadInterruptedException();
        }
    }

    /**
     * 暂停线程指定毫秒数
     */
    public static void sleep(int timeout) {
        // sanity checks
        if (timeout < -1) {
            // Only -1, meaning wait forever, and non-negative values are accepted; -2 and below
            // throw.
            throw new ArgumentOutOfRangeException("timeout");
        }

        try {
            getCurrentThread().state |= 0x20; // WaitSleepJoin

            if (timeout == -1) {
                // Infinite waits become Long.MAX_VALUE milliseconds, so in practice only an
                // interrupt ends them.
                java.lang.Thread.sleep(Long.MAX_VALUE);
            } else {
                java.lang.Thread.sleep(timeout);
            }
            // XOR clears the 32 bit set above; it runs only after a full sleep, so an interrupted
            // sleep leaves the bit set.
            getCurrentThread().state ^= 0x20;
        } catch (java.lang.SecurityException ex) {
            throw new com.belvovio.comparison.internal.core.common.dotnet.internal.Exceptions.SecurityException(ex.getMessage());
        } catch (InterruptedException ex) {
            throw new ThreadInterruptedException(ex.getMessage());
        }
    }

    /**
     * 导致操作系统安排当前线程执行。
     *
     * @throws ThreadStateException
     */
    public void start() {
        java.lang.Thread nativeThread = this.threadRef.get();
        if (nativeThread == null) {
            throw new ThreadStateException("Thread was aborted");
        }
        try {
            if (this.aborted) {
                throw new ThreadStateException("Thread was aborted");
            }
            // A running thread is rejected here; a finished one passes, and Java's start then
            // throws IllegalThreadStateException, mapped below.
            if (nativeThread.isAlive()) {
                throw new ThreadStateException();
            }

            nativeThread.checkAccess();
            nativeThread.start();
            // Once started, a live native thread stays reachable by itself, so the strong
            // reference is dropped.
            this.pendingThread = null;
            // Assignment replaces all flags, including Unstarted, with Running (0).
            this.state = 0; // Running
        } catch (IllegalThreadStateException ex) {
            throw new ThreadStateException(ex.getMessage());
        }
    }

    /**
     * 设置当前线程的区域性。
     */
    public void setCurrentCulture(CultureInfo value) {

        if (value == null) {
            throw new ArgumentNullException("value");
        }
        if (value.isNeutralCulture()) {
            throw new NotSupportedException(
                    "Neutral cultures cannot be used in formatting and parsing and therefore cannot be set as the thread's current culture");
        }
        this.currentCulture = value;
        // Locale.setDefault is JVM-wide, so this changes the default for every thread, not just
        // this one.
        Locale.setDefault(CultureInfo.toLocale(value));
    }

    public CultureInfo getCurrentCulture() {
        // Re-derived from the default locale whenever the cached culture no longer matches it,
        // e.g. after another thread called setCurrentCulture.
        if (this.currentCulture == null || !EqualityHelper.areEqual(CultureInfo.toLocale(this.currentCulture),
                Locale.getDefault())) {
            this.currentCulture = CultureInfo.fromLocale(Locale.getDefault());
        }
        return this.currentCulture;
    }

    /**
     * 获取当前的用户界面区域性。
     */
    public CultureInfo getCurrentUICulture() {
        if (this.currentUICulture == null) {
            this.currentUICulture = CultureInfo.getDefaultUICulture();
        }
        return this.currentUICulture;
    }

    /**
     * 获取ExecutionContext类的一个实例，其中包含关于当前线程的各种上下文的信息。
     */
    @CriticalAttribute
    public ExecutionContext get_ExecutionContext() {
        ExecutionContext ec = Thread.executionContext.get();
        if (ec == null) {
            ec = new ExecutionContext();
            Thread.executionContext.set(ec);
        }
        return ec;
    }

    /**
     * 获取一个值，该值指示当前线程的执行状态。
     */
    public boolean get_IsAlive() {
        java.lang.Thread nativeThread = this.threadRef.get();
        if (nativeThread == null) {
            return false;
        }
        // A live thread whose interrupt status is set counts as not alive.
        return nativeThread.isAlive() && !nativeThread.isInterrupted();
    }

    /**
     * 获取或设置一个值，指示该线程是否是后台线程。
     *
     * @throws ThreadStateException
     */
    public void set_IsBackground(boolean value) {
        try {
            java.lang.Thread nativeThread = this.threadRef.get();
            if (nativeThread == null) {
                throw new ThreadStateException("Thread is aborted");
            }
            // Java refuses setDaemon on a started thread with IllegalThreadStateException, which
            // becomes ThreadStateException below.
            nativeThread.setDaemon(value);

            if (value) {
                this.state |= 4; // Background
            } else if ((this.state & 4) == 4) {
                this.state ^= 4;
            }
        } catch (java.lang.SecurityException ex) {
            throw new com.belvovio.comparison.internal.core.common.dotnet.internal.Exceptions.SecurityException(ex.getMessage());
        } catch (IllegalThreadStateException ex) {
            throw new ThreadStateException(ex.getMessage());
        }
    }

    /**
     * 获取或设置一个值，指示的优先级调度线程。
     */
    public void set_Priority(int value) {
        // Accepts the ThreadPriority values Lowest 0 to Highest 4.
        if (value < 0 || value > 4) {
            throw new ArgumentException("value");
        }
        java.lang.Thread nativeThread = this.threadRef.get();
        if (nativeThread == null) {
            throw new ThreadStateException("Thread is aborted");
        }
        // Maps 0..4 onto Java priorities 2, 4, 6, 8, 10; e.g. Normal (2) becomes 6.
        nativeThread.setPriority((value * 2) + 2);
    }

    /**
     * Reports Stopped (16) when the native thread is gone, or when it is not alive and either
     * interrupted or past Unstarted; otherwise it reports the stored flags. E.g. a never-started
     * wrapper keeps 8 and returns 8, while one that was started (state 0) and has finished returns
     * 16.
     */
    public int get_ThreadState() {
        java.lang.Thread thread = this.threadRef.get();
        if (thread == null) {
            return 16; // Stopped
        } else if (!thread.isAlive()) {
            if (thread.isInterrupted()) {
                return 16;
            } else if ((this.state & 8) != 8) { // not Unstarted
                return 16;
            }
        }

        return this.state;
    }
}
