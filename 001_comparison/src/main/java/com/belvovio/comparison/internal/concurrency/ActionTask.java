package com.belvovio.comparison.internal.concurrency;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;

/**
 * 
 * @internal A typed action task.
 *
 */
class ActionTask extends AsyncAction {

	/**
	 * The action
	 */
	Action action;
	
	/*
	* (non-Javadoc)
	* 
	* @see com.belvovio.comparison.internal.network.asyncops.AsyncAction#execute()
	*/
	@Override
	public void execute() {
		// action is set by the creator beforehand. If it is null, this throws
		// NullPointerException.
		action.invoke();
	}
}
