/*
 * A base item filter that accepts a context only when its mode is 17 or 19. The constructor stores
 * a key-to-property map and a property.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap;

abstract class PropertyFilter2<TEntity, TProperty> implements ItemFilter<TEntity> {
	protected PropertyFilter2(IntegerMap<Integer, TProperty> keyToProperty, TProperty property) {
		this.property = property;
		this.propertyIndex = keyToProperty;
	}

	@Override
	public final boolean accepts(ValueSpec context) {
		return context.getMode() == 17 || context.getMode() == 19;
	}

	private final IntegerMap<Integer, TProperty> propertyIndex;
	private final TProperty property;
}
