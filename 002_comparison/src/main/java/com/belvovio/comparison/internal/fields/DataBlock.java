/*
 * Pairs an integer tag with a byte array; two blocks are equal when their tags match and their
 * bytes match one by one.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.runtime.BitUtils;

class DataBlock {
    private int tag;
    private byte[] data;

    public DataBlock(int tag, byte[] data) {
        this.tag = tag;
        this.data = data;
    }
    public byte[] getData() {
        return this.data;
    }


    /**
     * A null array counts as length 0, so under equals it matches an empty array with the same
     * tag.
     */
    public int getLength() {
        if (data == null)
            return 0;
        return this.data.length;
    }

    public boolean equals(Object obj) {
        // If the cast yields null, equality falls back to Object.equals identity.
        DataBlock datarow = BitUtils.cast(obj, DataBlock.class);
        if (datarow != null) {
            if (tag == datarow.tag && this.getLength() == datarow.getLength()) {
                for (int i = 0; i < this.getLength(); i++) {
                    if (BitUtils.toInt(Byte.valueOf(this.data[i]), 6) != BitUtils.toInt(Byte.valueOf(datarow.data[i]), 6)) {
                        return false;
                    }
                }
            } else
                return false;
        } else
            return super.equals(obj);

        return true;
    }

    public int hashCode() {
        return super.hashCode();
    }
}
