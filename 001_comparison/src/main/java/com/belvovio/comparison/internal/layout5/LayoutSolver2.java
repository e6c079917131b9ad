/*
 * Static steps that derive layout values inside a ComparisonSession, each reading and writing
 * numbers stored under FieldTags keys. processTag acts only while the skip-layout flag is set:
 * mode 8 goes to resolveBounds, which turns segment sums from collectRange into MIN and CURRENT,
 * and another path formats a scaled date interval into CURRENT. updateLayout then derives ADJUST,
 * SIZE and ROUNDED from those values, and applyScale seeds CURRENT, SIZE and ADJUST with one
 * number.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout5.base.operators.Iterables;
import com.belvovio.comparison.internal.core.engine.layout5.base.system.Bound;
import com.belvovio.comparison.internal.core.engine.layout5.base.system.Disposable;
import com.belvovio.comparison.internal.core.engine.layout5.base.system.Formatter2;
import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;
import java.util.Iterator;

class LayoutSolver2 {
	/**
	 * SPAN becomes START minus BASE, and is replaced by the document value minus ZERO when isAbove
	 * reports its magnitude above ZERO.
	 */
	static void computeLayout(ComparisonSession session) {
		session.setValue(FieldTags.SPAN.asKey(), session.getValue(FieldTags.START.asKey()).subtract(session.getValue(FieldTags.BASE.asKey()).copy()).copy());
		if (Bound.isAbove(session.getValue(FieldTags.SPAN.asKey()).getMagnitude(),Bound.ZERO)) {
			session.setValue(FieldTags.SPAN.asKey(), session.getDocument().subtract(Bound.ZERO.copy()).copy());
		}
	}
	/**
	 * Clears the flag before working, so a second call does nothing until the flag is set again.
	 */
	static void processTag(ComparisonSession session) {
		if (!session.isSkipLayout()) {
			return;
		}
		session.setSkipLayout(false);
		if (session.getValue(FieldTags.MODE.asKey()).intValue() == 8) {
			LayoutSolver2.resolveBounds(session);
			return;
		}
		// When the document's integerTag3 value is 1 and edits are allowed, CURRENT becomes the
		// START_DATE to END_DATE interval scaled by the mode and formatted; in any other case
		// nothing is written.
		if (session.getDocument().getValue(TypeTags.integerTag3.asKey()).intValue() == 1 && session.allowsEdit()) {
			Bound bound = session.getTree().intervalBetween(session.getDate(FieldTags.START_DATE).copy(), session.getDate(FieldTags.END_DATE).copy()).copy();
			FormattedNumber number = session.getOptions().formatOf(PathTracer.scaleByCoefficient(bound.copy(), session.getValue(FieldTags.MODE.asKey()).intValue()).copy()).copy();
			session.setValue(FieldTags.CURRENT.asKey(), number.copy());
			return;
		}
	}
	/**
	 * Formats scale once and stores copies of that number in CURRENT, SIZE and ADJUST.
	 */
	static void applyScale(ComparisonSession session, double scale) {
		FormattedNumber number = session.getOptions().formatOf(Bound.of(scale).copy()).copy();
		session.setValue(FieldTags.CURRENT.asKey(), number.copy());
		session.setValue(FieldTags.SIZE.asKey(), number.copy());
		session.setValue(FieldTags.ADJUST.asKey(), number.copy());
	}
	/**
	 * Throws FormatArgumentException unless mode is 8. MIN comes from the range start and CURRENT
	 * from its end, and CURRENT falls back to MIN when its magnitude is under ZERO or MIN's is
	 * less than CURRENT's; with MIN 5 and CURRENT 8 under those comparisons, CURRENT becomes 5.
	 */
	private static void resolveBounds(ComparisonSession session) {
		if (session.getValue(FieldTags.MODE.asKey()).intValue() != 8) {
			throw new FormatArgumentException(StringDecoder.decode(new byte[]{}));
		}
		Range range = LayoutSolver2.collectRange(session);
		session.setValue(FieldTags.MIN.asKey(), session.getOptions().numberAt(range.getStart().copy()).copy());
		session.setValue(FieldTags.CURRENT.asKey(), session.getOptions().numberAt(range.getEnd().copy()).copy());
		if (Bound.isUnder(session.getValue(FieldTags.CURRENT.asKey()).getMagnitude(),Bound.ZERO)) {
			session.setValue(FieldTags.CURRENT.asKey(), session.getValue(FieldTags.MIN.asKey()).copy());
			return;
		}
		if (Bound.isLess(session.getValue(FieldTags.MIN.asKey()).getMagnitude(),session.getValue(FieldTags.CURRENT.asKey()).getMagnitude())) {
			session.setValue(FieldTags.CURRENT.asKey(), session.getValue(FieldTags.MIN.asKey()).copy());
		}
	}
	/**
	 * ROUNDED is percentBetweenPages of MIN and CURRENT, passed through Formatter2.roundValue,
	 * then Iterables.round with 14, stored as an Integer.
	 */
	private static void computeRounded(ComparisonSession session) {
		int rounded = Iterables.round(Double.valueOf(Formatter2.roundValue(ValueHelper.percentBetweenPages(session.getValue(FieldTags.MIN.asKey()).copy(), session.getValue(FieldTags.CURRENT.asKey()).copy()))), 14);
		session.setValue(FieldTags.ROUNDED.asKey(), Integer.valueOf(rounded));
	}
	/**
	 * SIZE is CURRENT minus START, reset to a formatted ZERO when isAbove reports its magnitude
	 * above ZERO.
	 */
	static void adjustHeight(ComparisonSession session) {
		session.setValue(FieldTags.SIZE.asKey(), session.getValue(FieldTags.CURRENT.asKey()).subtract(session.getValue(FieldTags.START.asKey()).copy()).copy());
		if (Bound.isAbove(session.getValue(FieldTags.SIZE.asKey()).getMagnitude(),Bound.ZERO)) {
			session.setValue(FieldTags.SIZE.asKey(), session.getOptions().formatOf(Bound.ZERO.copy()).copy());
		}
	}
	/**
	 * Sets ADJUST, SIZE and ROUNDED in turn from CURRENT, MIN, START and the prior ADJUST.
	 */
	static void updateLayout(ComparisonSession session) {
		LayoutSolver2.clampValue(session);
		LayoutSolver2.adjustHeight(session);
		LayoutSolver2.computeRounded(session);
	}
	/**
	 * The gap is CURRENT minus MIN; ADJUST takes it when isLessOrEqual holds for ADJUST against
	 * the gap, then is replaced by the options' default number when its magnitude is above ZERO.
	 */
	static void clampValue(ComparisonSession session) {
		FormattedNumber number = session.getValue(FieldTags.CURRENT.asKey()).copy().subtract(session.getValue(FieldTags.MIN.asKey()).copy().copy()).copy();
		if (Bound.isLessOrEqual(session.getValue(FieldTags.ADJUST.asKey()).getMagnitude(),number.getMagnitude())) {
			session.setValue(FieldTags.ADJUST.asKey(), number.copy());
		}
		if (Bound.isAbove(session.getValue(FieldTags.ADJUST.asKey()).getMagnitude(),Bound.ZERO)) {
			session.setValue(FieldTags.ADJUST.asKey(), session.getOptions().defaultNumber().copy());
		}
	}
	/**
	 * Sums segment amounts by state, 1 into sum1, 2 into sum2 and 81 into sum3, ignoring any other
	 * state; the iterator is disposed in finally when it is Disposable.
	 */
	private static Range collectRange(ComparisonSession session) {
		Bound sum1 = Bound.ZERO.copy();
		Bound sum2 = Bound.ZERO.copy();
		Bound sum3 = Bound.ZERO.copy();
		Iterator iterator = session.getItems().iterator();
		try {
			while (iterator.hasNext()) {
				Segment segment = (Segment) iterator.next();
				switch (segment.getState()) {
					case 1: {
						sum1.plus(segment.getAmount().copy()).setTo(sum1);
						break;
					}
					case 2: {
						sum2.plus(segment.getAmount().copy()).setTo(sum2);
						break;
					}
					case 81: {
						sum3.plus(segment.getAmount().copy()).setTo(sum3);
						break;
					}
				}
			}
		} finally {
			if (Iterables.is(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		// The range runs from sum2 to the smaller of sum3 and the larger of sum2 and sum1; sums 4,
		// 7 and 5 give a larger of 7 and an end of 5.
		Bound maxSum = Bound.maxOf(sum2,sum1).copy();
		Bound endBound = (Bound.isLess(sum3,maxSum) ? sum3 : maxSum).copy();
		return new Range(sum2.copy(), endBound.copy());
	}
	/**
	 * Pair of bounds that passes each value through copy() on every set and get.
	 */
	private static final class Range {
		private Bound start = new Bound();
		private Bound end = new Bound();
		public Range(Bound start, Bound end) {
			setStart(start.copy());
			setEnd(end.copy());
		}
		public final Bound getStart() {
			return start.copy();
		}
		private void setStart(Bound value) {
			start = value.copy();
		}
		public final Bound getEnd() {
			return end.copy();
		}
		private void setEnd(Bound value) {
			end = value.copy();
		}
	}
}
