/*
 * Record whose item list holds the given index as an Integer, keeping its own copy of a typed byte
 * key.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout.base.defaults.ItemList;

final class IntegerKeyedWrapper extends TypedRecordBase
		implements
			ItemFilter<ComparisonSession> {
	private final TypedKey<KeyKind, Byte> source;

	public IntegerKeyedWrapper(TypedKey<KeyKind, Byte> key, int index) {
		super(new ItemList<>(Integer.valueOf(index)));
		this.source = key.copy();
	}
}
