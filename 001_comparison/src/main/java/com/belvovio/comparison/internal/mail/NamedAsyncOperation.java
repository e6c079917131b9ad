/*
 * Adds a request and response lifecycle to AsyncOperation. Subclasses implement sendRequest and
 * may override prepare and processResponse. resetCompletion always signals innerCompletionEvent,
 * but it signals the outer completion event only once isFinished holds: after a timeout, a
 * cancellation, a stored exception, or a request marked by setCancelRequested. waitEvent is a
 * separate gate driven by awaitEvent, signalEvent and resetEvent.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.runtime.threading.ManualResetEvent;

abstract class NamedAsyncOperation extends AsyncOperation {
	/**
	 * CR LF terminator appended to each command line.
	 */
	static final byte[] NEWLINE = new byte[] {13, 10};

	protected final ManualResetEvent innerCompletionEvent =  new  ManualResetEvent(true);

	/**
	 * Read under cancelLock, so it sees a consistent cancelRequested value.
	 */
	public boolean isFinished() {
		synchronized (cancelLock)
		{
			return isTimedOut() || isCanceled() || getException() != null || cancelRequested;
		}
	}

	private final Object cancelLock =  new Object();

	private volatile boolean cancelRequested;

	final void setCancelRequested(boolean value) {
		synchronized (cancelLock) {
			cancelRequested = value;
		}
	}

	protected final ManualResetEvent waitEvent =  new  ManualResetEvent(true);

	private boolean needsReset;

	final boolean isNeedsReset() {
		return needsReset;
	}

	final void setNeedsReset(boolean value) {
		needsReset = value;
	}

	protected NamedAsyncOperation(String entryName, PropertyKeys conn, String argument) {
		super(entryName, conn);
		this.argument = argument;
	}

	protected NamedAsyncOperation(String entryName, Connection2 layerConn, String argument) {
		super(entryName, layerConn);
		this.argument = argument;
	}

	public void prepare() {
	}

	public abstract void sendRequest();

	public void processResponse() {
	}

	@Override
	public void resetCompletion() {
		innerCompletionEvent.set();

		if (isFinished()) {
			super.resetCompletion();
		}
	}

	void awaitEvent() {
		waitEvent.waitOne();
	}

	/**
	 * Unsignals waitEvent, so later awaitEvent calls block until resetEvent signals it again.
	 */
	void signalEvent() {
		waitEvent.reset();
	}

	void resetEvent() {
		waitEvent.set();
	}

	private final Object nameLock =  new Object();

	private volatile String argument;

	public String getArgument() {
		synchronized (nameLock) {
			return argument;
		}
	}
}
