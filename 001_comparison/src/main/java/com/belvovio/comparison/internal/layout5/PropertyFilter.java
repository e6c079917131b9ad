/*
 * Accepts a ValueSpec unless its status is 2, and keeps the TypeKey accessor passed to its
 * constructor.
 */
package com.belvovio.comparison.internal.layout5;

final class PropertyFilter<TProperty> extends PropertyRule<TProperty> implements ItemFilter<FilterContext> {

	private final TypeKey<TProperty, Byte, ?> accessor;

	public PropertyFilter(TypeKey<TProperty, Byte, ?> accessor) {
		this.accessor = accessor;
	}

	@Override
	public final boolean accepts(ValueSpec value) {
		return value.getStatus() != 2;
	}
}
