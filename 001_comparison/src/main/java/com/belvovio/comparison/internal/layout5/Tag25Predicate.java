/*
 * Accepts a value spec exactly when its mode equals 25.
 */
package com.belvovio.comparison.internal.layout5;

final class Tag25Predicate implements ItemFilter<DocumentContext> {
    @Override
    public final boolean matches(ValueSpec spec) {
        return spec.getMode() == 25 ? true : false;
    }
}
