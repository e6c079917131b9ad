/*
 * Turns a byte block of fixed-size linked chunks into a tree of Criterion objects. readEntry
 * slices the block into chunks keyed by their offset, then walks from a start chunk, following the
 * child and sibling links that subclasses decode, and builds test leaves and operation nodes.
 * Subclasses supply the layout: header size, start offset, chunk size and value offset, plus how
 * indexes, offsets and links are read. The data, base offset, record size, cache and visit budget
 * are per-call fields, so one instance must not run two readEntry calls at once.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.WorkbookRecord.BitUtils;
import com.belvovio.comparison.internal.fields.runtime.collections.HashLookupTable;
import com.belvovio.comparison.internal.fields.runtime.collections.ObjectList;
import com.belvovio.comparison.internal.fields.runtime.lang.ArrayUtils;

abstract class ChainedRecordReader {
    private byte[] data;
    private int baseOffset;
    private int recordSize;
    /**
     * Counts how many more chunks may be visited; it starts at the number of cached chunks, so a
     * cycle of links cannot recurse without end.
     */
    private int remainingElements;
    private HashLookupTable<Integer, byte[]> cache;
    protected byte[] getData() { return this.data; }
    protected HashLookupTable<Integer, byte[]> getCache() { return this.cache; }
    protected void setCache(HashLookupTable<Integer, byte[]> value) { this.cache = value; }
    protected Context context;
    
    public ChainedRecordReader(Context context) {
        this.context = context;
    }
    
    /**
     * A startOffset of -1 means begin at getStartOffset(); any other value selects the chunk
     * cached at that offset as the root.
     */
    public Criterion readEntry(byte[] data, int baseOffset, int startOffset) {
        // associate the data with this instance
        this.data = data;
        this.baseOffset = baseOffset;
        // create a new cache for storing all sections by their offset
        setCache(new HashLookupTable<Integer, byte[]>(8));
        // The record size is read as a 16-bit value just past the header, relative to baseOffset,
        // and bounds how far fillCache slices.
        this.recordSize = BitUtils.extract(ByteReader.readInt16(data, this.getHeaderSize() + baseOffset), 8);
        // put all sections in the cache
        this.fillCache();
        if (getCache().size() == 0) {
            return null;
        }
        // each section can be visited at most once
        this.remainingElements = getCache().size();
        // now read the data structures
        ObjectList<Criterion> records = new ObjectList<Criterion>();
        // read the actual data
        this.parseElements(startOffset == -1 ? getCache().get(this.getStartOffset()) : getCache().get(startOffset), records);
        // Only the first top-level criterion is returned; further top-level entries reached
        // through the root's sibling links are built into the list but not returned.
        return records.size() > 0 ? records.get(0) : null;
    }
    
    protected abstract int getHeaderSize();
    
    protected abstract int getStartOffset();
    
    protected abstract int getValueOffset();
    
    protected abstract int readIndex(byte[] data);
    
    protected abstract byte[] getChildData(byte[] currentData);
    
    protected abstract byte[] getSiblingData(byte[] currentData);
    
    protected abstract int readOffset(byte[] data);
    
    protected abstract int getStepSize();
    
    /**
     * Copies chunks of getStepSize() bytes, starting at getStartOffset() and keyed by offset
     * relative to baseOffset; a chunk is taken only if it ends within recordSize and ends before
     * the data's end. Example: start 4, step 12, recordSize 40 and enough data give chunks at 4,
     * 16 and 28; the next, at 40, would end at 52 and is not taken.
     */
    private void fillCache() {
        int offset = this.getStartOffset();
        int chunkSize = this.getStepSize();
        while (offset + chunkSize <= this.recordSize && offset + this.baseOffset + chunkSize < getData().length) {
            byte[] o = new byte[chunkSize];
            ArrayUtils.copy(ArrayUtils.asArray(getData()), offset + baseOffset, ArrayUtils.asArray(o), 0, chunkSize);
            getCache().put(offset, o);
            offset += chunkSize;
        }
    }
    
    /**
     * Each call uses one unit of the visit budget and stops on a null chunk or a spent budget. The
     * head byte picks the kind: a test leaf, a pure child or sibling hop that adds no node, or an
     * operation node of kind 1 or 2.
     */
    private void parseElements(byte[] data, ObjectList<Criterion> parameters) {
        if (data == null || this.remainingElements <= 0) {
            return;
        }
        this.remainingElements--;
        byte head = data[0];
        // The test-leaf check runs first, so a head matching 237 or a first 16-bit value reaching
        // 999 after coerce wins over all the other cases.
        if (BitUtils.extract(head, 6) == 237 || BitUtils.coerce(ByteReader.readInt16(data, 0), 8) >= 999) {
            // individual item
            this.parseTestElement(data, parameters);
        }
        else if (BitUtils.extract(head, 6) == 11) {
            // dives in
            this.parseElements(this.getChildData(data), parameters);
        }
        else if (BitUtils.extract(head, 6) == 6) {
            // skips along
            this.parseElements(this.getSiblingData(data), parameters);
        }
        else if (BitUtils.extract(head, 6) == 25 || BitUtils.extract(head, 6) == 27) {
            // Heads 25 and 27 make operation 1; every other unmatched head falls through to
            // operation 2.
            this.parseOperation(data, 1, parameters);
        }
        else {
            this.parseOperation(data, 2, parameters);
        }
    }
    
    /**
     * A test leaf owns a chain of three chunks: its child holds the field index, the child's
     * sibling the first value and the next sibling the second value. The test code is the
     * extracted first 16-bit value minus 999, so 1002 gives 3.
     */
    private void parseTestElement(byte[] data, ObjectList<Criterion> parameters) {
        Criterion filterParameter = new Criterion();
        byte[] implicitChild = this.getChildData(data);
        byte[] leftChild = this.getSiblingData(implicitChild);
        byte[] rightChild = this.getSiblingData(leftChild);
        filterParameter.setTest(BitUtils.extract(ByteReader.readInt16(data, 0), 8) - 999);
        filterParameter.setField(this.readIndex(implicitChild));
        // Both values are decoded with the field index so readTypedValue can pick the reader that
        // matches the field's type.
        filterParameter.getValues()[0] = this.readValue(leftChild, filterParameter.getField());
        filterParameter.getValues()[1] = this.readValue(rightChild, filterParameter.getField());
        parameters.add(filterParameter);
        // skip
        this.parseElements(this.getSiblingData(data), parameters);
    }
    
    /**
     * The node is added before its children are parsed, so list order follows chain order;
     * children go into the node's own list and siblings into the caller's list.
     */
    private void parseOperation(byte[] data, int operation, ObjectList<Criterion> parameters) {
        Criterion filterParameter = new Criterion();
        filterParameter.setOperation(operation);
        parameters.add(filterParameter);
        this.parseElements(this.getChildData(data), filterParameter.getChildren());
        // skip
        this.parseElements(this.getSiblingData(data), parameters);
    }
    
    /**
     * Returns null for a missing chunk. Head 7 marks a reference read through readIndex, head 1 a
     * literal decoded by field type, and any other head goes to readUnknownValue, which yields
     * null.
     */
    private Object readValue(byte[] data, int fieldClass) {
        if (data == null) {
            return null;
        }
        byte leader = data[0];
        Object retval = null;
        if (BitUtils.extract(leader, 6) == 7) {
            retval = BitUtils.wrap(this.readIndex(data));
        }
        else if (BitUtils.extract(leader, 6) == 1) {
            retval = this.readTypedValue(data, fieldClass);
        }
        else {
            retval = this.readUnknownValue(data);
        }
        return retval;
    }
    
    /**
     * CfTypeMapper.mapType turns the field index into a type code that selects the reader, and
     * codes not listed leave the value null. Apart from code 1, each reader reads from the current
     * chunk at getValueOffset().
     */
    private Object readTypedValue(byte[] data, int fieldClass) {
        Object value = null;
        switch (CfTypeMapper.mapType(fieldClass)) {
            case 1: {
                // Code 1 stores a pointer instead of the value: text is decoded from the whole
                // block at recordSize + baseOffset + pointer, past the chunked area (e.g. 200 + 0
                // + 16 = 216), and is null when that offset is at or past the block's end.
                int ptr = this.readOffset(data);
                int offset = this.recordSize + this.baseOffset + ptr;
                value = getData().length > offset ? ByteReader.decodeFrom(getData(), offset) : null;
                break;
            }
            case 2:
                value = BitUtils.wrap(ByteReader.readContextValue(data, this.getValueOffset(), this.context));
                break;
            case 3:
                value = BitUtils.wrap(ByteReader.readPercent(data, this.getValueOffset()));
                break;
            case 4:
                // Code 4 becomes true only when coerce yields exactly 1.
                value = BitUtils.wrap(BitUtils.coerce(ByteReader.readInt16(data, this.getValueOffset()), 8) == 1);
                break;
            case 5:
                value = BitUtils.wrap(ByteReader.readDouble(data, this.getValueOffset()));
                break;
            case 6:
                value = BitUtils.wrap(ByteReader.readSpan(data, this.getValueOffset()));
                break;
            case 7:
                value = BitUtils.wrap(ByteReader.readDouble(data, this.getValueOffset()));
                break;
            case 8:
            case 12:
                value = BitUtils.wrap(ByteReader.readInt16(data, this.getValueOffset()));
                break;
            case 9:
                value = BitUtils.wrap(BitUtils.extract(ByteReader.readInt16(data, this.getValueOffset()), 8));
                break;
            case 10:
                value = BitUtils.wrap(BitUtils.extract(ByteReader.readInt16(data, this.getValueOffset()), 8));
                break;
            case 13:
                value = BitUtils.wrap(BitUtils.extract(ByteReader.readInt16(data, this.getValueOffset()), 8));
                break;
            case 14:
            case 19:
                value = BitUtils.wrap(ByteReader.readInt16(data, this.getValueOffset()));
                break;
            case 15:
                value = BitUtils.wrap(BitUtils.extract(ByteReader.readInt16(data, this.getValueOffset()), 8));
                break;
            case 16:
                value = BitUtils.wrap(ByteReader.readDurationSpan(data, this.getValueOffset()));
                break;
            case 17:
                value = BitUtils.wrap(ByteReader.readInt32(data, this.getValueOffset()));
                break;
            case 22:
                value = BitUtils.wrap(ByteReader.readInt32(data, this.getValueOffset()));
                break;
            default:
                break;
        }
        return value;
    }
    
    private Object readUnknownValue(byte[] data) {
        return null;
    }
}
