/*
 * Item filter that accepts a ValueSpec whose mode is 6 or 16 and rejects all other modes.
 */
package com.belvovio.comparison.internal.core.engine.model;

final class NumericTypeFilter implements ItemFilter<TextRun> {

	public NumericTypeFilter(TypedKey<Double, Byte> magnitude) {
		this.key = magnitude.copy();
	}

	private final TypedKey<Double, Byte> key;

	@Override
	public final boolean accept(ValueSpec item) {
		return item.getMode() == 6 || item.getMode() == 16;
	}
}
