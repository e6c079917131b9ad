/*
 * A Filter that accepts a ComparisonElement whose value under TypeTags.integerTag0 equals the int
 * given at construction.
 */
package com.belvovio.comparison.internal.layout5;

class TagMatchFilter implements Filter {

	private final int tagValue;

	public TagMatchFilter(int i) {
		this.tagValue = i;
	}

	public final boolean matches(ComparisonElement m) {
		return m.get(TypeTags.integerTag0.getValue()).intValue() == this.tagValue;
	}

	@Override
	public boolean accept(Object element) {
		// Casts without checking, so a non-ComparisonElement throws ClassCastException.
		return matches((ComparisonElement) element);
	}

}
