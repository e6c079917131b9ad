package com.belvovio.comparison.internal.concurrency;

/**
 * 
 * @internal A deferred action.
 */
class DeferredAction implements java.lang.Runnable {

	/**
	 * The action
	 */
	private FlagCallback action;

	/**
	 * The flag
	 */
	private boolean flag;

	/**
	 * The state
	 */
	private Object state;

	/**
	 * Whether this action is done.
	 */
	private boolean done;

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// With no action this is a no-op. After the first run the flag reads true until setFlag
		// changes it.
		if (action != null) {
			action.invoke(state, flag);
			flag = true;
		}
	}

	void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * Returns done status of the deferred action
	 * 
	 * @return boolean
	 */
	public boolean isDone() {
		return this.done;
	}
}
