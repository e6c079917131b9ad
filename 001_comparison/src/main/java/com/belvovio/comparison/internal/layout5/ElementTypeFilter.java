/*
 * Accepts a ValueSpec only when its mode equals 4.
 */
package com.belvovio.comparison.internal.layout5;

final class ElementTypeFilter implements ItemFilter<PropertyBag> {
    @Override
    public final boolean accept(ValueSpec item) {
        return item.getMode() == 4;
    }
}
