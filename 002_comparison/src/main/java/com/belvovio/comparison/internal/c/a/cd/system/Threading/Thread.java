/*
 * Wraps a java.lang.Thread, tracking bit flags in state, a culture, and a per-Java-thread wrapper
 * and execution context. The public constructor builds a Java thread whose run first stores this
 * wrapper in the currentThread thread-local and then calls the start delegate. start, join, sleep,
 * interrupt and abort map onto Java thread calls and convert Java security, state and interruption
 * exceptions into this library's exceptions.
 */
package com.belvovio.comparison.internal.c.a.cd.system.Threading;

import com.belvovio.comparison.internal.c.a.cd.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.cd.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.cd.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.c.a.cd.internal.core.ObjectEquality;
import com.belvovio.comparison.internal.c.a.cd.internal.core.StringFormatter;
import com.belvovio.comparison.internal.c.a.cd.internal.core.ThreadStatic;
import com.belvovio.comparison.internal.c.a.cd.internal.globalization.CultureInfo;
import com.belvovio.comparison.internal.c.a.cd.internal.interop.ThreadInterface;
import com.belvovio.comparison.internal.c.a.cd.internal.runtime.FinalizableObject;
import com.belvovio.comparison.internal.c.a.cd.internal.runtime.MethodAttribute;
import com.belvovio.comparison.internal.c.a.cd.system.MulticastDelegate;

import java.util.Locale;

public final class Thread extends FinalizableObject implements ThreadInterface
{
    private java.lang.Thread javaThread;
    private CultureInfo currentCulture;
    private CultureInfo currentUICulture;
    private int priority = 2;
    private boolean daemon = false;
    private String name;
    /**
     * Bit flags that start, join, sleep, interrupt and abort set or replace; the value is 8 until
     * start succeeds and sets it to 0.
     */
    private int state = 8;
    private final Object syncRoot = new Object();
    Object startArgument = null;
    
    private boolean aborted = false;
    
    private static int threadCount = 0;
    
    @ThreadStatic
    private static final ThreadLocal<Thread> currentThread = new ThreadLocal<Thread>();
    
    /**
     * Static thread-local, so each Java thread has one ExecutionContext no matter which Thread
     * instance asks for it.
     */
    @ThreadStatic
    private static final ThreadLocal<ExecutionContext> executionContext = new ThreadLocal<ExecutionContext>();
    
    
    
    private Object abortReason;
    
    private MulticastDelegate startDelegate;

    private Thread(java.lang.Thread javaThread)
    {
        this.javaThread = javaThread;
        this.name = javaThread.getName();
    }

    public Thread(final ThreadStart start)
    {
        super();
        if (start == null)
        {
            throw new ArgumentNullException("Null ThreadStart");
        }
        
        ThreadStart delegate = new ThreadStart() {
            @Override
            public void invoke()
            {
                start.invoke();
            }
        };

        startDelegate = delegate;
        this.javaThread = createJavaThread(delegate);
    }

    private java.lang.Thread createJavaThread(final ThreadStart start) {
        return new java.lang.Thread(currentThreadGroup(), new Runnable() {
            @Override
            public void run()
            {
                // Storing the wrapper before invoking start lets code in the new thread get this
                // same instance from getCurrentThread.
                currentThread.set(Thread.this);
                start.invoke();
            }
        }, nextThreadName());
    }

    public static Thread getCurrentThread()
    {
        Thread currentAppthread = currentThread.get();
        // Threads not started by this class have no stored wrapper; the first call creates one and
        // caches it for that thread.
        if (currentAppthread == null)
        {
            currentAppthread = new Thread(java.lang.Thread.currentThread());
            currentThread.set(currentAppthread);
        }

        return currentAppthread;
    }

    private ThreadGroup currentThreadGroup() 
    {
        return java.lang.Thread.currentThread().getThreadGroup();
    }

    private String nextThreadName()
    {
        synchronized (syncRoot)
        {
            threadCount++;
        }

        // The name joins the string form of the calling thread's group and the incremented counter
        // with an underscore.
        return StringFormatter.format("{0}_{1}", new Object[]{currentThreadGroup(), threadCount});
    }

