/*
 * Curve chart spec that reads its settings from an options list. Indices 1 and 0 choose the data
 * range, and index 5 says whether the curve is closed. getKind reports 0 here, while
 * ClosedCurveSpec reports 1.
 */
package com.belvovio.comparison.internal.fields2;

class CurveSpec extends ChartContext2 implements RangeSource
{

	// region Shape

	@Override
    int getKind()
	{
		return 0;
	}

	// endregion

	// region RangeSource

    @Override
	public final StringValue getRange()
	{
		return this.getDataSheet().getCellRange((Integer)this.getOptions().get(1), (Integer)this.getOptions().get(0));
	}

    @Override
	public final StringValue getRangeFrom()
	{
		return this.getDataSheet().getColumnRange((Integer)this.getOptions().get(1));
	}

	// endregion

	// region Properties

	final boolean isClosed()
	{
		// Throws ClassCastException if option 5 is not a Boolean, and NullPointerException if it
		// is null.
		return (Boolean)this.getOptions().get(5);
	}

	// endregion
}
