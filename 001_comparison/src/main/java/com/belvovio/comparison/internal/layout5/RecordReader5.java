/*
 * Parses a binary record tree from a ByteSlice into Element3 items. parseRecord reads a count into
 * dataLimit, collectEntries slices fixed-stride nodes into recordMap keyed by index, and
 * walkRecords starts from the chosen root node. It follows the child and sibling links that
 * subclasses supply, turning entry nodes into Element3 values through readEntry and readValue. The
 * fields start, dataLimit, cursor and recordMap hold per-parse state that each parseRecord call
 * resets, so calls on one instance share them, and cursor ends as the furthest offset reached,
 * which is written back to the caller.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout5.system.bitops.Iterables;
import com.belvovio.comparison.internal.core.engine.layout5.system.collections.CacheMap;
import com.belvovio.comparison.internal.core.engine.layout5.system.collections.ItemCollection;
import com.belvovio.comparison.internal.core.engine.layout5.system.util.Formatter2;

abstract class RecordReader5
{
    /**
     * Nodes of the current parse keyed by their index relative to start; parseRecord replaces the
     * map on every call.
     */
    private CacheMap<Integer, ByteSlice> recordMap;
    /**
     * Unsigned 16-bit value read at getCountOffset from start; it caps the node table in
     * collectEntries and is added to string offsets in readField.
     */
    private int dataLimit;
    private int start;
    private int cursor;

    /**
     * Adds a separator entry, walks the node's first child into that entry's children, then walks
     * the following node into the same list, so children nest and siblings stay at one level.
     */
    private void addEntry(ByteSlice data, ByteSlice node, int separator, ItemCollection<Element3> items)
    {
        Element3 entry = new Element3();
        entry.setSeparator(separator);
        items.addItem(entry);
        this.walkRecords(data.copy(), this.getFirstChild(node.copy()).copy(), entry.getChildren());
        this.walkRecords(data.copy(), this.getNextNode(node.copy()).copy(), items);
    }

    /**
     * The first child gives the name index and the type (through getSize), the next sibling the
     * first value and the one after it the second value. The mode is the node's leading unsigned
     * short minus 999 (0x3E7), so 1011 gives mode 12, which readValue treats as an array.
     */
    private void readEntry(ByteSlice data, ByteSlice node, ItemCollection<Element3> items)
    {
        Element3 entry = new Element3();
        ByteSlice nameNode = this.getFirstChild(node.copy()).copy();
        int nameIndex = this.getIndex(nameNode.copy());
        ByteSlice valueNode = this.getNextNode(nameNode.copy()).copy();
        int valueIndex = this.getIndex(valueNode.copy());
        ByteSlice nextNode = this.getNextNode(valueNode.copy()).copy();
        entry.setMode((BinaryValueConverter.readUShort(node.copy(), 0) & 0xFFFF) - 0x3E7);
        entry.setType(this.getSize(nameNode.copy()));
        // Each value node is read with the index of the node before it: the first value uses
        // nameIndex and the second uses valueIndex.
        Object first = this.readValue(data.copy(), valueNode.copy(), nameIndex, entry.getType(), entry.getMode());
        Object second = this.readValue(data.copy(), nextNode.copy(), valueIndex, entry.getType(), entry.getMode());
        entry.getValues()[0] = first;
        entry.getValues()[1] = second;
        // A value node tagged 7 holds a size rather than data, and it is flagged as a reference on
        // the entry.
        if (valueNode.isNonEmpty() && valueNode.byteAt(0) == 7)
        {
            entry.setFirstRef(true);
        }
        if (nextNode.isNonEmpty() && nextNode.byteAt(0) == 7)
        {
            entry.setRef(1, true);
        }
        // When the first value is an array and there is no second value, the array replaces the
        // two value slots.
        Object[] array = Iterables.castAs(first, Object[].class);
        if (array != null && second == null)
        {
            entry.setValues(array);
        }
        items.addItem(entry);
        // The walk continues with the entry node's sibling into the same list.
        this.walkRecords(data.copy(), this.getNextNode(node.copy()).copy(), items);
    }

    protected abstract int getStride();

    protected abstract int getFirstIndex();

    protected abstract int getCountOffset();

    protected abstract int getSize(ByteSlice node);

    protected abstract ByteSlice getFirstChild(ByteSlice node);

    protected abstract ByteSlice getNextNode(ByteSlice node);

    protected abstract int getIndex(ByteSlice node);

    protected final CacheMap<Integer, ByteSlice> getRecordMap()
    {
        return recordMap;
    }

    private void setRecordMap(CacheMap<Integer, ByteSlice> value)
    {
        recordMap = value;
    }

    protected abstract int getDataOffset(ByteSlice node);

    protected abstract int getDataBase();

    /**
     * Entry nodes end the loop after readEntry, which recurses into the next sibling itself; any
     * other unhandled tag stops the loop and becomes a separator entry. The loop moves by
     * overwriting node with copyInto, and callers pass a copy so their own slice is left
     * untouched.
     */
    private void walkRecords(ByteSlice data, ByteSlice node, ItemCollection<Element3> items)
    {
        byte tag;
        // Tag 237 or a leading value of 999 and above starts an entry; tags 11 and 6 move on to the first child or the next node.
        while (true)
        {
            // An empty node ends the walk with nothing added.
            if (!node.isNonEmpty())
            {
                return;
            }
            tag = node.byteAt(0);
            if ((tag & 0xFF) == 0xED || (BinaryValueConverter.readUShort(node.copy(), 0) & 0xFFFF) >= 999)
            {
                this.readEntry(data.copy(), node.copy(), items);
                return;
            }
            if ((tag & 0xFF) == 11)
            {
                this.getFirstChild(node.copy()).copyInto(node);
            }
            else if ((tag & 0xFF) == 6)
            {
                this.getNextNode(node.copy()).copyInto(node);
            }
            else
            {
                break;
            }
        }
        // Tags 25 and 27 give separator 1; any other stopping tag gives separator 2.
        if ((tag & 0xFF) == 25 || (tag & 0xFF) == 27)
        {
            this.addEntry(data.copy(), node.copy(), 1, items);
        }
        else
        {
            this.addEntry(data.copy(), node.copy(), 2, items);
        }
    }

    /**
     * Mapped code 1 is a string in the data area at start plus dataLimit plus the node's data
     * offset. With start 100, dataLimit 40 and a data offset of 8, it is read at 148 only if the
     * slice holds more than 148 bytes; otherwise the value is null. Other codes are primitives
     * read at getDataBase inside the node.
     */
    final Object readField(ByteSlice data, ByteSlice node, int code)
    {
        Object value;
        int mapped = CodeMapper.mapCode(code);
        if (mapped == 1)
        {
            int offset = this.getDataOffset(node.copy()) + this.start + this.dataLimit;
            if (data.size() > offset)
            {
                value = BinaryValueConverter.readRemainingString(data.copy(), offset);
            }
            else
            {
                value = null;
            }
        }
        else
        {
            value = RecordReader5.readPrimitive(mapped, node.copy(), this.getDataBase());
        }
        return value;
    }

    /**
     * Parses with no cap on the node count and discards the end position.
     */
    public final Element3 readRecordAt(ByteSlice data, int offset, int index)
    {
        int[] position = {offset};
        return this.parseRecord(data.copy(), position, index, Integer.MAX_VALUE);
    }

    /**
     * position[0] is read as the record start and overwritten with cursor; limit caps how many
     * nodes are collected, and index -1 selects getFirstIndex as the root.
     */
    public final Element3 parseRecord(ByteSlice data, int[] position, int index, int limit)
    {
        this.start = position[0];
        this.cursor = 0;
        this.setRecordMap(new CacheMap<Integer, ByteSlice>(8));
        this.dataLimit = BinaryValueConverter.readUShort(data.copy(), this.getCountOffset() + this.start) & 0xFFFF;
        this.collectEntries(data.copy(), limit);
        // With no nodes collected, the method returns null before any root lookup.
        if (this.getRecordMap().size() == 0)
        {
            return null;
        }
        ItemCollection<Element3> items = new ItemCollection<Element3>();
        ByteSlice root = null;
        if (index == -1)
        {
            root = this.getRecordMap().get_Item(this.getFirstIndex());
        }
        else
        {
            root = this.getRecordMap().get_Item(index);
        }
        this.walkRecords(data.copy(), root.copy(), items);
        position[0] = this.cursor;
        // Only the first top-level item is returned; any further siblings gathered by the walk are
        // dropped.
        return items.size() > 0 ? items.get(0) : null;
    }

    /**
     * Codes 9, 10 and 13 are masked with 0xFFFF to an unsigned int, while 8, 12, 14 and 19 keep
     * what readUShort returns and 15 narrows it to a byte. Codes with no case, such as 11, 18, 20
     * and 21, yield null.
     */
    private static Object readPrimitive(int code, ByteSlice data, int offset)
    {
        Object value = null;
        switch (code)
        {
            case 2:
                value = BinaryValueConverter.readDateTime(data.copy(), offset);
                break;
            case 3:
                value = BinaryValueConverter.readCurrency(data.copy(), offset);
                break;
            case 4:
                value = (BinaryValueConverter.readUShort(data.copy(), offset) & 0xFFFF) == 1;
                break;
            case 5:
                value = BinaryValueConverter.readDouble(data.copy(), offset);
                break;
            case 6:
                value = BinaryValueConverter.readTimeSpan(data.copy(), offset);
                break;
            case 7:
                value = BinaryValueConverter.readDouble(data.copy(), offset);
                break;
            case 8:
                value = BinaryValueConverter.readUShort(data.copy(), offset);
                break;
            case 9:
                value = BinaryValueConverter.readUShort(data.copy(), offset) & 0xFFFF;
                break;
            case 10:
                value = BinaryValueConverter.readUShort(data.copy(), offset) & 0xFFFF;
                break;
            case 12:
                value = BinaryValueConverter.readUShort(data.copy(), offset);
                break;
            case 13:
                value = BinaryValueConverter.readUShort(data.copy(), offset) & 0xFFFF;
                break;
            case 14:
                value = BinaryValueConverter.readUShort(data.copy(), offset);
                break;
            case 15:
                value = (byte) BinaryValueConverter.readUShort(data.copy(), offset);
                break;
            case 16:
                value = BinaryValueConverter.readTimeSpanFromDouble(data.copy(), offset);
                break;
            case 17:
                value = BinaryValueConverter.readInt(data.copy(), offset);
                break;
            case 19:
                value = BinaryValueConverter.readUShort(data.copy(), offset);
                break;
            case 22:
                value = BinaryValueConverter.readInt(data.copy(), offset);
                break;
        }
        return value;
    }

    /**
     * Each element starts with a 2-byte tag. Tag 5 is an 8-byte double. Tag 8 skips 8 bytes and
     * reads a string that advances two bytes per character plus a terminator, so "abc" uses 2+8+8
     * = 18 bytes. Any other tag is a primitive of the array's code in an 8-byte slot.
     */
    private static Object readValueAt(int code, ByteSlice data, int[] position)
    {
        Object value;
        int tag = BinaryValueConverter.readUShort(data.copy(), position[0]);
        position[0] += 2;
        switch (tag)
        {
            case 5:
                value = BinaryValueConverter.readDouble(data.copy(), position[0]);
                position[0] += 8;
                break;
            case 8:
                position[0] += 8;
                {
                    String text = BinaryValueConverter.readRemainingString(data.copy(), position[0]);
                    value = text;
                    position[0] += (text.length() + 1) * 2;
                }
                break;
            default:
                value = RecordReader5.readPrimitive(code, data.copy(), position[0]);
                position[0] += 8;
                break;
        }
        return value;
    }

    /**
     * Tag 7 yields the node's size, tag 1 yields a field of the entry's type or, in mode 12, an
     * array, and an empty node or any other tag gives null.
     */
    private Object readValue(ByteSlice data, ByteSlice node, int offset, int type, int kind)
    {
        Object value;
        if (!node.isNonEmpty())
        {
            return null;
        }
        byte tag = node.byteAt(0);
        if ((tag & 0xFF) == 7)
        {
            value = this.getSize(node.copy());
        }
        else if ((tag & 0xFF) == 1 && kind == 12)
        {
            // Mode 12 stores an array of values at the entry's offset.
            int arrayOffset = this.start + offset + this.getStride();
            return this.readArray(type, data.copy(), arrayOffset);
        }
        else if ((tag & 0xFF) == 1)
        {
            value = this.readField(data.copy(), node.copy(), type);
        }
        else
        {
            value = null;
        }
        return value;
    }

    /**
     * Nodes are taken while a node's end stays within dataLimit, its absolute end stays below the
     * data size, and the limit is not reached. For example, first index 4, stride 12 and dataLimit
     * 40 keep nodes at 4, 16 and 28, and cursor ends at 40.
     */
    private void collectEntries(ByteSlice data, int limit)
    {
        int index = this.getFirstIndex();
        int stride = this.getStride();
        while (index + stride <= this.dataLimit && index + this.start + stride < data.size() && this.getRecordMap().size() < limit)
        {
            ByteSlice entry = data.slice(index + this.start, stride).copy();
            this.getRecordMap().addItem(index, entry.copy());
            index += stride;
            this.cursor = Formatter2.max(this.cursor, index);
        }
    }

    /**
     * After the zero int, an unsigned 16-bit count sits at offset+4 and the elements begin at
     * offset+6; cursor advances to the end of the last element read.
     */
    private Object readArray(int type, ByteSlice data, int offset)
    {
        Object[] items;
        // A non-zero leading int means no array is stored here.
        if (BinaryValueConverter.readInt(data.copy(), offset) != 0)
        {
            return null;
        }
        int count = BinaryValueConverter.readUShort(data.copy(), offset + 4);
        offset += 6;
        items = new Object[count & 0xFFFF];
        int code = CodeMapper.mapCode(type);
        for (int i = 0; i < (count & 0xFFFF); i++)
        {
            int[] position = {offset};
            items[i] = RecordReader5.readValueAt(code, data.copy(), position);
            offset = position[0];
            this.cursor = Formatter2.max(this.cursor, offset);
        }
        return items;
    }
}
