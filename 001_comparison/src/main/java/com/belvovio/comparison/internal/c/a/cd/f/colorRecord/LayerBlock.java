/*
 * Holds one layer entry and writes it as a binary block: name, bounds, depth, a declared slot
 * count, the items present, an optional extra block, outer bounds and tail data. write emits the
 * name, three zero bytes, then the header from writeHeader, which carries its own size field.
 * After the header come a flag byte, the outer bounds and the length-prefixed tail. getSize adds
 * up the same pieces so the total is known before writing, so any change to the write path needs a
 * matching change there. All values are set only through the constructor.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.vendor.graphics.imaging.formats.imaging3.ByteConverter;
import com.belvovio.comparison.internal.psd.StringCodec;
import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.LayerData;

public final class LayerBlock {
    private String name;
    private Rect bounds = new Rect();
    private int depth;
    private int count;
    private LayerData[] items;
    private LayerData extra;
    private Rect outerBounds = new Rect();
    private LayerData tail;

    public LayerBlock(String name, Rect bounds, int depth, int count, LayerData[] items, LayerData extra, Rect outerBounds, LayerData tail) {
        setName(name);
        // The stored bounds are the result of Rect.Clone, not the caller's object, and the getters
        // return Clone results too.
        setBounds(bounds.Clone());
        setDepth(depth);
        setCount(count);
        setItems(items);
        setExtra(extra);
        setOuterBounds(outerBounds.Clone());
        setTail(tail);
    }

    public final int getSize() {
        int size = 0;
        // Counts the name as 4 bytes plus its character count; the following 1 and 8 are the flag
        // byte and the size field written at the start of writeHeader.
        size += 4 + getName().length();
        size += 1;
        size += 8;
        size += 16; //bounds
        size += 4; //depth
        size += 4; //item count
        // Each item takes 12 bytes of framing, the 4-byte flag from toBytes(1) and the 8-byte
        // length from toLongBytes, plus its data.
        for (LayerData item : getItems()) {
            size += 12 + item.getDataSize();
        }
        //zero padding for the item slots that are not present
        size += (getCount() * 4 - getItems().length * 4 + 4);
        size += 4; //extra flag
        size += getExtra() != null ? 8 + getExtra().getDataSize() : 0;

        //tail
        size += 1;
        size += 16; //bounds
        // getTail is dereferenced here and in write, so the tail must not be null, unlike the
        // extra block.
        size += 8 + getTail().getDataSize(); //size + data
        return size;
    }

    public final String getName() {
        return name;
    }

    private void setName(String value) {
        name = value;
    }

    public final Rect getBounds() {
        return bounds.Clone();
    }

    private void setBounds(Rect value) {
        bounds = value.Clone();
    }

    public final int getDepth() {
        return depth;
    }

    private void setDepth(int value) {
        depth = value;
    }

    public final int getCount() {
        return count;
    }

    private void setCount(int value) {
        count = value;
    }

    public final LayerData[] getItems() {
        return items;
    }

    private void setItems(LayerData[] value) {
        items = value;
    }

    public final LayerData getExtra() {
        return extra;
    }

    private void setExtra(LayerData value) {
        extra = value;
    }

    public final Rect getOuterBounds() {
        return outerBounds.Clone();
    }

    private void setOuterBounds(Rect value) {
        outerBounds = value.Clone();
    }

    public final LayerData getTail() {
        return tail;
    }

    private void setTail(LayerData value) {
        tail = value;
    }

    public final void write(BinaryStream stream) {
        StringCodec.WriteString(stream, getName());
        stream.write(new byte[3]);
        writeHeader(stream);
        stream.writeByte((byte) 1);
        stream.write(ByteConverter.toBytes(getOuterBounds().getTop()));
        stream.write(ByteConverter.toBytes(getOuterBounds().getLeft()));
        stream.write(ByteConverter.toBytes(getOuterBounds().getBottom()));
        stream.write(ByteConverter.toBytes(getOuterBounds().getRight()));
        stream.write(ByteConverter.toLongBytes(getTail().getDataSize()));
        getTail().write(stream);
    }

    private void writeHeader(BinaryStream stream) {
        stream.writeByte((byte) 1);
        // Starts at 24 for the bounds, depth and count fields that follow the size field; the flag
        // byte and the size field itself are left out.
        long size = 6 * 4;
        for (LayerData item : getItems()) {
            size += 12 + item.getDataSize();
        }
        int pos = (getCount() * 4 - getItems().length * 4 + 4);
        size += pos;
        // Example: two items of 10 bytes each, a count of 3 and no extra give 24 + 44 + 8 + 4 =
        // 80.
        size += 4 + (getExtra() != null ? 8 + getExtra().getDataSize() : 0); //extra flag and data
        stream.write(ByteConverter.toLongBytes(size));
        stream.write(ByteConverter.toBytes(getBounds().getTop()));
        stream.write(ByteConverter.toBytes(getBounds().getLeft()));
        stream.write(ByteConverter.toBytes(getBounds().getBottom()));
        stream.write(ByteConverter.toBytes(getBounds().getRight()));
        stream.write(ByteConverter.toBytes(getDepth()));
        stream.write(ByteConverter.toBytes(getCount()));
        for (LayerData item : getItems()) {
            stream.write(ByteConverter.toBytes(1));
            stream.write(ByteConverter.toLongBytes(item.getDataSize()));
            item.write(stream);
        }
        // Zero-fills the unused slot space computed above, so the bytes written match the size
        // field.
        stream.write(new byte[pos]);
        if (getExtra() != null) {
            stream.write(ByteConverter.toBytes(1));
            stream.write(ByteConverter.toLongBytes(getExtra().getDataSize()));
            getExtra().write(stream);
        } else {
            // A zero flag marks the extra block as absent, and no length follows it.
            stream.write(ByteConverter.toBytes(0));
        }
    }

}
