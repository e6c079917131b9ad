/*
 * Recomputes boundary dates (dateTag12/13, mirrored from 36–39) for comparison elements and
 * collects the settled ones in rightItems, keyed by their integerTag0 value. onPrepare seeds the
 * root's dates. onExecute then runs firstPass, a ConstraintSolver over the item source,
 * indexItems, a commit, a second layout, and finally copies the root's dateTag12 into the context
 * as the result date. rightItems is cleared at the start of indexItems, and later lookups in the
 * same pass see the entries added so far.
 */
package com.belvovio.comparison.internal.core.engine.model;

import java.util.Iterator;

import com.belvovio.comparison.internal.core.engine.model.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.core.engine.model.runtime.operators.Operators;
import com.belvovio.comparison.internal.core.engine.model.runtime.system.Bound;
import com.belvovio.comparison.internal.core.engine.model.runtime.system.DateTime;
import com.belvovio.comparison.internal.core.engine.model.runtime.system.Disposable;

class RevisionMerger extends SelectionTask {
	
	/**
	 * Visits every item of the item source with applyBoundaries and then lays out the root. It
	 * runs before the solver in onExecute, so the solver starts from these boundaries.
	 */
	private void firstPass() {
		ItemCollection<ComparisonElement> queue = new ItemCollection<ComparisonElement>(this.getOperationState()
		.getItemSource());
		queue.freeze();
		this.collectItems(queue, new ItemVisitor() {
			@Override
			public String getDelegateId() {
				// The id is this visitor's identity hash plus a fixed decoded suffix, so it
				// follows the visitor instance.
				return System.identityHashCode(this) + EncodedStrings.decode(new byte[] {});
			}
			
			@Override
			public void visit(ComparisonElement item) {
				applyBoundaries(item);
			}
		});
		
		NodeTreeLayout.layoutNode(this.getContext().getRoot(), false, true);
	}
	
