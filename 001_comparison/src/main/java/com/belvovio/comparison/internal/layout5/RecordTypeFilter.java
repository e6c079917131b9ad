/*
 * Accepts only descriptors whose mode equals 20 and rejects every other mode.
 */
package com.belvovio.comparison.internal.layout5;

final class RecordTypeFilter implements ItemFilter<DocumentContext> {
    @Override
    public final boolean accepts(ValueSpec descriptor) {
        return descriptor.getMode() == 20;
    }
}
