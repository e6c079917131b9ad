/*
 * Holds a byte list, an offset and an enabled flag, and exposes setters for them; the constructor
 * starts it disabled, with a new empty list at offset zero.
 */
package com.belvovio.comparison.internal.libs.drawing.cad.impl.bytestate;

import com.belvovio.comparison.internal.collections3.ItemList;

public class CadByteState {
    private ItemList<Byte> bytes;
    private int offset;

    private boolean enabled;

    public final void setBytes(ItemList<Byte> value) {
        bytes = value;
    }

    public final void setOffset(int value) {
        offset = value;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    public CadByteState() {
        setEnabled(false);
        setBytes(new ItemList<Byte>());
        setOffset(0);
    }
}
