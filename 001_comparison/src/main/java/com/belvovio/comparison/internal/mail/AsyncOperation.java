/*
 * Tracks one run of an asynchronous mail operation. beginWithState clears the previous outcome,
 * stamps the start time, unsignals completionEvent and hands the operation to the connection that
 * getTask resolves. awaitCompletion then blocks on that event for the remaining time and turns a
 * timeout, a cancellation or a stored exception into a thrown exception, or else returns the
 * stored result. Most state fields are volatile and guarded by their own lock object. An operation
 * built from a parent Connection2 takes its task, start stamp and remaining time from the parent,
 * and is canceled when the parent raises its canceled event.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.enumsupport.AsyncCallback;
import com.belvovio.comparison.internal.enumsupport.AsyncResult;
import com.belvovio.comparison.internal.enumsupport.Disposable;
import com.belvovio.comparison.internal.enumsupport.EmptyToken;
import com.belvovio.comparison.internal.enumsupport.ExecutableDelegate;
import com.belvovio.comparison.internal.enumsupport.threading.WaitHandle;
import com.belvovio.comparison.internal.mail.runtime.conversion.BitMask;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.runtime.threading.ManualResetEvent;

/**
 * Base implementation for asynchronous operations. This class provides basis 
 * functionality for polling, completing and waiting for the completion of an
 *  asynchronous operation. 
*/
abstract class AsyncOperation implements Disposable, CancelableAsyncResult {
	/**
	 * When false, a timeout seen in awaitCompletion also disposes the resolved task; when true,
	 * the task is left open.
	 */
	protected volatile boolean disposeOnTimeout =  false ;

	private final String name;

	/**
	 * Created signaled. Signaled means no run is in progress, so beginWithState refuses to start
	 * while it is unsignaled, and isCompleted polls it with a zero wait.
	 */
	private final ManualResetEvent completionEvent =  new  ManualResetEvent(true);

	/**
	 * Null unless built from a non-null Connection2. When set, the task, start stamp and remaining
	 * time come from it, and its cancel and timeout state count as this operation's.
	 */
	private final Connection2 parent;

	private final Object disposedLock =  new Object();

	private volatile boolean disposed;

	public final boolean isDisposed() {
		synchronized (disposedLock) {
			return disposed;
		}
	}

	public final void setDisposed(boolean value) {
		synchronized (disposedLock) {
			disposed = value;
		}
	}

	private final Object continuationLock =  new Object();

	/**
	 * Callback stored by beginWithState and invoked from awaitCompletion.
	 */
	private volatile AsyncCallback continuation;

	public final AsyncCallback getContinuation() {
		synchronized (continuationLock) {
			return continuation;
		}
	}

	final void setContinuation(AsyncCallback value) {
		synchronized (continuationLock) {
			continuation = value;
		}
	}

	private final Object stateLock =  new Object();

	private volatile Object asyncState;

	/**
	 * Gets the state information that was passed to the current asynchronous 
	 * operation. 
	 * 
	 * @return The state information specified when the <see 
	 * cref="T:System.IAsyncResult" /> was created.
	*/
	@Override
	public Object getAsyncState()
	{
		synchronized (stateLock) {
			return asyncState;
		}

	}

	final void setAsyncState(Object value) {
		synchronized (stateLock) {
			asyncState = value;
		}
	}

	private final Object resultLock =  new Object();

	private volatile Object result;

	/**
	 * Gets the result of the asynchronous operation.
	 * 
	 * @return The result object
	*/
	public Object getResult() {
		synchronized (resultLock) {
			return result;
		}
	}

	/**
	 * Sets the result of the current operation.
	 * 
	 * @param value The result object
	*/
	public void setResult(Object value) {
		synchronized (resultLock) {
			result = value;
		}
	}

	private final Object exceptionLock =  new Object();

	private volatile RuntimeException exception;

	public RuntimeException getException() {
		synchronized (exceptionLock) {
			return exception;
		}
	}

	final void setException(RuntimeException value) {
		synchronized (exceptionLock) {
			exception = value;
		}
	}

	private final Object canceledLock =  new Object();

	private volatile boolean canceled;

	/**
	 * Also true when the parent was canceled, so a parent cancel shows here even before the
	 * registered handler has run.
	 */
	public boolean isCanceled() {
		synchronized (canceledLock) {
			return canceled || (parent != null && parent.isCanceled());
		}
	}

	/**
	 * Ignored once the run has timed out, failed with an exception or completed synchronously, so
	 * a late cancel cannot replace those outcomes.
	 */
	final void setCanceled(boolean value) {
		if (isTimedOut() || getException() != null || synchronousCompletion) {
			return;
		}

		synchronized (canceledLock) {
			canceled = value;
		}
	}

