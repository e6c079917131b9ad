package com.belvovio.comparison.internal.concurrency;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;

/**
 * 
 * @internal A task for running object scope actions.
 *
 */
class ObjectScopeActionTask extends AsyncAction {

	/**
	 * The state object
	 */
	Object state;
	/**
	 * The scope action
	 */
	ObjectScopeAction action;

	/*
	* (non-Javadoc)
	* 
	* @see com.belvovio.comparison.internal.network.asyncops.AsyncAction#execute()
	*/
	@Override
	public void execute() {
		// action and state are set by the creator beforehand. A null action throws
		// NullPointerException.
		action.invoke(state);
	}
}