    public void abort()
    {
        try
        {
            // The 0x80 bit is set before the access and liveness checks, so it stays set even when
            // those checks throw.
            state |= 0x80;

            javaThread.checkAccess();
            if (javaThread.isAlive())
            {
            	// A live thread with the 0x40 bit set is not stopped and gets ThreadStateException
            	// instead.
            	if ((state & 0x40) == 64) {
            		throw new ThreadStateException();
            	}
                javaThread.stop();
                state = 256;
                // After a live thread is stopped, state is replaced by 256 and
                // ThreadAbortException is thrown to the caller of abort.
                throw new ThreadAbortException();
            }
            // Aborting a thread that is not alive only records the flag, which makes a later start
            // throw.
            aborted = true;
        }
        catch (SecurityException e)
        {
            throw new com.belvovio.comparison.internal.c.a.cd.internal.Exceptions.SecurityException(e.getMessage());
        }
    }

    public Object get_AbortReason()
    {
        return abortReason;
    }

    @Override
    public void finalize() throws Throwable 
    {
        super.finalize();
    }

    public void interrupt()
    {
        try
        {
            state = 16;
            javaThread.interrupt();
        }
        catch (SecurityException e)
        {
            throw new com.belvovio.comparison.internal.c.a.cd.internal.Exceptions.SecurityException(e.getMessage());
        }
    }

    public boolean join(int timeout) 
    {
        if (timeout < -1)
        {
            throw new ArgumentOutOfRangeException("timeout");
        }

        try
        {
            // Java's join treats 0 as wait forever, so -1 maps to 0 for an unbounded wait and 0
            // maps to 1; for example, join(0) waits at most about one millisecond.
            if (timeout == -1)
            {
                timeout = 0;
            }
            else if (timeout == 0)
            {
                timeout = 1;
            }

            state |= 0x20;
            javaThread.join(timeout);
        }
        catch (InterruptedException e)
        {
            throw new ThreadInterruptedException();
        }

        return !javaThread.isAlive();
    }

    public static void sleep(int timeout)
    {
        if (timeout < -1)
        {
            throw new ArgumentOutOfRangeException("timeout");
        }

        try
        {
        	getCurrentThread().state |= 0x20;            
            
            if (timeout == -1)
            {
                java.lang.Thread.sleep(Long.MAX_VALUE);
            }
            else
            {
                java.lang.Thread.sleep(timeout);
            }
            
            getCurrentThread().state ^= 0x20;
        }
        catch (SecurityException e)
        {
            throw new com.belvovio.comparison.internal.c.a.cd.internal.Exceptions.SecurityException(e.getMessage());
        }
        catch (InterruptedException e)
        {
            throw new ThreadInterruptedException(e.getMessage());
        }        
    }

    public void start()
    {
        try
        {        	
        	// A thread aborted before starting can never start, and a live one cannot start again;
        	// a finished thread reaches Java's IllegalThreadStateException, which is converted
        	// below.
        	if (aborted) {
        		throw new ThreadStateException("Thread was aborted");
        	}
        	if (javaThread.isAlive()) {
        		throw new ThreadStateException();
        	}

        	javaThread.checkAccess();
            javaThread.start();
            state = 0;
        }
        catch (IllegalThreadStateException e)
        {
            throw new ThreadStateException(e.getMessage());
        }
    }
    
    public void setCurrentCulture(CultureInfo value)
    {
      if (value == null)
        throw new ArgumentNullException("value");

      if (value.isNeutralCulture())
      {
          throw new NotSupportedException(
            "Neutral cultures cannot be used in formatting and parsing and therefore cannot be set as the thread's current culture");
      }

      currentCulture = value;

      // Also changes the JVM-wide default Locale, which affects every thread and is what
      // getCurrentCulture compares against.
      Locale.setDefault(CultureInfo.toLocale(value));
    }

    public CultureInfo getCurrentCulture()
    {
      // The cached culture is rebuilt from the default Locale whenever it is null or no longer
      // matches it, so Locale changes made elsewhere show up here.
      if ((currentCulture == null) || (!(ObjectEquality.areEqual(CultureInfo.toLocale(currentCulture), Locale
        .getDefault()))))
      {
        currentCulture = CultureInfo.fromLocale(Locale.getDefault());
      }
      return currentCulture;
    }
    
    public CultureInfo getCurrentUICulture()
    {
      if (currentUICulture == null)
      {
        currentUICulture = CultureInfo.getCurrentUICulture();
      }
      return currentUICulture;
    }      

    /**
     * Uses the calling thread's thread-local rather than this instance's thread, and creates the
     * context on first access.
     */
    @MethodAttribute
    public ExecutionContext get_ExecutionContext() {
    	ExecutionContext value = executionContext.get();
    	if (value == null) {
    		value = new ExecutionContext();
    		executionContext.set(value);
    	}
    	return value;
    }
    
    public boolean get_IsAlive() {
        // A thread whose interrupt flag is set reports false here even while it is still running.
        return javaThread.isAlive() && !javaThread.isInterrupted();
    }
}