	private final Object completedLock =  new Object();

	private volatile boolean forcedCompletion;

	/**
	 * Time-based as well as flag-based: forced completion, a parent timeout, or getRemainingTime
	 * reaching 0 each count as timed out.
	 */
	public boolean isTimedOut() {
		synchronized (completedLock) {
			return forcedCompletion || (parent != null && parent.isTimedOut()) || getRemainingTime() == 0;
		}
	}

	final void setForcedCompletion(boolean value) {
		synchronized (completedLock) {
			forcedCompletion = value;
		}
	}

	private final Object synchronousLock =  new Object();

	private volatile boolean synchronousCompletion;

	final void setSynchronousCompletion(boolean value) {
		synchronized (synchronousLock) {
			synchronousCompletion = value;
		}
	}

	private MailConnection task;

	private MailClientBase taskSource;

	private int primaryIndex;

	private int secondaryIndex;

	/**
	 * The session must be a ClientContext at runtime. Only the client and the thread and
	 * connection ids are recorded here; getTask resolves the connection lazily from them.
	 */
	protected AsyncOperation(String entryName, PropertyKeys session) {
		name = entryName;
		parent = null;

		if (session.isDisposed()) {
			throw new FormattedException("Object has been disposed.");
		}

		ClientContext data = (ClientContext) session;
		taskSource = data.getClient();
		primaryIndex = data.getThreadId();
		secondaryIndex = data.getConnectionId();
	}

	/**
	 * Binds directly to an existing connection, so getTask returns it without a lookup; the ids
	 * are still recorded from its context.
	 */
	protected AsyncOperation(String entryName, MailConnection bagResult) {
		name = entryName;
		parent = null;

		if (bagResult.isDisposed()) {
			throw new FormattedException("Object has been disposed.");
		}

		task = bagResult;

		ClientContext data = bagResult.getContext();
		taskSource = bagResult.getClient();
		primaryIndex = data.getThreadId();
		secondaryIndex = data.getConnectionId();
	}

	/**
	 * Records the current thread slot and -1 as the connection id, so getTask picks either the
	 * default connection or the connection for this thread.
	 */
	protected AsyncOperation(String entryName, HostConnection conn) {
		name = entryName;
		parent = null;
		taskSource = conn.getConnectionInfo();

		primaryIndex = ThreadSlot.current();
		secondaryIndex = -1;
	}

	/**
	 * With a non-null parent, registers a handler so that canceling the parent cancels this
	 * operation too.
	 */
	protected AsyncOperation(String entryName, Connection2 startConn) {
		name = entryName;
		parent = startConn;

		if (startConn != null) {
			startConn.addCanceledHandler(new ExecutableDelegate()
			{
				@Override
				public void execute(Object sender, EmptyToken args) {
					onParentCancelled(sender, args);
				}
			});

			taskSource = startConn.getTaskSource();
		}
	}

	Connection2 getParent() {
		return parent;
	}

	public String getName() {
		return name;
	}

	final Object timeoutCacheLock =  new Object();

	private Integer cachedTimeout;

	/**
	 * Returns the value stored by setCachedTimeout, or the client's timeout when nothing was
	 * cached. The lock is released before the client lookup.
	 */
	public int getTimeoutMillis() {
		synchronized (timeoutCacheLock) {
			if (cachedTimeout != null) {
				return (int)cachedTimeout;
			}
		}
		return getTask().getClient().getTimeoutMillis();
	}

	public void setCachedTimeout(int value) {
		synchronized (timeoutCacheLock) {
			cachedTimeout = value;
		}
	}

	/**
	 * Elapsed time is now minus the start stamp from getTimeout. An override takes precedence,
	 * then the parent's countdown, then the timeout of the task or, without a task, of the task
	 * source.
	 */
	public int getRemainingTime() {
		int elapsed = 0;

		AddressList timeout = getTimeout().copy();
		// A start stamp still equal to MIN_VALUE means no run was stamped, so nothing has elapsed.
		if (AddressList.isEqual(timeout, AddressList.MIN_VALUE)) {
			elapsed = 0;
		}
		else {
			// Milliseconds since the run began, converted to an int.
			elapsed = BitMask.castToInt(Double.valueOf(AddressList.subtract(AddressList.getNow(), timeout).getTotalMilliseconds()),14);
		}

		synchronized (timeoutOverrideLock) {
			if (timeoutOverride != null) {
				// 300000 is passed through without subtracting elapsed time, so it never counts
				// down to 0.
				if (timeoutOverride == 300000) {
					return timeoutOverride;
				}

				// For example, an override of 5000 with 1200 ms elapsed gives 3800; with 6000 ms
				// elapsed it is clamped to 0.
				int remainingTime = timeoutOverride - elapsed;
				return remainingTime < 0 ? 0 : remainingTime;
			}

			int remainingTime;
			// A child defers entirely to its parent's countdown.
			if (getParent() != null) {
				return getParent().getRemainingTime();
			}

			if ((hasTask() ? getTask().getTimeout() : taskSource.getTimeout()) == 300000) {
				return hasTask() ? getTask().getTimeout() : taskSource.getTimeout();
			}

			remainingTime = (hasTask() ? getTask().getTimeout() : taskSource.getTimeout()) - elapsed;
			return remainingTime < 0 ? 0 : remainingTime;
		}
	}

