/*
 * Orders CellTarget records by the offset of their position, compared as doubles, and throws
 * ArgumentNullException if either record is null. normalize replaces a target's size with its
 * width converted by the default unit factor, and canSkip returns false for every record.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.lang.DoubleParser;
import com.belvovio.comparison.internal.layout5.base.lang.Units;
import com.belvovio.comparison.internal.layout5.errors.ArgumentNullException;

final class RecordComparator implements SortComparer {
	public final int compareRecords(CellTarget x, CellTarget y) {
		if (x == null) {
			throw new ArgumentNullException(StringDecoder.decode(new byte[]{-115}));
		}

		if (y == null) {
			throw new ArgumentNullException(StringDecoder.decode(new byte[]{-116}));
		}

		return DoubleParser.compare(x.getPosition().getOffset(), y.getPosition().getOffset());
	}

	@Override
	public final void normalize(CellTarget cellTarget) {
		cellTarget.setSize(cellTarget.getSize().getWidth().convertTo(Units.DEFAULT.getFactor()).toSize());
	}

	@Override
	public final boolean canSkip(CellTarget cellTarget) {
		return false;
	}

	/**
	 * Casts both arguments, so any argument that is not a CellTarget throws ClassCastException
	 * before the comparison runs.
	 */
	@Override
	public int compare(Object x, Object y) {
		return this.compareRecords((CellTarget) x, (CellTarget) y);
	}
}
