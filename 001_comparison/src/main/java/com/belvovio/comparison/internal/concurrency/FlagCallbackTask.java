package com.belvovio.comparison.internal.concurrency;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;

/**
 * 
 * @internal A task for running flag callbacks.
 *
 */
class FlagCallbackTask extends AsyncAction {
	
	/**
	 * The state object
	 */
	Object state;
	
	/**
	 * The flag indicator
	 */
	boolean flag;
	
	/**
	 * The callback function
	 */
	FlagCallback callback;

	
	/*
	* (non-Javadoc)
	* 
	* @see com.belvovio.comparison.internal.network.asyncops.AsyncAction#execute()
	*/
	@Override
	public void execute() {
		// The flag is passed as set and defaults to false. A null callback throws
		// NullPointerException.
		callback.invoke(state, flag);
	}
}