	/**
	 * Same precedence as getRemainingTime but without elapsed time: override, then parent, then
	 * task, then task source.
	 */
	public int getEffectiveTimeout() {
		synchronized (timeoutOverrideLock) {
			if (timeoutOverride != null) {
				return (int)timeoutOverride;
			}

			return getParent() != null ? getParent().getEffectiveTimeout() : (hasTask() ? getTask().getTimeout() : taskSource.getTimeout());
		}
	}

	private final Object timeoutOverrideLock =  new Object();

	private Integer timeoutOverride;

	/**
	 * Non-positive values become 300000, which getRemainingTime returns unchanged.
	 */
	public void setTimeoutOverride(int value) {
		synchronized (timeoutOverrideLock) {
			timeoutOverride = value > 0 ? value : 300000;
		}
	}

	public boolean hasTask() {
		if (parent != null) {
			return parent.hasTask();
		}

		return task != null;
	}

	private final Object timeoutLock =  new Object();

	private AddressList timeout = AddressList.MIN_VALUE.copy();

	/**
	 * Returns this operation's own start stamp only when an override is set and a start was
	 * stamped. Otherwise a child reports its parent's stamp, so its elapsed time is measured from
	 * the parent's start.
	 */
	public AddressList getTimeout() {
		synchronized (timeoutLock) {
			synchronized (timeoutOverrideLock) {
				if (timeoutOverride != null && AddressList.isNotEqual(timeout, AddressList.MIN_VALUE)) {
					return timeout;
				}
			}

			return getParent() != null ? getParent().getTimeout() : timeout;
		}
	}

	public void setTimeout(AddressList value) {
		synchronized (timeoutLock) {
			value.copyTo(timeout);
		}
	}

	/**
	 * Resolves lazily and caches. The order is: the parent's task, then the cached task, then a
	 * lookup by connection id when one was recorded (not -1), else the source's default connection
	 * or the one bound to the recorded thread slot.
	 */
	public MailConnection getTask() {
		if (parent != null) {
			return parent.getTask();
		}

		if (task != null) {
			return task;
		}

		if (secondaryIndex != -1) {
			task = taskSource.getConnectionById(secondaryIndex, null);
		}
		else {
			if (taskSource.useDefaultConnection()) {
				task = taskSource.getConnectionById(taskSource.getDefaultConnectionId(), null);
			}
			else {
				task = taskSource.getConnectionForThread(primaryIndex, null);
			}
		}

		return task;
	}

	/**
	 * A child writes through to its parent and leaves its own field untouched.
	 */
	public void setTask(MailConnection value) {
		if (parent != null) {
			parent.setTask(value);
		}
		else {
			task = value;
		}
	}

	public MailClientBase getTaskSource() {
		return taskSource;
	}

	/**
	 * Gets the {@code boolean} value which indicates whether asynchronous 
	 * operation is completed.
	 * 
	 * @return Asynchronous operation is completed.
	*/
	@Override
	public boolean isCompleted() {
		// Zero-wait poll of completionEvent; true while no run is in progress.
		return completionEvent.waitOne(0, false);
	}

	@Override
	public boolean getCompletedSynchronously() {
		return false;
	}

	/**
	 * Gets the {@link com.belvovio.comparison.internal.enumsupport.threading.WaitHandle}
	 * used to wait for an asynchronous operation to complete.
	 * 
	 * @return The event to wait an asynchronous operation to complete.
	*/
	@Override
	public WaitHandle getAsyncWaitHandle() {
		return completionEvent;
	}

	/**
	 * Marks the operation disposed and signals completion, so a thread blocked in awaitCompletion
	 * wakes and gets the current result instead of an exception.
	 */
	@Override
	public void dispose() {
		setDisposed(true);
		resetCompletion();
	}

	/**
	 * Runs under continuationLock, so setContinuation blocks until the callback returns.
	 */
	final void invokeContinuation(AsyncResult asyncResult) {
		synchronized (continuationLock) {
			if (continuation != null) {
				continuation.invoke(asyncResult);
			}
		}
	}

