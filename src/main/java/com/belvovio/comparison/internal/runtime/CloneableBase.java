/*
 * Abstract generic base marked as a value type. Subclasses must implement Clone, which returns a
 * T.
 */
package com.belvovio.comparison.internal.runtime;

@ValueTypeMarker
public abstract class CloneableBase<T> {
	public abstract T Clone();
}
