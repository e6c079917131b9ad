/*
 * A frame updater that rescales one value on its page before running the base frame update.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.core.Bound;

final class RatioAdjuster extends AbstractFrameUpdater {
	public RatioAdjuster(ComparisonElement page) {
		super(page);
	}

	/**
	 * Acts only when ratio is above 1 and the page contains the link. If listTag16's magnitude
	 * differs from Bound.DEFAULT, listTag14 becomes that magnitude divided by ratio, so 2.0 with
	 * ratio 4 gives 0.5. The base update always runs.
	 */
	@Override
	protected void applyFrame(ComparisonSession layoutLink, double ratio) {
		if (ratio > 1 && this.getPage().contains(layoutLink)) {
			Bound zoomRatio = this.getPage().getValue(TypeTags.listTag16.copy()).getMagnitude().toBound();
			Bound initialRatio = Bound.DEFAULT;
			if (Bound.differs(zoomRatio, initialRatio)) {
				this.getPage().setValue(TypeTags.listTag14.copy(),
						this.getPage().createValue(Bound.fromDouble(zoomRatio.toDouble() / ratio).toBound()).copy());
			}
		}
		super.applyFrame(layoutLink, ratio);
	}
}
