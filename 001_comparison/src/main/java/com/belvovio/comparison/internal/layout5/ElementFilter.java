/*
 * Accepts a ValueSpec only when its mode equals 25.
 */
package com.belvovio.comparison.internal.layout5;

final class ElementFilter implements ItemFilter<ComparisonSession> { 
    @Override
    public final boolean matches(ValueSpec valueSpec) {
        return (valueSpec.getMode() == 25);
    }
}
