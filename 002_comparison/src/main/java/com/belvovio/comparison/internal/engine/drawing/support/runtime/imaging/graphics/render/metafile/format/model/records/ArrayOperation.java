/*
 * Record holding a length and an ArrayHelper payload on top of the type, flags, index and value
 * copied from another Operation. hasFlag14 exposes bit 14 of those flags.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.core.lib.graphics.runtime.lang.ArrayHelper;

public class ArrayOperation extends OperationBase {
    /**
     * Stored as given and 0 until setLength is called; no check ties it to the size of array.
     */
    private int length;
    private ArrayHelper array;

    public ArrayOperation(Operation source) {
        super(source);
    }

    public final boolean hasFlag14() {
        return hasFlag(14);
    }

    public final int getLength() {
        return length;
    }

    public final void setLength(int value) {
        length = value;
    }

    public final ArrayHelper getArray() {
        return array;
    }

    public final void setArray(ArrayHelper value) {
        array = value;
    }
}
