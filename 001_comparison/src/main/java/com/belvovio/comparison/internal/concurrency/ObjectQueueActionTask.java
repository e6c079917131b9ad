package com.belvovio.comparison.internal.concurrency;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;

/**
 * 
 * @internal A task for running queued object actions.
 *
 */
class ObjectQueueActionTask extends AsyncAction {

	/**
	 * The state object
	 */
	Object state;
	/**
	 * The queued action
	 */
	ObjectQueueAction queueAction;

	/*
	* (non-Javadoc)
	* 
	* @see com.belvovio.comparison.internal.network.asyncops.AsyncAction#execute()
	*/
	@Override
	public void execute() {
		// queueAction and state are set by the creator beforehand. A null queueAction throws
		// NullPointerException.
		queueAction.invoke(state);
	}
}
