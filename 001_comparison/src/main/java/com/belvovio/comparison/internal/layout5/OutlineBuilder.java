/*
 * Specializes PairingIterator for DateTime inputs: the constructor hands the superclass the tick
 * counts of position and horizon, and computeBridge converts its bounds to ticks and delegates to
 * LayoutCalculator.buildFactor with the stored session.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.formats.model.system.lang.Bound;
import com.belvovio.comparison.internal.core.formats.model.system.lang.DateTime;

final class OutlineBuilder extends PairingIterator {
	private final ComparisonSession context;

	public OutlineBuilder(ComparisonSession context, RevisionList targets, DateTime position, DateTime horizon, int window) {
		super(targets, position.getTicks(), horizon.getTicks(), window);
		this.context = context;
	}

	@Override
	protected Bound computeBridge(DateTime begin, DateTime finish, int window) {
		return LayoutCalculator.buildFactor(context, begin.getTicks(), finish.getTicks(), window);
	}
}
