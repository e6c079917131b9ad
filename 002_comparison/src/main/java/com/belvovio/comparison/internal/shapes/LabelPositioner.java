/*
 * Sizes an axis label strip during layout and, on update, writes one edge of the strip back to the
 * target axis model as a line segment. The constructor fixes the orientation from the target's
 * runtime type, and the reversed flag picks which sizing formula is used.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.runtime.BitOps;

class LabelPositioner extends LayoutNode3 {
	/**
	 * Returns the reversed flag given to the constructor.
	 */
	public final boolean markLayoutDone() {
		return _reversed;
	}

	private AxisLayoutBase _target;
	private boolean _reversed;

	public LabelPositioner(AxisLayoutBase target, boolean reversed) {
		// Horizontal when the target is one of these four types. Width then comes from the label
		// format size and height is 1; otherwise the two roles swap.
		_hasFixedBounds = BitOps.isInstanceOf(target, GroupedCategoryLayout.class)
				|| BitOps.isInstanceOf(target, ValueAxisRenderer.class)
				|| BitOps.isInstanceOf(target, LogarithmicAxisLayout.class)
				|| BitOps.isInstanceOf(target, ValueAxisLayout.class);
		this._target = target;
		_reversed = reversed;
	}

	private boolean _hasFixedBounds;

	@Override
	protected void onBoundsChanged(ChartContext chartContext) {
	}

	@Override
	protected void onLayout(ChartContext chartContext) {
		if (_reversed) {
			if (_hasFixedBounds) {
				setWidth(AxisLabelSizer.computeReversedSize(_target.getModel().getFormat().getSize()));
				setHeight(1.0f);
			} else {
				setWidth(1.0f);
				setHeight(AxisLabelSizer.computeReversedSize(_target.getModel().getFormat().getSize()));
			}
		} else if (_hasFixedBounds) {
			setWidth(AxisLabelSizer.computeSize(_target.getModel().getFormat().getSize()));
			setHeight(1.0f);
		} else {
			setWidth(1.0f);
			setHeight(AxisLabelSizer.computeSize(_target.getModel().getFormat().getSize()));
		}
	}

	@Override
	protected void onUpdate() {
		if (_hasFixedBounds) {
			// Horizontal segment along the top edge: x=10 and width=40 give (10,y) to (50,y).
			_target.getModel().setCoordinates(getX(), getY(), getX() + getWidth(), getY());
		} else {
			_target.getModel().setCoordinates(getX(), getY(), getX(), getY() + getHeight());
		}
	}
}
