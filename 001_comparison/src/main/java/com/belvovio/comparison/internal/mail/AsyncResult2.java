/*
 * Tracks one asynchronous operation: it holds a result, records completion in an atomic counter,
 * creates on demand a wait handle that waiters block on, and runs an optional continuation when
 * the operation completes. Completion goes through completeWith, where only the caller that moves
 * the low 31 bits of completionFlags from zero to one stores the value, signals the handle and
 * dispatches the continuation. A per-thread call depth limits how deeply continuations run inline;
 * past that limit they are handed to CallbackScheduler. Waiters block on the handle and then poll
 * until the result leaves the NOT_SET sentinel.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.helpers.common.CompletionMode;
import com.belvovio.comparison.internal.mail.helpers.common.Sentinels;
import com.belvovio.comparison.internal.mail.helpers.threading.Callback;
import com.belvovio.comparison.internal.mail.helpers.threading.CallbackScheduler;
import com.belvovio.comparison.internal.mail.helpers.threading.TimeoutValues;
import com.belvovio.comparison.internal.mail.helpers.threading.WaitHandleSlot;
import com.belvovio.comparison.internal.mail.system.AsyncCallback;
import com.belvovio.comparison.internal.enumsupport.AsyncResult;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.mail.system.exceptions.AsyncException;
import com.belvovio.comparison.internal.mail.system.threading.WaitHandle;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

class AsyncResult2 implements AsyncResult
{
    /**
     * Per-thread counter of nested continuation dispatches, held in an object so the value inside
     * the ThreadLocal can be changed in place.
     */
    private static class CallDepth 
    {
		int depth;
    }
    
    private final Object owner;
    private final Object asyncState;
    private AsyncCallback continuation;
    /**
     * Holds Sentinels.NOT_SET until a value is stored; volatile so a polling waiter sees the write
     * made by the completing thread.
     */
    private volatile Object result;
    /**
     * Starts with only the high bit set; the low 31 bits count completion attempts, so a nonzero
     * value under the mask 0x7fffffff means completed.
     */
    private AtomicInteger completionFlags = new AtomicInteger(0x80000000);
    /**
     * Set once getWaitHandle has handed the handle out; awaitResult then leaves the shared handle
     * installed instead of closing it.
     */
    private boolean waiterRegistered;
    private AtomicReference<WaitHandleSlot> waitHandle = new AtomicReference();
    /**
     * One CallDepth per thread, created on first use by currentCallDepth.
     */
    private static volatile ThreadLocal<CallDepth> callDepths = new ThreadLocal<CallDepth>();

    private static CallDepth currentCallDepth()
    {
        CallDepth d = callDepths.get();
        if (d == null) 
        {
            d = new CallDepth();
            callDepths.set(d);
        }
        return d;
    }

    AsyncResult2(Object owner, Object asyncState, AsyncCallback continuation)
    {
        this.owner = owner;
        this.asyncState = asyncState;
        this.continuation = continuation;
        this.result = Sentinels.NOT_SET;
    }


    @Override
    public final Object getAsyncState()
    {
        return this.asyncState;
    }

    @Override
    public final WaitHandle getWaitHandle()
    {
        WaitHandleSlot handle;
        WaitHandleSlot[] tempSlot = null;
        WaitHandleSlot slot = null;
        // Recording that a caller now holds the handle stops awaitResult from closing it after its
        // own wait.
        waiterRegistered = true;
        if (completionFlags.get() == 0) {
            completionFlags.compareAndSet(0, 0x80000000);
        }
        handle = waitHandle.get();
        // Repeats until some handle is installed; if another thread wins the race,
        // tryInstallWaitHandle returns that thread's handle in the slot.
        while (handle == null) 
        {
            tempSlot = new WaitHandleSlot[] { handle };
            tryInstallWaitHandle(tempSlot );
            handle = tempSlot[0];
        }
        return handle;
    }

    /**
     * Creates an unsignaled handle and tries to publish it with compareAndSet, using the
     * one-element array as an out parameter. A completion that happened before publication found
     * no handle to signal, so the new handle is signaled here when already completed. On losing
     * the race the new handle is closed and the installed one is put in the slot, with false
     * returned. On a RuntimeException the reference is cleared, the handle in the slot is closed
     * and the exception is rethrown.
     */
    private boolean tryInstallWaitHandle(WaitHandleSlot[] handleSlot)
    {
            handleSlot[0] = new WaitHandleSlot(false);
        try
        {
            if (waitHandle.compareAndSet(null, handleSlot[0]))
            {
                if (hasCompleted())
                    handleSlot[0].signal();
                return true;
            }
            handleSlot[0].close();
            handleSlot[0] = waitHandle.get();
            return false;
    }
    catch (RuntimeException ex)
        {
            waitHandle.set(null);
        if (handleSlot[0] != null)
        {
                handleSlot[0].close();
        }
        throw ex;
    }
}

    @Override
    public final boolean getCompletedSynchronously() 
    { 
        return completionFlags.compareAndSet(0, 0x80000000); 
    }

    @Override
    public final boolean isCompleted() 
    { 
        if (completionFlags.get() == 0) completionFlags.compareAndSet(0, 0x80000000);
        
        // Completed once any completion attempt has incremented the low 31 bits; the high bit is
        // ignored.
        return (completionFlags.get() & 0x7fffffff) != 0; 
    }

    final boolean hasCompleted()
    {
        return (completionFlags.get() & 0x7fffffff) != 0;
    }

    final Object getResult() 
    { 
        // Hides the sentinel, so a caller cannot tell an unset result from a stored null.
        return (result == Sentinels.NOT_SET) ? null : result; 
    }

    /**
     * Writes the result without touching the completion flags; completeWith keeps a value stored
     * this way, because it writes only while the result is still NOT_SET.
     */
    final void setResult(Object value) 
    { 
        this.result = value;
    }

    protected final void completeWith(Object value, CompletionMode mode)
    {
        // The sentinel cannot be a completion value, because waiters read it as no result yet.
        if (value == Sentinels.NOT_SET) throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
        // The first check skips the increment once completed; the increment decides the race,
        // since only one caller can see the low bits become 1. For example, two threads that both
        // read 0x80000000 both increment: one gets 0x80000001 and wins, the other gets 0x80000002
        // and returns with no effect.
        boolean winner = ((completionFlags.get() & 0x7fffffff) == 0) && (completionFlags.incrementAndGet() & 0x7fffffff) == 1;
        if (winner)
        {
            // A value already placed by setResult takes precedence over the completion value.
            if (result == Sentinels.NOT_SET) result = value;
            WaitHandleSlot wh = waitHandle.get();
            if (wh != null)
            {
                try 
                { 
                    // Wakes threads blocked on this handle; an AsyncException from signaling is
                    // swallowed so the continuation still runs.
                    wh.signal(); 
                } 
                catch (AsyncException ex) {}
            }
            // Runs after the result is stored and the handle signaled, so the continuation sees a
            // finished operation.
            dispatchContinuation(mode);
        }
    }

    final void complete(Object result)
    {
        completeWith(result, CompletionMode.SYNCHRONOUS);
    }

    final void completeEmpty()
    {
        completeWith(null, CompletionMode.SYNCHRONOUS);
    }

    /**
     * Raises this thread's depth for the duration of the call, so continuations that complete
     * further results on the same thread nest deeper. Below depth 50 the continuation runs inline;
     * from 50 on it is scheduled and deferred is set, so onCompleted is left to runContinuation on
     * the scheduled path. With no continuation, onCompleted runs right away.
     */
    protected void dispatchContinuation(CompletionMode mode)
    {
        CallDepth localDepth = currentCallDepth();
        boolean deferred = false;
        try
        {
            ++localDepth.depth;
            if (continuation != null)
            {
                // Deeply nested completions run the continuation through the scheduler instead.
                if (localDepth.depth >= 50)
                {                    
                    Callback callback = new Callback() {
                        @Override
                        public void run(Object argument)
                        {
                            try
                            {
                                // Exceptions from the scheduled continuation are swallowed here;
                                // runContinuation's finally block has already called onCompleted.
                                runContinuation(argument);
                            }
                            catch (RuntimeException e)
                            {
                            }
                        }
                    };
                    CallbackScheduler.schedule(callback);
                    deferred = true;
                }
                else
                {
                    continuation.run(this);
                }
            }
        }
        finally
        {
            --localDepth.depth;
            if (!deferred)
                onCompleted();
        }
    }

    private void runContinuation(Object stateInfo)
    {
        try
        {
            continuation.run(this);
        }
        finally
        {
            onCompleted();
        }
    }

    // Called after the continuation has been handled; subclasses may override.
    protected void onCompleted() { 
    
        
    }

    final Object waitForResult()
    {
        return awaitResult(true);
    }

    /**
     * With allowCallbackDispatch the completion check goes through isCompleted, otherwise through
     * hasCompleted. If not complete, the call waits on the existing handle or installs one; a
     * handle this call installed is cleared and closed afterwards unless getWaitHandle has handed
     * it out.
     */
    private Object awaitResult(boolean allowCallbackDispatch)
    {
        WaitHandleSlot waitable = null;
        boolean installedWaitable = false;
        if (allowCallbackDispatch ? !isCompleted() : !hasCompleted())
        {
                waitable = waitHandle.get();
                if (waitable == null)
                {
                    WaitHandleSlot[] tempArr = new WaitHandleSlot[] { waitable };
                    installedWaitable = tryInstallWaitHandle(tempArr);
                    waitable = tempArr[0];
                }
            }
        if (waitable != null)
        {
            try
            {
                // Waits with no timeout; an AsyncException from the wait is swallowed and the
                // polling loop below still waits for the result.
                waitable.waitOne(TimeoutValues.INFINITE, false);
            }
            catch (AsyncException exception) {}
            finally
            {
                if (installedWaitable && !waiterRegistered)
            {
                    WaitHandleSlot previous = waitHandle.get();
                    waitHandle.set(null);
                if (!waiterRegistered)
                    {
                    previous.close();
                    }
                }
            }
        }
            // completeWith counts the completion before storing the result, so a waiter can see
            // completion while the result is still NOT_SET; this loop covers that gap.
            while (result == Sentinels.NOT_SET) 
            {
                ThreadSlot.await(10);
            }
            return result;
        }
}
