/*
 * Accepts only value specs whose mode is 19, and keeps a copy of the key it was built with.
 */
package com.belvovio.comparison.internal.layout5;

final class ByteTypeFilter implements ItemFilter<DocumentContext> {
    private final TypedKey<Byte, Byte> mapping;

    public ByteTypeFilter(TypedKey<Byte, Byte> key) {
        this.mapping = key.copy();
    }

    @Override
    public final boolean matches(ValueSpec spec) {
        return spec.getMode() == 19;
    }
}
