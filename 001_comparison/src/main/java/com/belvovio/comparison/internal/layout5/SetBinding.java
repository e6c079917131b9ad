/*
 * Accepts a value spec only when its mode is exactly 19; the constructor keeps the result of
 * copy() on the given byte-keyed parent key.
 */
package com.belvovio.comparison.internal.layout5;

final class SetBinding implements ItemFilter<DocumentContext> {
    private final TypedKey<Byte, Byte> parentKey;

    public SetBinding(TypedKey<Byte, Byte> parent) {
        this.parentKey = parent.copy();
    }

    @Override
    public final boolean accept(ValueSpec data) {
        return data.getMode() == 19;
    }
}
