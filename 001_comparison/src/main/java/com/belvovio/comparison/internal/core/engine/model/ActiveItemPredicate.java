/*
 * Accepts a ComparisonElement only when its boolean under objectTag110 is true and its integer
 * under integerTag71 is exactly 1, so a value of 2 is rejected.
 */
package com.belvovio.comparison.internal.core.engine.model;

class ActiveItemPredicate implements Filter {

	public final boolean isActive(ComparisonElement item) {
		return ActiveItemPredicate.isActiveItem(item);
	}

	public static boolean isActiveItem(ComparisonElement item) {
		if (!item.getValue(TypeTags.objectTag110.copy()).asBoolean()) {
			return false;
		}
		return item.getValue(TypeTags.integerTag71.copy()).intValue() == 1;
	}

	@Override
	public boolean accept(Object item){
		// The cast is unchecked, so any argument that is not a ComparisonElement throws
		// ClassCastException here.
		return isActive((ComparisonElement) item);
	}
}
