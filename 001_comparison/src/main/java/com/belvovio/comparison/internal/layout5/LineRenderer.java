/*
 * A CalculationBase whose step and delta hooks pass straight to commitStep and assignValue, with a
 * RatioAdjuster built from the same element as its frame updater.
 */
package com.belvovio.comparison.internal.layout5;

class LineRenderer extends CalculationBase {
	private final RatioAdjuster renderer;

	public LineRenderer(ComparisonElement lineArt) {
		super(lineArt);
		renderer = new RatioAdjuster(lineArt);
	}

	@Override
	protected void applyStep(ComparisonSession boxF, double value) {
		commitStep(boxF, value);
	}

	@Override
	protected AbstractFrameUpdater getHandler() {
		return renderer;
	}

	@Override
	void applyDelta(ComparisonSession boxF, double dY) {
		assignValue(boxF, dY);
	}
}
