/*
 * Measures how far the first series' maximum and minimum dates lie from two session dates. It
 * stores the two offsets, converted by the session's converter, in the BOUND_A and BOUND_B
 * properties.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.Defaults.Bound;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.DateTime;

class LineEndpointAligner {

	static void align(ComparisonSession session) {

		// Without a session or series, nothing is written.
		if (session == null || session.getSeriesCount() == 0) {
			return;
		}

		ChartSeries series = session.getSeries().get(0);

		// A missing series, maximum or minimum falls back to EMPTY. The checks below then skip it,
		// so that offset stays zero.
		DateTime lastMaxB = series != null && series.getMax().hasValue() ? (DateTime) series.getMax().getValue() : DateTime.EMPTY;
		DateTime maxB = lastMaxB.copy();

		DateTime firstMaxB = series != null && series.getMin().hasValue() ? (DateTime) series.getMin().getValue() : DateTime.EMPTY;
		DateTime minB = firstMaxB.copy();

		final Bound offsetBToLastA = Bound.ZERO.copy();
		final Bound offsetBToFirstA = Bound.ZERO.copy();

		// The later of the two dates is subtracted from first, and the result is negated when the
		// series date is the later one.
		if (DateTime.isGreater(maxB, DateTime.EMPTY)) {
			DateTime absoluteMaxA = session.getDateValue(AccessorAnnotation.DATE_A).copy();
			if (DateTime.isGreater(maxB, absoluteMaxA)) {
				Bound.negate(session.getCalendar().subtract(absoluteMaxA.copy(), maxB.copy())).copyTo(offsetBToLastA);
			} else {
				session.getCalendar().subtract(maxB.copy(), absoluteMaxA.copy()).copyTo(offsetBToLastA);
			}
		}

		if (DateTime.isGreater(minB, DateTime.EMPTY)) {
			DateTime absoluteMinA = session.getDateValue(AccessorAnnotation.DATE_B).copy();
			if (DateTime.isGreater(minB, absoluteMinA)) {
				Bound.negate(session.getCalendar().subtract(absoluteMinA.copy(), minB.copy())).copyTo(offsetBToFirstA);
			} else {
				session.getCalendar().subtract(minB.copy(), absoluteMinA.copy()).copyTo(offsetBToFirstA);
			}
		}

		// Both properties are written even when an offset stayed zero.
		session.setProperty(AccessorAnnotation.BOUND_A.getKey(), session.getConverter().convert(offsetBToLastA.copy()).toObject());
		session.setProperty(AccessorAnnotation.BOUND_B.getKey(), session.getConverter().convert(offsetBToFirstA.copy()).toObject());
	}
}
