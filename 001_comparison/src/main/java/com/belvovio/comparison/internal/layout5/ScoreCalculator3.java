/*
 * Cost solver over link shapes in which each pair's cost is the destination shape's width alone.
 * The constructor fills costs from getCurrent() and then stores computeMinimum() through
 * setPrevious.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout.system.Defaults.DateTime;

/**
 * Uses the width of the destination shape as the cost.
 */
class ScoreCalculator3 extends CostSolver<LinkShape> {
    public ScoreCalculator3(ItemSource<Transformable<LinkShape>> comparison, DateTime dateTime) {
        super(comparison, dateTime.copy());

        this.updateCosts(getCurrent().copy());
        // The minimum is taken only after updateCosts has run, so it reflects the width-based
        // costs.
        setPrevious(computeMinimum().copy());
    }

    @Override
    protected double computeCost(Transformable<LinkShape> source, LinkShape destination) {
        return destination.getWidth();
    }
}
