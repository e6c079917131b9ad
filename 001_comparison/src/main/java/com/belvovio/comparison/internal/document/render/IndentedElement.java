/*
 * A record element carrying an indent level from 1 to 31, default 1, which it also reports as its
 * count. The setters return the concrete subtype for chaining.
 */
package com.belvovio.comparison.internal.document.render;

public class IndentedElement<T extends VisualElement, Self extends IndentedElement<T, Self>> extends HeaderOnlyRecordData<T> implements CountedItem {

    private byte indent;

    protected IndentedElement(int subtype) {
        super(subtype);

        setIndent((byte)1);
    }

    public final byte getIndent() {
        return indent;
    }

    public final Self setIndent(byte value) {
        return setIndentPosition(value);
    }

    public final Self setIndentPosition(int value) {
        // Only the low eight bits are checked, so 0 and 32 throw. 257 passes because 257 & 0xff is
        // 1, and it is stored as (byte)1.
        if ((value & 0xff) < 1) {
            throw new IllegalArgumentException(String.format("IndentPosition MUST BE greater or equal to %d", (byte)1));
        }

        if ((value & 0xff)> 31) {
            throw new IllegalArgumentException(String.format("IndentPosition MUST BE less or equal to %d", (byte)31));
        }

        indent = (byte)value;
        return (Self)this;
    }

    @Override
    public int getCount() {
        return getIndent();
    }
}
