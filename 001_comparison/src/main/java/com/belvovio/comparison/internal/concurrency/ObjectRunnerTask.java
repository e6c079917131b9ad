package com.belvovio.comparison.internal.concurrency;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;

/**
 * 
 * @internal A task for running object runners.
 *  
 *
 */
class ObjectRunnerTask extends AsyncAction {

	/**
	 * The state object
	 */
	Object state;
	/**
	 * The object runner
	 */
	ObjectRunner runner;

	/*
	* (non-Javadoc)
	* 
	* @see com.belvovio.comparison.internal.network.asyncops.AsyncAction#execute()
	*/
	@Override
	public void execute() {
		// runner and state are set by the creator beforehand. A null runner throws
		// NullPointerException.
		runner.invoke(state);
	}

}
