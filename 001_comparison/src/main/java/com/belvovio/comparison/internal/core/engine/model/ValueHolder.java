/*
 * Mutable holder for a single value, whose equals and hashCode follow the held value; only code in
 * the same package can change it.
 */
package com.belvovio.comparison.internal.core.engine.model;

import com.belvovio.comparison.internal.core.engine.model.runtime.operators.Operators;

final class ValueHolder<T> {
	public ValueHolder(T value) {
		this.setValue(value);
	}

	@Override
	public boolean equals(Object obj) {
		ValueHolder<T> wrapper = Operators.as(obj, ValueHolder.class);
		// A non-ValueHolder argument gives false; the same holder, or one whose value is equal,
		// gives true.
		return wrapper != null ? wrapper == this || getValue().equals(wrapper.getValue()) : false;
	}

	public final T getValue() {
		return value;
	}

	void setValue(T value) {
		this.value = value;
	}

	private T value;

	@Override
	public int hashCode() {
		// A null value hashes to 0.
		return getValue() != null ? getValue().hashCode() : 0;
	}
}
