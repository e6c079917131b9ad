/*
 * Derives a date for a layout node from its children. Children accepted by the hidden-cell filter
 * are dropped, and the rest are sorted by NodeOrderComparator. If every remaining child is plain
 * text, the result is the node's summed offsets. Otherwise it is the earliest qualifying child
 * date, bounded by the first sorted child's dateTag38 date.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.Defaults.DateTime;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;

class OperandResolver {

	private final LayoutNode element;

	public OperandResolver(LayoutNode element) {
		this.element = element;
	}

	/**
	 * At least one child must survive the filter, or get(0) fails.
	 */
	final DateTime resolveValue() {
		ItemCollection<LayoutNode> items = ValueHelper.filter(element.getChildren4(), new NotPredicate(new HiddenCellFilter()));
		items.sort(new NodeOrderComparator());
		LayoutNode itemAt = ((LayoutNode) items.get(0));
		return computeAggregate(items, itemAt.getDate(TypeTags.dateTag38).copy().copy()).copy();
	}

	/**
	 * On the first child that is not plain text, this writes EMPTY and reports failure. Otherwise
	 * it stores the node's summed offsets and reports success.
	 */
	private boolean fillResult(ItemAccess<LayoutNode> items, DateTime[] result) {
		for (int i = 0; i < items.size(); ++i) {
			LayoutNode item = items.get(i);

			if (!item.isPlainText()) {
				DateTime.EMPTY.copyTo(result[0]);
				return false;
			}
		}
		OffsetSum.sumOffsets(element).copyTo(result[0]);
		return true;
	}

	// Falls back to the smallest set date among the items when not all of them are plain text.
	private DateTime computeAggregate(ItemAccess<LayoutNode> items, DateTime maxResult) {
		DateTime res = new DateTime();
		DateTime[] result = new DateTime[] { res };
		if (fillResult(items, result)) {
			return result[0];
		}

		// The seed acts as an upper bound. Only children whose objectTag98 attribute passes isBoth
		// are considered, and a set date replaces the bound only when strictly earlier. With seed
		// 10 and dates 12 and 7 the result is 7, and with none it stays 10.
		maxResult.copyTo(result[0]);
		for (int i = 0; i < items.size(); ++i) {
			LayoutNode item = items.get(i);
			if (BooleanPair.isBoth(item.getAttribute(TypeTags.objectTag98.getKey()))) {
				DateTime targetResult = item.getDate(TypeTags.dateTag12).copy();
				if (DateTime.notEquals(targetResult, DateTime.EMPTY) && DateTime.isLess(targetResult, result[0])) {
					targetResult.copyTo(result[0]);
				}

			}
		}
		return result[0];
	}
}
