/*
 * Matches data points whose type id equals typeId. matches casts its argument to DataPoint, so any
 * other object throws ClassCastException.
 */
package com.belvovio.comparison.internal.layout5;

class TypeIdFilter implements Filter {
    private int typeId;

    public final boolean matchesType(DataPoint candidate) {
        return candidate.getTypeId() == typeId;
    }

    @Override
    public boolean matches(Object value) {
        return this.matchesType((DataPoint) value);
    }
}
