package com.belvovio.comparison.internal.async;

import com.belvovio.comparison.internal.imaging.engine.cad.framework.threading.Job;

class ResultPusher extends Job {
	/**
	 * Must be set before execute runs, or execute throws NullPointerException.
	 */
	ResultTask task;

	// Computes the task's value and pushes it as the task's result.
	@Override
	public void execute() {
		task.pushResult(task.compute());
	}

}
