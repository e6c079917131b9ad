/*
 * Lays out a box at its own width and height, then marks it arranged and no longer dirty.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.css.internal.SizeValue;

abstract class LayoutBase2 extends ChartLayoutBase
{
	protected LayoutBase2(LayoutBox box)
	{
		super(box);
	}

	@Override
	protected void updateBounds() throws Exception
	{
		getLayoutContext().refresh();
		/* infinite sizes count as zero */
		float fw = Float.isInfinite(getWidthValue().getFloatValue()) ? 0 : getWidthValue().getFloatValue();
		float fh = Float.isInfinite(getHeightValue().getFloatValue()) ? 0 : getHeightValue().getFloatValue();
		setSize(SizeValue.of(fw, fh));
		if (DoubleUtils.isZero(fw))
		{
			getParentLayout().getProperties().setValue(0.0f, getWidthValue());
		}
		if (DoubleUtils.isZero(fh))
		{
			getParentLayout().getProperties().setValue(0.0f, getHeightValue());
		}
		getLayoutContext().refresh();
		setArranged(true);
		setDirty(false);
	}
}
