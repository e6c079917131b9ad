/*
 * Walks the document's element tree and fills every element that has children with values derived
 * from those children: merged dates, offsets, a span, a percent, summed metrics and summed
 * decimals. process drives the walk, and layoutElement and sumChildren do the work for each
 * branch. applyBounds relies on computeBounds to fold the children's dates into a SeriesBounds,
 * then on computeOffsets and applyPercent to derive and store numbers from it. applyExtents sums
 * the children's four metrics through computeExtents. The small nested holder types are copied by
 * value, and each getter and setter hands out or stores a copy.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Iterator;
import com.belvovio.comparison.internal.parser.errors.LicenseException;
import com.belvovio.comparison.internal.layout5.runtime.bitops.Base;
import com.belvovio.comparison.internal.layout5.runtime.bitops.Iterables;
import com.belvovio.comparison.internal.layout5.runtime.defaults.Bound;
import com.belvovio.comparison.internal.layout5.runtime.defaults.DateTime;
import com.belvovio.comparison.internal.layout5.runtime.defaults.Disposable;
import com.belvovio.comparison.internal.layout5.runtime.defaults.Measure;
import com.belvovio.comparison.internal.layout5.runtime.defaults.ObjUtil;

/**
 * Holds no per-run state besides the document, so one instance can run process more than once;
 * each run rewrites the values it stores on the branches.
 */
final class LayoutProcessor {
	/**
	 * Supplies the root, the state that process saves and restores, the fallback CalendarRule and
	 * number formatting.
	 */
	private final DocumentContext document;

	public LayoutProcessor(DocumentContext document) {
		this.document = document;
	}

