/*
 * Serializes and renders a record that holds a bounds rectangle, a style, two float scales and an
 * array of items. Subclasses pick the id and say whether the items use the flagged form.
 * getDataSize and writeTo must agree on the layout: 16 + 4 + 8 + 4 = 32 fixed bytes, then each
 * item.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.Rectangle;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

abstract class ItemsRecord extends MetafileRecord
{
    Rectangle bounds;
    int style;
    float scaleX;
    float scaleY;
    RecordItem[] items;
    
    @Override
    public int getDataSize() {
        int n = 0;
        if (this.items != null) {
            for (int i = 0; i < this.items.length; ++i) {
                // An item's size may depend on the running total n passed in, so items are summed
                // in array order, the same order writeTo uses.
                n += this.items[i].getSize(this.isFlagged(), n);
            }
        }
        // The 32 is 16 for bounds, 4 for style, 8 for the two scales and 4 for the item count;
        // with null items, only these fixed bytes are counted.
        return 32 + n;
    }
    
    @Override
    public int writeTo(final byte[] array, int offset) {
        // start of the record, including its 8-byte header
        final int n = offset - 8;
        ByteWriter.writeRectangle(array, offset, this.bounds);
        offset += 16;
        ByteWriter.writeInt(array, offset, this.style);
        offset += 4;
        // The two scales go in as little-endian floats through a buffer wrapping just these 8
        // bytes.
        final ByteBuffer buffer = ByteBuffer.wrap(array, offset, 8).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putFloat(this.scaleX);
        buffer.putFloat(this.scaleY);
        offset += 8;
        ByteWriter.writeInt(array, offset, this.items.length);
        offset += 4;
        for (int i = 0; i < this.items.length; ++i) {
            // Each item gets the current offset and its distance from the record start (offset -
            // n), and returns the next free offset.
            offset = this.items[i].writeTo(array, offset, offset - n, this.isFlagged());
        }
        return offset;
    }
    
    protected abstract boolean isFlagged();
    
    @Override
    public void render(final MetafileRenderer metafileRenderer, final Metafile metafile, final int n) throws RecordException {
        metafileRenderer.drawItems(metafile, this.items, this.style, this.scaleX, this.scaleY);
        super.render(metafileRenderer, metafile, n);
    }
}
