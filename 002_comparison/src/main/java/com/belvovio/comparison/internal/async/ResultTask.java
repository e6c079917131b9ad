package com.belvovio.comparison.internal.async;

import com.belvovio.comparison.internal.imaging.engine.cad.lang.AsyncResult;

/**
 * Subclasses supply compute(); a ResultPusher job passes its value to pushResult.
 */
public abstract class ResultTask extends AsyncResult {
	// Produces the value that is pushed as this task's result.
	public abstract Object compute();
}
