/*
 * Cost step that spreads a ScaleFactor's weight over its bounds, after first removing the weight
 * and bounds already held by the item's previous element.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.core.Bound;

final class DistanceCalculator extends CostSolver<ScaleFactor> {
	@Override
	protected double computeCost(final Transformable<ScaleFactor> item, final ScaleFactor prev) {
        Bound bounds = prev.getBounds().copy();
        double cost = prev.getWeight();
        final ScaleFactor p = this.getPrevElement(item);
        // With no previous element, the whole weight and bounds are used.
        if (p != null) {
            bounds = Bound.difference(bounds.copy(), p.getBounds());
            cost -= p.getWeight();
        }
        return ScaleFactor.divide(cost, bounds.copy());
	}
}
