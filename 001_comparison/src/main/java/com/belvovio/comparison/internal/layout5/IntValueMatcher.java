/*
 * A Condition that accepts a ComparisonElement only when its group-index property equals the
 * integer fixed at construction; test casts its argument, so an argument that is not a
 * ComparisonElement raises ClassCastException.
 */
package com.belvovio.comparison.internal.layout5;

class IntValueMatcher implements Condition
{
    private final int expectedValue;
    
    public IntValueMatcher(final int expectedValue) {
        this.expectedValue = expectedValue;
    }
    
    public final boolean matchesValue(final ComparisonElement comparisonElement) {
        return comparisonElement.getProperty(TypeTags.GROUP_INDEX.copy()).intValue() == this.expectedValue;
    }
    
    @Override
    public boolean test(final Object o) {
        return this.matchesValue((ComparisonElement)o);
    }
}
