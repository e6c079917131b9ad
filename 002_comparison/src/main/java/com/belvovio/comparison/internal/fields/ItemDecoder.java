/*
 * Serves as the base for decoders that turn a byte source into a list of NodeImpl items, with two
 * abstract entry points and a shared item list that subclasses set and read.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.collections.ObjectList;

abstract class ItemDecoder {
    private ObjectList<NodeImpl> items;
    protected ObjectList<NodeImpl> getItems() { return this.items; }
    protected void setItems(ObjectList<NodeImpl> value) { this.items = value; }
    
    public abstract ObjectList<NodeImpl> decodeItems(byte[] source);
    
    public abstract ObjectList<NodeImpl> decodeAltItems(byte[] source);
    
    /**
     * Returns each set bit's position plus startingOffset, lowest bit first. E.g. container 5
     * (bits 0 and 2) with start 10 gives [10, 12], and 0 gives an empty list; all 64 bits are
     * tested, including the sign bit.
     */
    protected ObjectList<Integer> expandBitFlags(int startingOffset, long container) {
        ObjectList<Integer> expansion = new ObjectList<Integer>();
        long k = 1;
        for (long i = 0; i < 64; i++) {
            if ((container & k) != 0) {
                expansion.add((int)i + startingOffset);
            }
            k <<= 1;
        }
        return expansion;
    }
}
