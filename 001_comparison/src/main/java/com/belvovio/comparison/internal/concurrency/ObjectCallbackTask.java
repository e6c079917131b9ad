package com.belvovio.comparison.internal.concurrency;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;

/**
 * 
 * @internal A task for running object callbacks.
 * 
 *
 */
class ObjectCallbackTask extends AsyncAction {

	/**
	 * The state
	 */
	Object state;
	
	/**
	 * The callback function
	 */
	ObjectCallback callback;

	/*
	* (non-Javadoc)
	* 
	* @see com.belvovio.comparison.internal.network.asyncops.AsyncAction#execute()
	*/
	@Override
	public void execute() {
		// callback and state are set by the creator beforehand. A null callback throws
		// NullPointerException.
		callback.invoke(state);
	}
}
