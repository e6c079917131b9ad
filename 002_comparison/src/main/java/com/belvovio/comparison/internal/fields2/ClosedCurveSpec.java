/*
 * Curve spec that is also a ClosedShape and reports kind 1 instead of 0.
 */
package com.belvovio.comparison.internal.fields2;

final class ClosedCurveSpec extends CurveSpec implements ClosedShape
{
	// region Shape

	@Override
    final int getKind()
	{
		return 1;
	}

	// endregion
}
