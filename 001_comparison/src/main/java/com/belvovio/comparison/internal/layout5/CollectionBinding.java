/*
 * Filters value specs for document contexts: accept returns true only when the spec's mode equals
 * 19, and false for every other mode.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Date;

final class CollectionBinding implements ItemFilter<DocumentContext> {
    private final TypedKey<Date, Byte> parentKey;

    public CollectionBinding(TypedKey<Date, Byte> parent) {
        this.parentKey = parent.copy();
    }

    @Override
    public final boolean accept(ValueSpec data) {
        return data.getMode() == 19;
    }
}
