/*
 * Holds the size, text, byte buffer, index, flags, offset and length of a field node. The buffer
 * is created with the record and never replaced, so copyBufferTo fills it instead of swapping it.
 * Index and flags can be set but are not read back here.
 */
package com.belvovio.comparison.internal.emf.model;

import com.belvovio.comparison.internal.core.common.shapes.rendering.imaging.vector.metafiles.emf.streams.RecordBuffer;

public final class FieldRecord extends EmfNodeBase {

    private int width;

    private int height;

    private StringValue text;

    private RecordBuffer buffer = new RecordBuffer();

    private int index;

    private int flags;

    private int offset;

    private int length;

    // region Properties

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int value) {
        width = value;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int value) {
        height = value;
    }

    public final StringValue getText() {
        return text;
    }

    public final void setText(StringValue value) {
        text = value;
    }

    public final RecordBuffer getBuffer() {
        return buffer;
    }

    /**
     * The argument is the source: its content is cloned into this record's own buffer.
     */
    public final void copyBufferTo(RecordBuffer buffer) {
        buffer.cloneTo(this.buffer);
    }

    public final void setIndex(int value) {
        index = value;
    }

    public final void setFlags(int value) {
        flags = value;
    }

    public final int getOffset() {
        return offset;
    }

    public final void setOffset(int value) {
        offset = value;
    }

    public final int getLength() {
        return length;
    }

    public final void setLength(int value) {
        length = value;
    }

    // endregion
}
