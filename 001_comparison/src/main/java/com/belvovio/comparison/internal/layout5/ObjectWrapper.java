/*
 * Wraps an Impl and forwards equals, hashCode and toString to it; equals compares the target with
 * the argument itself.
 */
package com.belvovio.comparison.internal.layout5;

public final class ObjectWrapper {
	@Override
	public boolean equals(Object obj) {
		return target.equals(obj);
	}

	@Override
	public int hashCode() {
		return target.hashCode();
	}

	@Override
	public String toString() {
		return target.toString();
	}

	private com.belvovio.comparison.internal.layout5.shared.objects.Impl target;
}
