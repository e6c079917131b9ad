/*
 * Hands out consecutive ints: next returns the current value and then increments it, so a new
 * Counter() yields 0, 1, 2. toString formats the value with the invariant locale.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.core.IntFormatter;
import com.belvovio.comparison.internal.layout5.runtime.globalization.Locales;

class Counter
{
	public Counter(int value) {
		this.value = value;
	}
	
	public Counter() {
		this(0);
	}
	
	public final int next() {
		return value++;
	}
	
	public final void setValue(int value) {
		this.value = value;
	}
	
	@Override
	public String toString() {
		return IntFormatter.format(value, Locales.getInvariant());
	}
	
	private int value;
}
