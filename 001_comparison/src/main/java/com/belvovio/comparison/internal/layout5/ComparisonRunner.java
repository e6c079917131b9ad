/*
 * Runs a fixed series of passes over a DocumentContext, guided by a ViewState. runComparison
 * resets document state, sets the current index to 0 for the session and element passes and
 * restores it afterwards, then runs the document's finalize steps, layout setup and per-element
 * flags. linkElements is a separate entry point that rebinds rules to their parents. Each loop
 * disposes its iterator in a finally block when the iterator is Disposable.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemNode;
import com.belvovio.comparison.internal.layout5.runtime.core.Disposable;
import com.belvovio.comparison.internal.layout5.runtime.types.TypeCheck;

import java.util.Iterator;

final class ComparisonRunner {
	ComparisonRunner(DocumentContext document, ViewState viewState) {
		if (document == null)
			throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
		if (viewState == null)
			throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
		this.document = document;
		this.viewState = viewState;
	}

	/**
	 * Only sessions whose scale is about 1.0 are changed, and only when the length is larger than
	 * end minus start. For example, start 10, end 25 and length 20 give a new length of 15.
	 */
	private void processRevisions() {
		Iterator iterator = document.getSessions().iterator();
		try {
			while (iterator.hasNext()) {
				ComparisonSession revision = (ComparisonSession) iterator.next();
				if (ValueHelper.isApproxEqual(revision.getValue(FieldTags.scaleTag.copy()).doubleValue(), 1.0)) {
					if (FormattedNumber.isLessThan(revision.getValue(FieldTags.endTag.copy()).subtract(revision.getValue(FieldTags.startTag.copy()).copy()),
							revision.getValue(FieldTags.lengthTag.copy())))
						revision.setValue(FieldTags.lengthTag.copy(), revision.getValue(FieldTags.endTag.copy()).subtract(revision.getValue(FieldTags.startTag.copy()).copy()).copy());
				}
			}
		} finally {
			if (TypeCheck.isInstance(iterator, Disposable.class))
				((Disposable) iterator).dispose();
		}
	}

	/**
	 * Layout is always prepared, but the rebuild, the layout completion and the session reset run
	 * only when the view is not auto-sized.
	 */
	private void finishDocument() {
		document.getLayout().prepare();
		if (!viewState.isAutoSize()) {
			document.getRoot().getChildren4().rebuild();
			document.getLayout().complete();
			document.getSessions().reset();
		}
	}

	/**
	 * The caller's current index is restored after processRevisions and applyStyles, so the
	 * finalize calls run with the caller's index.
	 */
	final void runComparison() {
		document.getRoot().setValue(TypeTags.integerTag0.copy(), 0);
		document.getRoot().setValue(TypeTags.integerTag1.copy(), 0);
		document.history.clear();
		document.setIdMap((IntegerMap) null);
		document.setValue(TypeCodes.primaryMode.copy(), (byte) 2);
		document.setValue(TypeCodes.secondaryMode.copy(), (byte) 2);
		int num = document.getCurrentIndex();
		document.setCurrentIndex(0);
		processRevisions();
		applyStyles();
		document.setCurrentIndex(num);
		document.finalizeSections();
		document.finalizeStyles();
		document.finalizeLists();
		document.setValue(TypeCodes.formatLevel.copy(), 14);
		finishDocument();
		finalizeItems();
	}

	/**
	 * Each rule's parent is looked up again by id. If the lookup fails and no default rule is
	 * stored yet, a week rule set is built for that id, added to the rules and stored as the
	 * default. Any later failed lookup leaves the parent null.
	 */
	final void linkElements() {
		Iterator iterator = document.getRules().iterator();
		try {
			while (iterator.hasNext()) {
				CalendarRule relation = (CalendarRule) iterator.next();
				if (relation.getParent() == null)
					continue;
				int id = relation.getParent().getId();
				relation.setParent(document.getRules().findById(id));
				if (relation.getParent() == null && document.getValue(TypeCodes.defaultRule.copy()) == null) {
					relation.setParent(CalendarRule.createWeekRules(new CalendarRule(id)));
					document.getRules().add(relation.getParent());
					document.setValue(TypeCodes.defaultRule.copy(), relation.getParent());
				}
			}
		} finally {
			if (TypeCheck.isInstance(iterator, Disposable.class))
				((Disposable) iterator).dispose();
		}
	}

	/**
	 * Does nothing unless the end page is exactly 1. Otherwise, each element whose integerTag71 is
	 * -1 gets 4 there and takes dateTag73 from the date of its dateTag12 property.
	 */
	final void applyStyles() {
		int endPage = viewState.getEndPage();

		if (endPage != 1)
			return;
		Iterator iterator = document.getElementMap().iterateItems();
		try {
			while (iterator.hasNext()) {
				ComparisonElement element = (ComparisonElement) ((ItemNode) iterator.next()).getValue();

				if (element.getValue(TypeTags.integerTag71.copy()).intValue() == -1) {
					element.setValue(TypeTags.integerTag71.copy(), 4);
					element.setValue(TypeTags.dateTag73.copy(), element.getProperty(TypeTags.dateTag12).getDate());
				}
			}
		} finally {
			if (TypeCheck.isInstance(iterator, Disposable.class))
				((Disposable) iterator).dispose();
		}
	}

	/**
	 * Stores each element's booleanTag33 value, wrapped in a BooleanPair, under objectTag99.
	 */
	private void finalizeItems() {
		Iterator iterator = document.getRoot().iterateAll().iterateItems();
		try {
			while (iterator.hasNext()) {
				ComparisonElement element = (ComparisonElement) iterator.next();
				element.setValue(TypeTags.objectTag99.copy(), (Object) new BooleanPair(element.getValue(TypeTags.booleanTag33.copy()).booleanValue()));
			}
		} finally {
			if (TypeCheck.isInstance(iterator, Disposable.class))
				((Disposable) iterator).dispose();
		}
	}

	private final ViewState viewState;
	private final DocumentContext document;
}