	/**
	 * Timeout is checked before cancellation, so a run that is both timed out and canceled reports
	 * the timeout.
	 */
	final void throwIfCanceledOrTimedOut() {
		if (isTimedOut()) {
			throw new TimeoutException2(StringUtils.format("The operation '{0}' terminated. Timeout has been reached.", new Object[] {getName()}));
		}
		if (isCanceled()) {
			throw new OperationCanceledException("Operation has been canceled");
		}
	}

	/**
	 * Signals completionEvent, marking the run finished; subclasses may hold this back.
	 */
	public void resetCompletion() {
		completionEvent.set();
	}

	/**
	 * Starts with no continuation and blocks until done; exceptions from awaitCompletion
	 * propagate.
	 */
	public AsyncOperation runAndWait() {
		awaitCompletion(begin((AsyncCallback)null));
		return this;
	}

	public boolean runsSynchronously()
	{
		return false;
	}

	public AsyncResult begin() {
		return beginWithState(null, null);
	}

	public AsyncResult begin(AsyncCallback continuationDelegate) {
		return beginWithState(continuationDelegate, null);
	}

	/**
	 * Synchronous operations are only marked complete and returned. Otherwise the run must not be
	 * disposed or still in progress. The old outcome is cleared and the start is stamped for
	 * getRemainingTime. completionEvent is unsignaled before the task starts the operation, so a
	 * signal from a fast finish is not undone by a later reset.
	 */
	public AsyncResult beginWithState(AsyncCallback continuationDelegate, Object asyncStateObject) {
		AsyncResult result = null;

		if (runsSynchronously()) {
			resetCompletion();
			result = this;
		}
		else {
			if (isDisposed()) {
				throw new FormattedException("Object has been disposed.");
			}

			boolean completed = isCompleted();
			if (!completed) {
				throw new FormattedException("Previous operation is still in progress.");
			}

			setException(null);
			setCanceled(false);
			setForcedCompletion(false);
			setTimeout(AddressList.getNow().copy());

			completionEvent.reset();

			setContinuation(continuationDelegate);
			setAsyncState(asyncStateObject);
			getTask().startOperation(this);
			result = this;
		}

		return result;
	}

	/**
	 * Waits for completion of an asynchronous operation.
	 * 
	 * @return The result object
	*/
	public Object await() {
		return awaitCompletion(this);
	}

	/**
	 * Waits on the handle of the given result, or on this operation's own handle, for the
	 * remaining time. Outcomes are raised in order: timeout (logged, and the task disposed unless
	 * disposeOnTimeout is set), then cancellation, then the stored exception. Only after these
	 * checks is the continuation called with this and the result returned.
	 */
	public Object awaitCompletion(AsyncResult asyncResult) {
		WaitHandle waitHandle = asyncResult != null ? asyncResult.getAsyncWaitHandle() : getAsyncWaitHandle();

		boolean completed = false;
		int timeout = getRemainingTime();

		if (timeout > 0) {
			// Here completed means the wait ran out: waitOne returns false when the event stays
			// unsignaled, for example for 3800 ms when 3800 remain.
			completed = !waitHandle.waitOne(timeout);
		}
		else if (timeout == 300000) {
			waitHandle.waitOne();
		}
		else {
			// No time left counts as timed out without waiting.
			completed = true;
		}

		// A forced completion or a parent timeout counts as a timeout even when the event was
		// signaled.
		completed |= isTimedOut();

		// A disposed operation returns its result without raising anything.
		if (isDisposed()) {
			return getResult();
		}

		// The continuation runs with the passed result before the outcome checks, so it is called
		// even when an exception follows.
		invokeContinuation(asyncResult);

		if (completed) {
			String message = StringUtils.format("The operation '{0}' terminated. Timeout '{1}' has been reached.", new Object[] {name, Integer.valueOf(timeout)});
			getTask().log(message);

			if (!disposeOnTimeout) {
				getTask().dispose();
			}
			throw new TimeoutException2(message);
		}
		if (isCanceled()) {
			throw new OperationCanceledException("Operation has been canceled");
		}
		if (getException() != null) {
			throw getException();
		}

		if (continuation != null) {
			continuation.invoke(this);
		}

		return getResult();
	}

	/**
	 * Does nothing when this operation or its parent is already canceled; otherwise sets the flag
	 * and asks the task to cancel the operation.
	 */
	public void cancel() {
		if (isCanceled()) {
			return;
		}

		setCanceled(true);
		getTask().cancelOperation(this);
	}

	/**
	 * Handler registered by the Connection2 constructor; it passes a parent cancel on to this
	 * operation.
	 */
	private void onParentCancelled(Object sender, EmptyToken args) {
		cancel();
	}
}