	/**
	 * Returns plain sums, not a bounding box: two children with left 2 and 3 give left 5. An empty
	 * iterable yields all four values as 0.
	 */
	private static Extents computeExtents(Iterable<ComparisonElement> elements) {
		double left = 0d;
		double top = 0d;
		double right = 0d;
		double bottom = 0d;

		Iterator<ComparisonElement> iterator = elements.iterator();
		try {
			while (iterator.hasNext()) {
				ComparisonElement el = iterator.next();
				left += el.getMetrics().getLeft();
				top += el.getMetrics().getTop();
				right += el.getMetrics().getRight();
				bottom += el.getMetrics().getBottom();
			}
		} finally {
			// The iterator is disposed in finally only when it implements Disposable, so an
			// exception thrown mid-loop still releases it.
			if (Iterables.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		return new Extents(left, top, right, bottom);
	}

	/**
	 * Derives two offsets from the merged bounds. If no usable start was merged, the coalesced
	 * start is taken as the reference point. Otherwise the offsets are end minus start and ZERO.
	 * Either offset stays ZERO when its condition fails.
	 */
	private static Offsets computeOffsets(CalendarRule rule, SeriesBounds bounds) {
		Bound offsetFirst = Bound.ZERO.copy();
		Bound offsetSecond = Bound.ZERO.copy();

		// getStart is ZERO when computeBounds cleared flag or when no child had a start later than
		// ZERO.
		if (DateTime.isEqual(bounds.getStart(), DateTime.ZERO)) {
			final DateTime startCandidate = bounds.coalesceStart().copy();

			final DateTime endCandidate = bounds.coalesceEnd().copy();

			// Without a coalesced start after ZERO, both offsets stay ZERO.
			if (DateTime.isAfter(startCandidate, DateTime.ZERO)) {
				if (DateTime.isAfter(bounds.getEnd(), DateTime.ZERO)) {
					// The end-to-start span is written into offsetFirst only when a real end
					// exists.
					rule.computeSpan(bounds.getEnd().copy(), startCandidate.copy()).set(offsetFirst);
				}

				if (DateTime.isAfter(endCandidate, DateTime.ZERO)) {
					rule.computeSpan(startCandidate.copy(), endCandidate.copy()).set(offsetSecond);
				}
			}
		} else {
			// set copies the receiver into its argument. This is why the locals start as copies of
			// Bound.ZERO and not the shared constant itself.
			rule.computeSpan(bounds.getEnd().copy(), bounds.getStart().copy()).set(offsetFirst);
			Bound.ZERO.set(offsetSecond);
		}

		// Both offsets are passed through BoundMath.min against a copy of ZERO before being
		// stored.
		offsetFirst = BoundMath.min(Bound.ZERO.copy(), offsetFirst.copy()).copy();
		offsetSecond = BoundMath.min(Bound.ZERO.copy(), offsetSecond.copy()).copy();

		Offsets offsets = new Offsets();
		offsets.setSecond(offsetSecond.copy());
		offsets.setFirst(offsetFirst.copy());
		return offsets;
	}

	/**
	 * Replaces each of the branch's three decimal values with the sum over its direct children.
	 * The branch's own earlier value is overwritten, not added in.
	 */
	private static void sumChildren(ComparisonElement branch) {
		// All three accumulators start from the same decoded initial Measure. Each is a separate
		// copy, so adding to one leaves the others unchanged.
		Measure sumGroup = new Measure(StringDecoder.decode(new byte[] { -59 })).copy();
		Measure sumW = new Measure(StringDecoder.decode(new byte[] { -59 })).copy();
		Measure sumV = new Measure(StringDecoder.decode(new byte[] { -59 })).copy();

		Iterator<ComparisonElement> iterator = branch.getChildren4().iterator();
		try {
			while (iterator.hasNext()) {
				ComparisonElement child = iterator.next();
				// Measure.add returns a new value, and assign writes it back into the accumulator.
				Measure.add(sumGroup, child.getDecimalAs(Measure.class, TypeTags.decimalTag57.key()))
						.assign(sumGroup);
				Measure.add(sumW, child.getDecimalAs(Measure.class, TypeTags.decimalTag64.key()))
						.assign(sumW);
				Measure.add(sumV, child.getDecimalAs(Measure.class, TypeTags.decimalTag52.key()))
						.assign(sumV);
			}
		} finally {
			if (Iterables.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		branch.setValueAs(Measure.class, TypeTags.decimalTag57.key(), sumGroup.copy());
		branch.setValueAs(Measure.class, TypeTags.decimalTag64.key(), sumW.copy());
		branch.setValueAs(Measure.class, TypeTags.decimalTag52.key(), sumV.copy());
	}

	/**
	 * applyBounds must run on children whose own values are already final. applyExtents is
	 * independent of it.
	 */
	private void layoutElement(ComparisonElement branch) {
		applyBounds(branch);
		applyExtents(branch);
	}

	/**
	 * For each element, records whether it has children and lays out and sums only those that do.
	 * A leaf keeps its own values.
	 */
	final void process() {
		// The document state is set to 0 for the walk and restored afterwards.
		int mode = document.getState();
		document.setState(0);
		ComparisonElement root = document.getRoot();

		// A missing root raises LicenseException after the state has already been set to 0.
		if (root == null) {
			throw new LicenseException(StringDecoder.decode(new byte[] { -77, 101, 12, -18, 31, -27, 90, -9, -35, 96,
					-67, -59, 74, -59, -52, -51, 23, -50, -101, -128, -121, 107, 10, -10, 90, -11, 27, -16, -39 }));
		}

		// A branch reads its children's stored values. Whether those are already aggregated
		// depends on TreeIterator yielding children before their parent.
		for (ComparisonElement current : new TreeIterator(root)) {
			boolean hasChildren = current.getChildren4().size() > 0;
			// The boolean is written on every element, leaves included, so it is refreshed even
			// when an element loses its children.
			current.setValueAs(Boolean.class, TypeTags.booleanTag33.key(), Boolean.valueOf(hasChildren));

			if (!hasChildren) {
				continue;
			}

			layoutElement(current);
			// Runs after layoutElement, so the decimal sums are written last and are not read by
			// the bounds or extents steps.
			sumChildren(current);
		}

		document.setState(mode);
	}

	/**
	 * Folds the children's dates into one SeriesBounds in a single pass. Earliest-type values use
	 * DateUtil.minIgnoringMin and latest-type values use DateUtil.maxIgnoringMin, each starting
	 * from ZERO.
	 */
	private static SeriesBounds computeBounds(Iterable<ComparisonElement> elements) {
		DateTime firstDate = DateTime.ZERO.copy();
		DateTime lastDate = DateTime.ZERO.copy();
		DateTime end = DateTime.ZERO.copy();
		DateTime start = DateTime.ZERO.copy();
		DateTime dateA = DateTime.ZERO.copy();
		DateTime dateB = DateTime.ZERO.copy();
		DateTime dateC = DateTime.ZERO.copy();
		DateTime dateD = DateTime.ZERO.copy();
		DateTime valueW = DateTime.ZERO.copy();
		DateTime valueV = DateTime.ZERO.copy();

		// flag becomes false as soon as any child has a start at or before DateUtil.minDate. The
		// returned start is then ZERO.
		boolean flag = true;
		boolean first = true;
		// rule is the first child's CalendarRule. It is returned as null when mixed is set or when
		// there are no children.
		CalendarRule rule = null;
		boolean mixed = false;

		Iterator<ComparisonElement> iterator = elements.iterator();
		try {
			while (iterator.hasNext()) {
				ComparisonElement candidate = iterator.next();
				CalendarRule next = candidate.readAs(CalendarRule.class, TypeTags.mapTag72.key());

				if (first) {
					first = false;
					rule = next;
				} else {
					// Compared with ObjUtil.isSame. One child whose rule differs from the first
					// sets mixed, even if later children match again.
					if (!ObjUtil.isSame(rule, next)) {
						mixed = true;
					}
				}

				DateTime firstCandidate = candidate.getDateAs(DateTime.class, TypeTags.dateTag12.key()).copy();
				DateTime endCandidate = candidate.getDateAs(DateTime.class, TypeTags.dateTag54.key()).copy();
				DateTime lastCandidate = candidate.getDateAs(DateTime.class, TypeTags.dateTag13.key()).copy();

				// end is folded with the min helper, but start and lastDate are folded with the
				// max helper.
				firstDate = DateUtil.minIgnoringMin(firstDate.copy(), firstCandidate.copy()).copy();
				end = DateUtil.minIgnoringMin(end.copy(), endCandidate.copy()).copy();
				lastDate = DateUtil.maxIgnoringMin(lastDate.copy(), lastCandidate.copy()).copy();

				if (DateTime.isBefore(lastCandidate, DateUtil.minDate)) {
					if (DateTime.isAfterOrEqual(lastCandidate, firstDate)) {
						lastCandidate.set(firstDate);
					}
				}

				DateTime startCandidate = candidate.getDateAs(DateTime.class, TypeTags.dateTag55.key()).copy();
				start = DateUtil.maxIgnoringMin(start.copy(), startCandidate.copy()).copy();

				// The test uses the child's own start, not the running maximum.
				if (DateTime.isBeforeOrEqual(startCandidate, DateUtil.minDate)) {
					flag = false;
				} else {
					if (DateTime.isAfterOrEqual(startCandidate, end)) {
						startCandidate.set(end);
					}
				}

				// dateA and dateC keep the earliest values, while dateB and dateD keep the latest.
				dateA = DateUtil.minIgnoringMin(dateA.copy(),
						candidate.getDateAs(DateTime.class, TypeTags.dateTag36.key()).copy()).copy();
				dateB = DateUtil.maxIgnoringMin(dateB.copy(),
						candidate.getDateAs(DateTime.class, TypeTags.dateTag37.key()).copy()).copy();
				dateC = DateUtil.minIgnoringMin(dateC.copy(),
						candidate.getDateAs(DateTime.class, TypeTags.dateTag38.key()).copy()).copy();
				dateD = DateUtil.maxIgnoringMin(dateD.copy(),
						candidate.getDateAs(DateTime.class, TypeTags.dateTag39.key()).copy()).copy();
				// valueW and valueV are read from each child's metrics rather than from tagged
				// dates.
				valueW = DateUtil.minIgnoringMin(valueW.copy(), candidate.getMetrics().getShapeJ().copy()).copy();
				valueV = DateUtil.maxIgnoringMin(valueV.copy(), candidate.getMetrics().getShapeO().copy()).copy();
			}
		} finally {
			if (Iterables.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		// The start passed in is replaced by ZERO when flag is false. flag itself is stored too,
		// so callers can tell the two cases apart.
		SeriesBounds bounds = new SeriesBounds(firstDate.copy(), lastDate.copy(), end.copy(),
				(flag ? start : DateTime.ZERO).copy(), dateA.copy(), dateB.copy(), dateC.copy(), dateD.copy(),
				valueW.copy(), valueV.copy(), flag, (mixed ? null : rule));
		return bounds;
	}

	/**
	 * Stores a percent on the branch as the part of the full first-to-last span not covered by
	 * denominator.
	 */
	private static void applyPercent(ComparisonElement branch, CalendarRule rule, SeriesBounds bounds,
			Bound denominator) {
		// The method returns before computing anything if either end of the span is ZERO, which
		// leaves the branch's previous percent in place.
		if (DateTime.isEqual(bounds.getFirstDate(), DateTime.ZERO)
				|| DateTime.isEqual(bounds.getLastDate(), DateTime.ZERO)) {
			return;
		}

		Bound fullSpan = rule.computeSpan(bounds.getFirstDate().copy(), bounds.getLastDate().copy()).copy();

		// A zero-length span returns early, so percentBetween is never asked to divide by it.
		if (!Bound.isNonZero(fullSpan, Bound.ZERO)) {
			return;
		}

		// denominator is subtracted from the full span before the ratio is taken.
		Bound offset = Bound.subtract(fullSpan, denominator).copy();
		// The result is clamped to 0 to 100, so a computed 120 is stored as 100 and a negative
		// value as 0.
		double percent = ValueHelper.clamp(ValueHelper.percentBetween(offset.copy(), fullSpan.copy()), 0d, 100d);
		branch.getMetrics().setPercent(percent);
		// The percent is also stored as a rounded Integer under a separate tag.
		branch.setValueAs(Integer.class, TypeTags.integerTag50.key(),
				Integer.valueOf(Iterables.roundTo(Double.valueOf(percent), 14)));
	}

	/**
	 * Writes the merged dates, formatted offsets, span and percent onto the branch. Each value is
	 * derived from a fresh computeBounds over its direct children.
	 */
	private void applyBounds(ComparisonElement branch) {
		SeriesBounds bounds = computeBounds(branch.getChildren4()).copy();
		branch.setValueAs(DateTime.class, TypeTags.dateTag12.key(), bounds.getFirstDate().copy());
		branch.setValueAs(DateTime.class, TypeTags.dateTag13.key(), bounds.getLastDate().copy());

		// The merged end and start overwrite the branch's own only when they are after ZERO.
		// Otherwise the branch keeps what it had.
		if (DateTime.isAfter(bounds.getEnd(), DateTime.ZERO)) {
			branch.setValueAs(DateTime.class, TypeTags.dateTag54.key(), bounds.getEnd().copy());
		}

		// A merged start is written only when flag is still true, meaning no child had a start at
		// or before DateUtil.minDate.
		if (bounds.isFlag() && DateTime.isAfter(bounds.getStart(), DateTime.ZERO)) {
			branch.setValueAs(DateTime.class, TypeTags.dateTag55.key(), bounds.getStart().copy());
		}

		// A null rule, from children with differing rules or no rule, falls back to the document's
		// rule for TypeCodes.DEFAULT.
		CalendarRule localRule = bounds.getParent();

		if (localRule == null) {
			localRule = document.getRule(TypeCodes.DEFAULT.key());
		}

		// The kind is set before the values are formatted with the same code, 2.
		branch.setKind((byte) 2);
		Offsets offsets = computeOffsets(localRule, bounds.copy()).copy();
		FormattedNumber startText = document.formatValue(offsets.getFirst(), (byte) 2).copy();
		FormattedNumber endText = document.formatValue(offsets.getSecond(), (byte) 2).copy();
		branch.setValueAs(FormattedNumber.class, TypeTags.listTag56.key(), startText.copy());
		branch.setValueAs(FormattedNumber.class, TypeTags.listTag63.key(), endText.copy());

		// The span is computed with the same rule as the offsets, so both are measured the same
		// way.
		Bound span = localRule.computeSpan(bounds.getFirstDate().copy(), bounds.getLastDate().copy()).copy();
		FormattedNumber spanText = document.formatValue(span.copy(), (byte) 2).copy();
		// The magnitude of the formatted second offset serves as the denominator, so applyPercent
		// works on the formatted value rather than the raw Bound.
		applyPercent(branch, localRule, bounds.copy(), endText.getMagnitude().copy());
		branch.setValueAs(FormattedNumber.class, TypeTags.listTag14.key(), spanText.copy());

		// These four dates and the two shape values are written unconditionally, ZERO included.
		branch.setValueAs(DateTime.class, TypeTags.dateTag38.key(), bounds.getDateC().copy());
		branch.setValueAs(DateTime.class, TypeTags.dateTag39.key(), bounds.getDateD().copy());
		branch.setValueAs(DateTime.class, TypeTags.dateTag36.key(), bounds.getDateA().copy());
		branch.setValueAs(DateTime.class, TypeTags.dateTag37.key(), bounds.getDateB().copy());
		branch.getMetrics().setShapeJ(bounds.getValueW().copy());
		branch.getMetrics().setShapeO(bounds.getValueV().copy());
	}

	/**
	 * Overwrites the branch's four metrics with the child sums from computeExtents.
	 */
	private void applyExtents(ComparisonElement branch) {
		Extents extents = computeExtents(branch.getChildren4()).copy();
		branch.getMetrics().setLeft(extents.getLeft());
		branch.getMetrics().setTop(extents.getTop());
		branch.getMetrics().setRight(extents.getRight());
		branch.getMetrics().setBottom(extents.getBottom());
	}

	/**
	 * Value holder for one computeBounds result. Every DateTime is copied when it is stored and
	 * when it is read, so callers can change what they get without touching the holder.
	 */
	private static class SeriesBounds extends Base {
		private DateTime firstDate;

		public SeriesBounds() {
			this.firstDate = new DateTime();
		}

		public SeriesBounds(DateTime firstDate, DateTime lastDate, DateTime end,
				DateTime start, DateTime dateA, DateTime dateB, DateTime dateC,
				DateTime dateD, DateTime valueW, DateTime valueV, boolean flag,
				CalendarRule parent) {
			this();
			this.setFirstDate(firstDate.copy());
			this.setLastDate(lastDate.copy());
			this.setEnd(end.copy());
			this.setStart(start.copy());
			this.setDateA(dateA.copy());
			this.setDateB(dateB.copy());
			this.setDateC(dateC.copy());
			this.setDateD(dateD.copy());
			this.setFlag(flag);
			this.setParent(parent);
			this.setValueW(valueW.copy());
			this.setValueV(valueV.copy());
		}

		/**
		 * Builds the copy through the no-argument constructor and copyTo, so every field is
		 * replaced.
		 */
		public SeriesBounds copy() {
			LayoutProcessor.SeriesBounds copy = new LayoutProcessor.SeriesBounds();
			this.copyTo(copy);
			return copy;
		}

		public void copyTo(LayoutProcessor.SeriesBounds target) {
			target.valueW = this.valueW.copy();
			target.valueV = this.valueV.copy();
			target.end = this.end.copy();
			target.start = this.start.copy();
			target.dateA = this.dateA.copy();
			target.dateB = this.dateB.copy();
			target.dateC = this.dateC.copy();
			target.dateD = this.dateD.copy();
			target.firstDate = this.firstDate.copy();
			target.lastDate = this.lastDate.copy();
			target.flag = this.flag;
			// The CalendarRule is shared by reference, while every DateTime is deep-copied.
			target.parent = this.parent;
		}

		private boolean equalsSame(LayoutProcessor.SeriesBounds other) {
			return true;
		}

		public Object clone() {
			return this.copy();
		}

		public boolean equals(Object obj) {
			if (ObjUtil.isSame((Object) null, obj)) {
				return false;
			} else if (ObjUtil.isSame(this, obj)) {
				return true;
			} else {
				return !(obj instanceof LayoutProcessor.SeriesBounds) ? false
						: this.equalsSame((LayoutProcessor.SeriesBounds) obj);
			}
		}

		private DateTime start = new DateTime();

		public final DateTime getStart() {
			return this.start.copy();
		}

		private void setStart(DateTime value) {
			this.start = value.copy();
		}

		private DateTime end = new DateTime();

		public final DateTime getEnd() {
			return this.end.copy();
		}

		private void setEnd(DateTime value) {
			this.end = value.copy();
		}

		private boolean flag;

		public final boolean isFlag() {
			return this.flag;
		}

		private void setFlag(boolean value) {
			this.flag = value;
		}

		private CalendarRule parent;

		public final CalendarRule getParent() {
			return this.parent;
		}

		private void setParent(CalendarRule value) {
			this.parent = value;
		}

		private DateTime dateB = new DateTime();

		public final DateTime getDateB() {
			return this.dateB.copy();
		}

		private void setDateB(DateTime value) {
			this.dateB = value.copy();
		}

		private DateTime dateA = new DateTime();

		public final DateTime getDateA() {
			return this.dateA.copy();
		}

		private void setDateA(DateTime value) {
			this.dateA = value.copy();
		}

		private DateTime dateC = new DateTime();

		public final DateTime getDateC() {
			return this.dateC.copy();
		}

		private void setDateC(DateTime value) {
			this.dateC = value.copy();
		}

		private DateTime dateD = new DateTime();

		public final DateTime getDateD() {
			return this.dateD.copy();
		}

		private void setDateD(DateTime value) {
			this.dateD = value.copy();
		}

		private DateTime valueW = new DateTime();

		public final DateTime getValueW() {
			return this.valueW.copy();
		}

		private void setValueW(DateTime value) {
			this.valueW = value.copy();
		}

		private DateTime valueV = new DateTime();

		public final DateTime getValueV() {
			return this.valueV.copy();
		}

		private void setValueV(DateTime value) {
			this.valueV = value.copy();
		}

		private DateTime lastDate = new DateTime();

		public final DateTime getLastDate() {
			return this.lastDate.copy();
		}

		private void setLastDate(DateTime value) {
			this.lastDate = value.copy();
		}

		public final DateTime getFirstDate() {
			return this.firstDate.copy();
		}

		private void setFirstDate(DateTime value) {
			this.firstDate = value.copy();
		}

		/**
		 * Passes valueV, dateB and lastDate to DateUtil.coalesceDate in that order. computeOffsets
		 * uses the result as the end reference.
		 */
		final DateTime coalesceEnd() {
			return DateUtil.coalesceDate(this.getValueV().copy(), this.getDateB().copy(), this.getLastDate().copy());
		}

		/**
		 * Mirrors coalesceEnd with valueW, dateA and firstDate. computeOffsets uses the result as
		 * the start reference when no merged start exists.
		 */
		final DateTime coalesceStart() {
			return DateUtil.coalesceDate(this.getValueW().copy(), this.getDateA().copy(), this.getFirstDate().copy());
		}

		public Object Clone() {
			return this.copy();
		}
	}

	/**
	 * Carries the four summed metrics from computeExtents to applyExtents. All fields are
	 * primitives, so copyTo copies them fully.
	 */
	private static class Extents extends Base {
		public Extents() {
		}

		public Extents(double left, double top, double right, double bottom) {
			this();
			this.setLeft(left);
			this.setTop(top);
			this.setRight(right);
			this.setBottom(bottom);
		}

		public LayoutProcessor.Extents copy() {
			LayoutProcessor.Extents copy = new LayoutProcessor.Extents();
			this.copyTo(copy);
			return copy;
		}

		public void copyTo(LayoutProcessor.Extents target) {
			target.left = this.left;
			target.top = this.top;
			target.right = this.right;
			target.bottom = this.bottom;
		}

		private boolean equalsSame(LayoutProcessor.Extents other) {
			return true;
		}

		public Object clone() {
			return this.copy();
		}

		public boolean equals(Object obj) {
			if (ObjUtil.isSame((Object) null, obj)) {
				return false;
			} else if (ObjUtil.isSame(this, obj)) {
				return true;
			} else {
				return !(obj instanceof LayoutProcessor.Extents) ? false
						: this.equalsSame((LayoutProcessor.Extents) obj);
			}
		}

		private double left;

		public final double getLeft() {
			return this.left;
		}

		private void setLeft(double value) {
			this.left = value;
		}

		private double top;

		public final double getTop() {
			return this.top;
		}

		private void setTop(double value) {
			this.top = value;
		}

		private double right;

		public final double getRight() {
			return this.right;
		}

		private void setRight(double value) {
			this.right = value;
		}

		private double bottom;

		public final double getBottom() {
			return this.bottom;
		}

		private void setBottom(double value) {
			this.bottom = value;
		}

		public Object Clone() {
			return this.copy();
		}
	}

	/**
	 * Carries the two offsets from computeOffsets to applyBounds. Both Bound fields start
	 * non-null, so getFirst and getSecond can copy without checking.
	 */
	private static class Offsets extends Base {
		private Bound first;

		public Offsets() {
			this.first = new Bound();
			this.second = new Bound();
		}

		public LayoutProcessor.Offsets copy() {
			LayoutProcessor.Offsets copy = new LayoutProcessor.Offsets();
			this.copyTo(copy);
			return copy;
		}

		public void copyTo(LayoutProcessor.Offsets target) {
			// Each Bound is copied, so a copy and its source never share a mutable Bound.
			target.second = this.second.copy();
			target.first = this.first.copy();
		}

		private boolean equalsSame(LayoutProcessor.Offsets other) {
			return true;
		}

		public Object clone() {
			return this.copy();
		}

		public boolean equals(Object obj) {
			if (ObjUtil.isSame((Object) null, obj)) {
				return false;
			} else if (ObjUtil.isSame(this, obj)) {
				return true;
			} else {
				return !(obj instanceof LayoutProcessor.Offsets) ? false
						: this.equalsSame((LayoutProcessor.Offsets) obj);
			}
		}

		public final Bound getFirst() {
			return this.first.copy();
		}

		public final void setFirst(Bound value) {
			this.first = value.copy();
		}

		private Bound second;

		public final Bound getSecond() {
			return this.second.copy();
		}

		public final void setSecond(Bound value) {
			this.second = value.copy();
		}

		public Object Clone() {
			return this.copy();
		}
	}
}
