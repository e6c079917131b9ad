/*
 * Sets a start and finish on each visited Calculation: the earliest leafKindCode41 value and the
 * latest leafKindCode18 value among the ResourceAssignment objects given to the constructor. Only
 * alg does work, through computeBounds. The same assignment set is scanned for every Calculation.
 */
package com.belvovio.comparison.internal.fields;

class BoundsCollector implements Visitor {
	private Iterable<ResourceAssignment>	shapes;

	public BoundsCollector(Iterable<ResourceAssignment> assignments) {
		shapes = assignments;
	}

	public void beginVisit(Calculation t, int level) {
	}

	public void computeBounds(Calculation t, int level) {
		// Starts from copies of the extremes, so copyTo overwrites these locals and not the shared
		// MAX_VALUE and MIN_VALUE constants.
		com.belvovio.comparison.internal.fields.runtime.core.Coordinate minStart = com.belvovio.comparison.internal.fields.runtime.core.Coordinate.MAX_VALUE.copy(), maxFinish = com.belvovio.comparison.internal.fields.runtime.core.Coordinate.MIN_VALUE
				.copy();
		int n = 0;
		for (ResourceAssignment pa : shapes) {
			if (com.belvovio.comparison.internal.fields.runtime.core.Coordinate
					.isBefore(pa.getCachedValue(TypeCodeTable.leafKindCode41), minStart))
				pa.getCachedValue(TypeCodeTable.leafKindCode41).copyTo(minStart);
			if (com.belvovio.comparison.internal.fields.runtime.core.Coordinate
					.isAfter(pa.getCachedValue(TypeCodeTable.leafKindCode18), maxFinish))
				pa.getCachedValue(TypeCodeTable.leafKindCode18).copyTo(maxFinish);
			n++;
		}
		// With no assignments, the Calculation keeps its existing start and finish instead of
		// receiving the sentinel extremes.
		if (n == 0)
			return;
		t.setValue(PropKeys.startKey, minStart.copy());
		t.setValue(PropKeys.finishKey, maxFinish.copy());
	}

	public void endVisit(Calculation t, int level) {
	}

	@Override
	public void postAlg(Object t, int level) {
		endVisit((Calculation) t, level);
	}

	@Override
	public void alg(Object t, int level) {
		computeBounds((Calculation) t, level);
	}

	@Override
	public void preAlg(Object t, int level) {
		beginVisit((Calculation) t, level);
	}
}