	/**
	 * Rebuilds rightItems in three passes: active items, then visible unlocked items not indexed
	 * yet, then a visit of the item source through applySecondaryBoundaries, which can add more.
	 */
	private void indexItems() {
		this.rightItems.clear();
		ItemCollection<ComparisonElement> queue = new ItemCollection<ComparisonElement>(this.getItems());
		
		Iterator iterator = ValueHelper.filter(queue, new ActiveFilter()).toIterator();
		try {
			while (iterator.hasNext()) {
				ComparisonElement element = (ComparisonElement) iterator.next();
				// An element whose dateTag54 equals the empty date is indexed with its dates
				// unchanged.
				if (DateTime.matches(element.getDate(TypeTags.dateTag54), DateTime.EMPTY)) {
					this.rightItems.addItem(element.getValue(TypeTags.integerTag0.copy()), element);
					continue;
				}
				// A nonzero integerTag71 skips the element unless some secondary item is visible
				// and unlocked; an element that passes gets dateTag12/13 reset from dateTag36/37
				// before it is indexed.
				if (element.getValue(TypeTags.integerTag71.copy()).intValue() != 0 && !hasRevisedSecondary(element)) {
					continue;
				}
				element.setDate(TypeTags.dateTag12.copy(), element.getDate(TypeTags.dateTag36)
						.copy());
				element.setDate(TypeTags.dateTag13.copy(), element.getDate(TypeTags.dateTag37)
						.copy());
				this.rightItems.addItem(element.getValue(TypeTags.integerTag0.copy()), element);
			}
		} finally {
			// The iterator is disposed even if the loop throws, but only when it implements
			// Disposable.
			if (Operators.is(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		
		Iterator iterator1 = ValueHelper.filter(ValueHelper.filter(queue, new VisibleUnlockedFilter()),
				new VisibilityFilter()).toIterator();
		try {
			while (iterator1.hasNext()) {
				ComparisonElement element = (ComparisonElement) iterator1.next();
				// Keys already added by the first loop win, so an item seen in both loops keeps
				// its first-loop dates.
				if (this.rightItems.containsKey(element.getValue(TypeTags.integerTag0.copy()))) {
					continue;
				}
				// Only a non-empty dateTag54 triggers the reset from dateTag36/37, matching the
				// first loop, where empty ones kept their dates.
				if (DateTime.differs(element.getDate(TypeTags.dateTag54), DateTime.EMPTY)) {
					element.setDate(TypeTags.dateTag12.copy(), element.getDate(TypeTags.dateTag36)
							.copy());
					element.setDate(TypeTags.dateTag13.copy(), element.getDate(TypeTags.dateTag37)
							.copy());
				}
				this.rightItems.addItem(element.getValue(TypeTags.integerTag0.copy()), element);
			}
		} finally {
			if (Operators.is(iterator1, Disposable.class)) {
				((Disposable) iterator1).dispose();
			}
		}
		
		// This visit must follow both loops, because applySecondaryBoundaries and
		// hasRevisedSecondaryItem consult rightItems as filled so far.
		this.collectItems(this.getOperationState().getItemSource(), new ItemVisitor() {
			@Override
			public String getDelegateId() {
				return System.identityHashCode(this) + EncodedStrings.decode(new byte[] {});
			}
			
			@Override
			public void visit(ComparisonElement item) {
				applySecondaryBoundaries(item);
			}
		});
	}
	
	@Override
	protected void onPrepare() {
		// baseDate starts at the context's base date and is lowered by minOf for each element
		// whose objectTag98 is set and true and which is not plain text; assignTo writes each
		// minimum back into baseDate.
		DateTime baseDate = this.getContext().getDate(TypeCodes.baseDateKey)
				.copy();
		Iterator iterator = this.getContext().getRoot().getAllItems().getIterator();
		try {
			while (iterator.hasNext()) {
				ComparisonElement element = (ComparisonElement) iterator.next();
				if (element.getValue(TypeTags.objectTag98.copy()).hasValue() && //
						element.getValue(TypeTags.objectTag98.copy()).asBoolean() && //
						!element.isPlainText()) {
					DateRangeUtil.minOf(baseDate.copy(), element.getShapeB()
							.copy()).assignTo(baseDate);
				}
			}
		} finally {
			if (Operators.is(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		
		// The root's dateTag12 takes the current result date; onExecute later replaces the result
		// date with the root's dateTag12.
		this.getContext().getRoot().setDate(TypeTags.dateTag13.copy(), baseDate.copy());
		this.getContext().getRoot().setDate(TypeTags.dateTag12.copy(),
				this.getContext().getDate(TypeCodes.resultDateKey).copy());
	}
	
	
	/**
	 * Returns true when at least one secondary-queue entry has a visible, unlocked second element;
	 * findFirst yields null when none matches, and an element with no secondary items returns
	 * false at once.
	 */
	private static boolean hasRevisedSecondary(ComparisonElement element) {
		if (!element.hasSecondaryItems()) {
			return false;
		}
		return ValueHelper.findFirst(OdfXmlException.class, //
				element.getSecondaryQueue().asIterable(), new Predicate2() {
					public boolean matchesRecord(OdfXmlException wrapper) {
						return VisibleUnlockedFilter.isVisibleUnlocked(wrapper.getSecond());
					}

					@Override
					public boolean matches(Object item) {
						return matchesRecord((OdfXmlException) item);
					}
				}) != null;
	}
	
	@Override
	protected void onExecute() {
		// The order is required: boundaries first, then solving, then indexing, which reads the
		// solved dates, and the commit and layout come before the result date is read back.
		this.firstPass();
		ConstraintSolver solver = new ConstraintSolver();
		solver.setContext(this.getContext());
		solver.setPendingQueue(new ItemCollection<ComparisonElement>(this.getOperationState().getItemSource()));
		solver.solve();
		
		this.indexItems();
		
		this.getOperationState().commit();
		NodeTreeLayout.layoutNode(this.getContext().getRoot(), false, false);
		
		this.getContext().setDateValue(TypeCodes.resultDateKey.copy(),
				this.getContext().getRoot().getDate(TypeTags.dateTag12).copy());
	}
	
	/**
	 * Elements with an empty dateTag54 are skipped. Defaults are applied first when listTag14 fits
	 * Bound.NONE and objectTag25 is false.
	 */
	private void applyBoundaries(ComparisonElement element) {
		
		if (DateTime.matches(element.getDate(TypeTags.dateTag54), DateTime.EMPTY)) {
			return;
		}
		
		if (Bound.fits(element.getValue(TypeTags.listTag14.copy()).asValue(), Bound.NONE) && 
				!element.getValue(TypeTags.objectTag25.copy()).asBoolean()) {
			element.applyDefaults();
		}
		
		// When all secondary items are unlocked, dates are computed forward from the current
		// item's dateTag13 shifted by listTag77: the start goes into dateTag39/13, and the end,
		// derived through the secondary edge, goes into dateTag38/12.
		if (element.allSecondaryUnlocked()) {
			
			DateTime baseDate = ConnectorRouter.computeEdgePoint(element,
					this.getCurrentItem().getDate(TypeTags.dateTag13).copy())
					.shiftBy(element.getValue(TypeTags.listTag77.copy()).asValue().toDouble()).copy();
			DateTime otherDate = PathResolver
					.computeSecondaryEdge(element, baseDate.copy())
					.copy();
			element.setDate(TypeTags.dateTag39.copy(), baseDate.copy());
			element.setDate(TypeTags.dateTag13.copy(), element.getDate(TypeTags.dateTag39)
					.copy());
			element.setDate(TypeTags.dateTag38.copy(),
					ConnectorRouter.computeSideEndpoint(element, otherDate.copy())
					.copy());
			element.setDate(TypeTags.dateTag12.copy(), element.getDate(TypeTags.dateTag38)
					.copy());
		} else {
			// Otherwise routeBackward supplies both endpoints, each shifted by listTag77; the
			// start point goes to dateTag38/12 and the end point to dateTag39/13.
			ConnectorRouter.EndpointPair mapping = ConnectorRouter.routeBackward(element)
					.duplicate();
			element.setDate(TypeTags.dateTag38.copy(),
					mapping.getStartPoint()
					.shiftBy(element.getValue(TypeTags.listTag77.copy()).asValue().toDouble()).copy());
			element.setDate(TypeTags.dateTag12.copy(), element.getDate(TypeTags.dateTag38)
					.copy());
			element.setDate(TypeTags.dateTag39.copy(),
					mapping.getEndPoint()
					.shiftBy(element.getValue(TypeTags.listTag77.copy()).asValue().toDouble()).copy());
			element.setDate(TypeTags.dateTag13.copy(), element.getDate(TypeTags.dateTag39)
					.copy());
			// With a single unlinked shape whose session exists, the session's start and end
			// fields take the element's new dateTag12 and dateTag13.
			if (element.hasSingleUnlinkedShape()) {
				ComparisonSession session = element.getShapes().getSession();
				if (session != null) {
					session.setDateAs(DateTime.class, 
							FieldTags.startField.copy(), element.getDate(TypeTags.dateTag12)
							.copy());
					session.setDateAs(DateTime.class, 
							FieldTags.endField.copy(), element.getDate(TypeTags.dateTag13)
							.copy());
					session.setEnd(element.getDate(TypeTags.dateTag12)
							.copy());
				}
			}
		}
	}
	
	/**
	 * Acts only on elements that are not yet keyed in rightItems and have a nonzero integerTag71;
	 * all others are left unchanged.
	 */
	private void applySecondaryBoundaries(ComparisonElement element) {
		
		if (!this.rightItems.containsKey(element.getValue(TypeTags.integerTag0.copy()))
				&& element.getValue(TypeTags.integerTag71.copy()).intValue() != 0) {
			// With no visible unlocked secondary item, the element is handled only if one of its
			// secondary items is already in rightItems; otherwise it is skipped.
			if (!hasRevisedSecondary(element)) {
				if (element.getValue(TypeTags.integerTag71.copy()).intValue() != 0
						&& !this.hasRevisedSecondaryItem(element)) {
					return;
				}
				if (element.getValue(TypeTags.integerTag71.copy()).intValue() == 0) {
					element.setDate(TypeTags.dateTag12.copy(), element
							.getDate(TypeTags.dateTag36).copy());
					element.setDate(TypeTags.dateTag13.copy(), element
							.getDate(TypeTags.dateTag37).copy());
					this.rightItems.addItem(element.getValue(TypeTags.integerTag0.copy()), element);
					return;
				}
			}
			
			// The element gets routeBackward endpoints shifted by listTag77 and is indexed, so
			// elements visited later in the same pass can find it through hasRevisedSecondaryItem.
			ConnectorRouter.EndpointPair mapping = ConnectorRouter.routeBackward(element)
					.duplicate();
			element.setDate(TypeTags.dateTag12.copy(),
					mapping.getStartPoint()
					.shiftBy(element.getValue(TypeTags.listTag77.copy()).asValue().toDouble()).copy());
			element.setDate(TypeTags.dateTag13.copy(),
					mapping.getEndPoint()
					.shiftBy(element.getValue(TypeTags.listTag77.copy()).asValue().toDouble()).copy());
			this.rightItems.addItem(element.getValue(TypeTags.integerTag0.copy()), element);
			return;
		}
	}
	
	/**
	 * Returns true as soon as a secondary-range entry's second element has its integerTag0 key in
	 * rightItems. Because rightItems grows during the visit, the answer depends on visit order.
	 */
	private boolean hasRevisedSecondaryItem(ComparisonElement element) {
		if (!element.hasSecondaryItems()) {
			return false;
		}
		
		Iterator iterator = element.getSecondaryRange().getIterator();
		try {
			while (iterator.hasNext()) {
				OdfXmlException wrapper = (OdfXmlException) iterator.next();
				if (this.rightItems.containsKey(wrapper.getSecond().getValue(
						TypeTags.integerTag0.copy()))) {
					return true;
				}
			}
			
			return false;
		} finally {
			if (Operators.is(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
	}
	
	
}
