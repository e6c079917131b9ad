/*
 * Filter that keeps its own copy of the given type codes and accepts only items whose mode equals
 * 25.
 */
package com.belvovio.comparison.internal.layout5;

final class TypeCodeFilter
        implements ItemFilter<ComparisonElement> {
    private final TypedKey<String, Byte> typeCodes;

    public TypeCodeFilter(TypedKey<String, Byte> typeCodes) {
        this.typeCodes = typeCodes.copy();
    }

    @Override
    public final boolean accepts(ValueSpec dataItem) {
        return dataItem.getMode() == 25;
    }
}
