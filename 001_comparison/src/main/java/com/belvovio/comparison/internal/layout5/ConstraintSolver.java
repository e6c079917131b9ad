/*
 * Computes two sets of dates for each element, in an order that a DependencyScheduler builds from
 * the context root: setUp runs a forward pass and compute runs a backward pass. Both passes start
 * with ensureInitialized, which builds that order once and records the earliest dateTag13 among
 * all descendants in accumulator. The forward pass seeds the root's dateTag12 and dateTag36, then
 * sets each element's dateTag36 and dateTag37 through updateState. The backward pass seeds the
 * root's dateTag13, dateTag39 and dateTag38, walks the order reversed, and sets dateTag39 and
 * dateTag38 through processNode and applyResult. finish needs ensureInitialized to have created
 * the scheduler.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Iterator;
import com.belvovio.comparison.internal.layout5.core.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.core.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.core.lang.Iterables;
import com.belvovio.comparison.internal.layout5.core.system.Base;
import com.belvovio.comparison.internal.layout5.core.system.Bound;
import com.belvovio.comparison.internal.layout5.core.system.CloseableIterator;
import com.belvovio.comparison.internal.layout5.core.system.DateTime;

class ConstraintSolver extends TextOperation {
	/**
	 * Element indices in scheduler order; a non-null value makes ensureInitialized skip building
	 * both the scheduler and accumulator.
	 */
	private ItemCollection<Integer> pendingQueue;
	/**
	 * Starts at MAX_VALUE and is lowered in ensureInitialized to the earliest dateTag13 of any
	 * descendant; mode 3 links in computeStep shift it as a competing candidate.
	 */
	private DateTime accumulator = DateTime.MAX_VALUE.copy();
	/**
	 * Supplies the pending order; created in ensureInitialized and released in finish.
	 */
	private DependencyScheduler tracker;

	/**
	 * Always uses computeDelta; the sign of the link amount only decides whether the ratio is
	 * negated, and zero counts as non-negative.
	 */
	private DateTime combineForward(CalendarRule rule, NodeLink link, DateTime date, Bound ratio) {
		return link.getAmount() >= 0 ?
				rule.computeDelta(date.copy(), ratio.copy())
				:
				rule.computeDelta(date.copy(), Bound.negate(ratio).copy());
	}

	/**
	 * A non-negative amount shifts with computeOffset and the plain ratio, a negative one with
	 * computeDelta and the negated ratio, so an amount of zero takes computeOffset.
	 */
	private DateTime combineBackward(CalendarRule rule, NodeLink link, DateTime date, Bound ratio) {
		return link.getAmount() >= 0 ?
				rule.computeOffset(date.copy(), ratio.copy())
				:
				rule.computeDelta(date.copy(), Bound.negate(ratio).copy());
	}

	/**
	 * The test is inverted relative to combineBackward: an amount of zero counts as non-positive
	 * and takes computeOffset with the negated ratio, while a positive amount uses computeDelta
	 * with the plain ratio.
	 */
	private DateTime combineReverse(CalendarRule rule, NodeLink link, DateTime date, Bound ratio) {
		return link.getAmount() <= 0 ?
				rule.computeOffset(date.copy(), Bound.negate(ratio).copy())
				:
				rule.computeDelta(date.copy(), ratio.copy());
	}

	/**
	 * Applies the first matching case and returns. Plain text gets a fixed span from applyRatio,
	 * and a zero listTag14 span collapses the two dates onto one. A set objectTag25 derives
	 * dateTag38 from dateTag39. Otherwise both dates are moved off calendar boundaries.
	 */
	private void normalize(ComparisonElement element) {
		if (element.isPlainText()) {
			applyRatio(element);
			return;
		}

		if (Bound.areEqual(element.getValue(TypeTags.listTag14.getKey()).getSpan(), Bound.ZERO)) {
			// The direction flag picks the end that is kept: when both are set, dateTag38 is
			// copied into dateTag39, otherwise dateTag39 into dateTag38.
			if (BooleanPair.isBoth(element.getContext().getValue(TypeCodes.directionFlag.getKey()))) {
				element.setValue(TypeTags.dateTag39.getKey(), element.getDate(TypeTags.dateTag38).copy());
			} else {
				element.setValue(TypeTags.dateTag38.getKey(), element.getDate(TypeTags.dateTag39).copy());
			}

			return;
		}

		if (element.getValue(TypeTags.objectTag25.getKey()).getLeft()) {
			DateTime pos = (Bound.notEqual(element.getValue(TypeTags.listTag14.getKey()).getSpan(), Bound.ZERO)
					? PathResolver.computeSecondaryEdge(element, element.getDate(TypeTags.dateTag39).copy())
					: element.getDate(TypeTags.dateTag39)).copy();
			element.setValue(TypeTags.dateTag38.getKey(), pos.copy());
			return;
		}

		// From here both dates are checked against the element's calendar rule, dateTag39 first
		// and then dateTag38, each on its own.
		CalendarRule rule = element.getSettings();

		DateTime pos = element.getDate(TypeTags.dateTag39).copy();
		// A dateTag39 on a period start that is not excluded is moved through computeMaxEdge.
		if (rule.isPeriodStart(pos.copy()) && !rule.isExcluded(pos.copy())) {
			element.setValue(TypeTags.dateTag39.getKey(), PathResolver.computeMaxEdge(element, pos.copy()).copy());
		}

		// Re-reads dateTag39 into pos because the step above may have replaced it, and the next
		// check must test the updated value.
		element.getDate(TypeTags.dateTag39).copyTo(pos);
		if (rule.isExcluded(pos.copy()) || !rule.isIncluded(pos.copy())) {
			element.setValue(TypeTags.dateTag39.getKey(),
					PathResolver.minOverNodes(element, pos.copy()).copy());
		}

		// A dateTag38 on a period end is passed first through minOverNodes and then through
		// computeMinimumFallback.
		if (rule.isPeriodEnd(element.getDate(TypeTags.dateTag38).copy())) {
			element.setValue(TypeTags.dateTag38.getKey(), PathResolver
					.computeMinimumFallback(element,
							PathResolver.minOverNodes(element, element.getDate(TypeTags.dateTag38).copy()).copy()).copy());
		}
	}

	/**
	 * Forward pass. MAX_VALUE on the root's dateTag12 means it is unset, so the context's default
	 * date replaces it before dateTag36 is seeded from it. The root's child bounds are refreshed
	 * only after every queued element has been handled.
	 */
	@Override
	void setUp() {
		ensureInitialized();

		if (DateTime.areEqual(getContext().getRoot().getDate(TypeTags.dateTag12), DateTime.MAX_VALUE)) {
			getContext().getRoot().setValue(TypeTags.dateTag12.getKey(),
					getContext().getDate(TypeCodes.defaultDate).copy());
		}

		getContext().getRoot().setValue(TypeTags.dateTag36.getKey(),
				getContext().getRoot().getDate(TypeTags.dateTag12).copy());

		// Drains a new collection built from the pending queue, so elements are handled from the
		// front in scheduler order.
		drainQueue(new ItemCollection<Integer>(getPendingQueue()), new Handler() {
			@Override
			public String getDelegateId() {
				return System.identityHashCode(this) + StringDecoder.decode(new byte[]{});
			}

			@Override
			public void handle(ComparisonElement element) {
				updateState(element);
			}
		});
		NodeLayoutHelper.updateChildBounds(getContext().getRoot());
	}

	/**
	 * Backward pass. The root's dateTag39 comes from its dateTag37 by way of dateTag13, and its
	 * dateTag38 comes from its dateTag36. These root values are seeded before any element reads
	 * them in computeStep or processNode.
	 */
	@Override
	void compute() {
		ensureInitialized();

		getContext().getRoot().setValue(TypeTags.dateTag13.getKey(),
				getContext().getRoot().getDate(TypeTags.dateTag37).copy());
		getContext().getRoot().setValue(TypeTags.dateTag39.getKey(),
				getContext().getRoot().getDate(TypeTags.dateTag13).copy());
		getContext().getRoot().setValue(TypeTags.dateTag38.getKey(),
				getContext().getRoot().getDate(TypeTags.dateTag36).copy());

		// The pending order is walked backwards here.
		ItemCollection<Integer> queue = new ItemCollection<Integer>(
				getPendingQueue());
		queue.reverse();
		drainQueue(queue, new Handler() {
			@Override
			public String getDelegateId() {
				return System.identityHashCode(this) + StringDecoder.decode(new byte[]{});
			}

			@Override
			public void handle(ComparisonElement element) {
				processNode(element);
			}
		});
		applyToTree(getContext().getRoot());
	}

	// Hands each queued element to the handler, removing it once handled.
	private void drainQueue(ItemAccess<Integer> items, Handler handler) {
		// Always reads and removes index 0, so the given collection ends empty; if a handler
		// throws, the failing item stays at the head.
		while (items.size() > 0) {
			handler
					.handle(
							getContext()
									.getElements()
									.get_Item(items.get(0)));
			items.removeAt(0);
		}
	}

	/**
	 * The scheduler's edges are released before the base class finishes.
	 */
	@Override
	void finish() {
		tracker.releaseEdges();
		super.finish();
	}

	/**
	 * Derives the date that one link imposes, starting from the second element's dates and
	 * choosing the formula by link mode; modes other than 0, 2 and 3 take the default branch.
	 */
	private DateTime computeStep(NodeLink link) {
		ComparisonElement first = link.getFirst();
		ComparisonElement second = link.getSecond();

		DateTime dist1 = new DateTime();
		DateTime result = new DateTime();
		Bound ratio = link.getRatio().copy();
		CalendarRule rule = second.getSettings();

		switch (link.getMode()) {
			// Mode 0 uses the second element's shifted dateTag39 directly.
			case 0:
				combineForward(rule, link, second.getDate(TypeTags.dateTag39).copy(), ratio.copy())
						.copyTo(result);
				break;

			// Mode 2 shifts the second element's dateTag39, then takes the first element's right
			// edge from that point.
			case 2:
				combineBackward(rule, link, second.getDate(TypeTags.dateTag39).copy(), ratio.copy())
						.copyTo(dist1);
				PathResolver.computeRightEdge(first, dist1.copy()).copyTo(result);
				break;

			// Mode 3 works like mode 2 but starts from dateTag38. The same shift applied to
			// accumulator then competes with it, and the earlier of the two dates wins.
			case 3:
				combineReverse(rule, link, second.getDate(TypeTags.dateTag38).copy(), ratio.copy())
						.copyTo(dist1);

				PathResolver.computeRightEdge(first, dist1.copy()).copyTo(result);

				DateTime candidate = combineReverse(rule, link, accumulator.copy(),
						ratio.copy()).copy();
				if (DateTime.isLess(candidate, result)) {
					candidate.copyTo(result);
				}

				break;

			// The default branch starts from the second element's dateTag38 minus its listTag77
			// span. A zero or positive ratio shifts it with deltaForElement; a negative ratio
			// shifts it with offsetForElement and the negated ratio.
			default:
				(ratio.toDouble() >= 0.0
						? rule.deltaForElement(second,
						second.getDate(TypeTags.dateTag38).add(Bound.negate(second.getValue(TypeTags.listTag77
								.getKey()).getSpan()).copy())
								.copy(),
						ratio.copy())
						: rule.offsetForElement(second,
						second.getDate(TypeTags.dateTag38).add(Bound.negate(second.getValue(TypeTags.listTag77
								.getKey()).getSpan()).copy())
								.copy(),
						Bound.negate(ratio).copy()))
						.copyTo(result);
				break;
		}

		// Clamps the result to the root's dateTag39. A result equal to or earlier than it returns
		// the root's own date object, so callers must copy the returned value before changing it.
		return DateTime.isGreater(result, getContext().getRoot().getDate(TypeTags.dateTag39))
				?
				result
				:
				getContext().getRoot().getDate(TypeTags.dateTag39);
	}

	final ItemCollection<Integer> getPendingQueue() {
		return pendingQueue;
	}

	final void setPendingQueue(ItemCollection<Integer> queue) {
		pendingQueue = queue;
	}

	/**
	 * Runs only once, because the queue is non-null after the first call. The scheduler must
	 * process before its order is read.
	 */
	private void ensureInitialized() {
		if (getPendingQueue() != null) {
			return;
		}

		tracker = new DependencyScheduler();
		tracker.setRoot(getContext().getRoot());
		tracker.process();
		setPendingQueue(tracker.getOrder());

		Iterator iterator = ComparisonElement.collectDescendants(getContext().getRoot()).iterator();
		try {
			while (iterator.hasNext()) {
				// Keeps a running minimum. After the loop, accumulator holds the earliest
				// dateTag13, or stays MAX_VALUE when the root has no descendants.
				DateRangeUtil.minOf(((ComparisonElement) iterator.next()).getDate(TypeTags.dateTag13).copy(), accumulator.copy()).copyTo(accumulator);
			}
		} finally {
			// Disposes iterators that need it even when the loop returns early or throws.
			if (Iterables.cast(iterator, CloseableIterator.class)) {
				((CloseableIterator) iterator).dispose();
			}
		}
	}

	// True when every linked element is flagged to be skipped.
	private boolean isSettled(ComparisonElement element) {
		// An element without secondary items counts as settled.
		if (!element.hasSecondaryItems()) {
			return true;
		}

		Iterator iterator = element.getSecondaryRange().iterator();
		try {
			while (iterator.hasNext()) {
				if (!((NodeLink) iterator.next()).getSecond().getValue(TypeTags.booleanTag33.getKey()).booleanValue()) {
					return false;
				}
			}
		} finally {
			if (Iterables.cast(iterator, CloseableIterator.class)) {
				((CloseableIterator) iterator).dispose();
			}
		}

		return true;
	}

	/**
	 * Elements without pending items are placed from the root's dateTag36 through applyOffset; the
	 * others take dateTag36 and dateTag37 from the endpoints of the forward route.
	 */
	private void updateState(ComparisonElement element) {
		if (!element.hasPendingItems()) {
			applyOffset(element, getContext().getRoot().getDate(TypeTags.dateTag36).copy());
			return;
		}

		ConnectorRouter.EndpointPair pair = ConnectorRouter.routeForward(element)
				.duplicate();

		element.setValue(TypeTags.dateTag36.getKey(), pair.getStartPoint().copy());
		element.setValue(TypeTags.dateTag37.getKey(), pair.getEndPoint().copy());

		// When integerTag71 is zero, the new dates are also saved into dateTag12 and dateTag13.
		if (element.getValue(TypeTags.integerTag71.getKey()).intValue() == 0) {
			copyPrevious(element);
		}
	}

	/**
	 * A settled element takes the root's dateTag39. Otherwise, starting from MIN_VALUE, the latest
	 * computeStep result among links whose second element lacks booleanTag33 wins.
	 */
	private void processNode(ComparisonElement element) {
		if (isSettled(element)) {
			applyResult(element, getContext().getRoot().getDate(TypeTags.dateTag39).copy());
			return;
		}

		DateTime best = DateTime.MIN_VALUE.copy();
		Iterator iterator = element.getSecondaryRange().iterator();
		try {
			while (iterator.hasNext()) {
				NodeLink link = (NodeLink) iterator.next();
				if (link.getSecond().getValue(TypeTags.booleanTag33.getKey()).booleanValue()) {
					continue;
				}

				DateTime candidate = computeStep(link).copy();
				if (DateTime.isGreater(candidate, best)) {
					candidate.copyTo(best);
				}
			}
		} finally {
			if (Iterables.cast(iterator, CloseableIterator.class)) {
				((CloseableIterator) iterator).dispose();
			}
		}

		applyResult(element, best.copy());
	}

	/**
	 * Copies dateTag36 into dateTag12 and dateTag37 into dateTag13.
	 */
	private static void copyPrevious(ComparisonElement element) {
		element.setValue(TypeTags.dateTag12.getKey(),
				element.getDate(TypeTags.dateTag36).copy());
		element.setValue(TypeTags.dateTag13.getKey(),
				element.getDate(TypeTags.dateTag37).copy());
	}

	/**
	 * Shifts the date by the listTag77 span to get dateTag36. dateTag37 is then the right edge
	 * from dateTag36, passed through computeEdgePoint. The two writes to dateTag37 must stay in
	 * this order because the second reads the first.
	 */
	private static void applyOffset(ComparisonElement element, DateTime date) {
		DateTime shifted = date
				.add(element.getValue(TypeTags.listTag77.getKey())
						.getSpan().copy())
				.copy();
		element.setValue(TypeTags.dateTag36.getKey(), ConnectorRouter.computeSideEndpoint(element, shifted.copy()).copy());
		element.setValue(TypeTags.dateTag37.getKey(),
				PathResolver.computeRightEdge(element, element.getDate(TypeTags.dateTag36).copy())
						.copy());
		element.setValue(TypeTags.dateTag37.getKey(),
				ConnectorRouter.computeEdgePoint(element, element.getDate(TypeTags.dateTag37).copy()).copy());

		if (element.getValue(TypeTags.integerTag71.getKey()).intValue() == 0) {
			copyPrevious(element);
		}
	}

	/**
	 * Sets dateTag39 from the element's own dateTag37 when its limit is reached, otherwise from
	 * the given date, and then derives dateTag38 from it.
	 */
	private void applyResult(ComparisonElement element, DateTime date) {
		if (element.isLimitReached()) {
			element.setValue(TypeTags.dateTag39.getKey(),
					element.getDate(TypeTags.dateTag37).copy());
		} else {
			DateTime copy = date.copy();
			element.setValue(TypeTags.dateTag39.getKey(),
					ConnectorRouter.computeEdgePoint(element, copy.copy()).copy());
		}

		CalendarRule rule = element.getSettings();

		// With a positive integerTag50, dateTag38 stays at dateTag36 when dateTag17 and dateTag18
		// differ by zero. Otherwise it is dateTag36 shifted by the difference between dateTag37
		// and dateTag39, then normalized by the rule.
		if (element.getValue(TypeTags.integerTag50.getKey()).intValue() > 0) {
			element.setValue(
					TypeTags.dateTag38.getKey(),
					(Bound.areEqual(rule.difference(element.getDate(TypeTags.dateTag17).copy(),
							element.getDate(TypeTags.dateTag18).copy()),
							Bound.ZERO)
							?
							element.getDate(TypeTags.dateTag36)
							:
							rule.normalizeDate(rule
									.computeOffset(element.getDate(TypeTags.dateTag36).copy(), rule
											.difference(element.getDate(TypeTags.dateTag37)
													.copy(),
													element.getDate(TypeTags.dateTag39)
															.copy()).copy())
									.copy())).copy());
		} else {
			// Without it, dateTag38 is the secondary edge measured from dateTag39.
			element.setValue(
					TypeTags.dateTag38.getKey(),
					PathResolver.computeSecondaryEdge(element, element.getDate(TypeTags.dateTag39).copy())
							.copy());
		}

		// Comes after dateTag38 is derived, so dateTag38 rests on dateTag39 before this final
		// edge-point pass; normalize then sees both.
		element.setValue(
				TypeTags.dateTag39.getKey(),
				ConnectorRouter.computeEdgePoint(element, element.getDate(TypeTags.dateTag39).copy()).copy());

		normalize(element);
	}

	/**
	 * Builds an amount from 1.0 and the byte 4 and anchors it on one end. When the direction flag
	 * is both set, dateTag39 is applied forward from dateTag38; otherwise dateTag38 is reverted
	 * back from dateTag39.
	 */
	private static void applyRatio(ComparisonElement element) {
		CalendarRule rule = element.getSettings();
		FormattedNumber amount = element.getContext().createAmount(1.0, (byte) 4).copy();

		if (BooleanPair.isBoth(element.getContext().getValue(TypeCodes.directionFlag.getKey()))) {
			DateTime pos = rule.applyAmount(element.getDate(TypeTags.dateTag38).copy(), amount.copy())
					.copy();
			element.setValue(TypeTags.dateTag39.getKey(), pos.copy());
		} else {
			DateTime pos = rule
					.revertAmount(element.getDate(TypeTags.dateTag39).copy(), amount.copy())
					.copy();
			element.setValue(TypeTags.dateTag38.getKey(), pos.copy());
		}
	}

	/**
	 * Callback for drainQueue; setUp binds it to updateState and compute binds it to processNode.
	 */
	private abstract static class Handler extends Base {
		public abstract void handle(ComparisonElement element);
	}
}
