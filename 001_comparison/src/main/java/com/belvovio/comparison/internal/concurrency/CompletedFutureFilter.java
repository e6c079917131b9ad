/*
 * Accepts a future once it has finished; the owner action is stored at construction.
 */
package com.belvovio.comparison.internal.concurrency;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;

import java.util.concurrent.Future;

class CompletedFutureFilter extends Predicate2<Future<?>> {

	final Action owner;

	/**
	 * @param owner
	 */
	CompletedFutureFilter(Action owner) {
		super();
		this.owner = owner;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2#test(java.lang.Object)
	 */
	@Override
	public boolean test(Future<?> t) {
		// isDone is also true after an exception or cancellation, so failed and cancelled tasks
		// match too.
		return t.isDone();
	}
}
