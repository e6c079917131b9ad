/*
 * A Filter that accepts a ComparisonElement when BooleanPair.isBoth holds for its property stored
 * under TypeTags.objectTag99's key.
 */
package com.belvovio.comparison.internal.layout5;

class ValueAcceptor
        implements Filter {
    public final boolean accepts(ComparisonElement element) {
        return BooleanPair.isBoth(element.getProperty(TypeTags.objectTag99.getKey()));
    }

    @Override
    public boolean accept(Object o) {
        return accepts((ComparisonElement)o);
    }
}
