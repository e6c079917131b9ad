/*
 * A copyable variant whose kind code is always 1.
 */
package com.belvovio.comparison.internal.css;

final class ChartPlotVariant extends CopyableBase
{
	@Override
	final int getKind()
	{
		return 1;
	}
}
