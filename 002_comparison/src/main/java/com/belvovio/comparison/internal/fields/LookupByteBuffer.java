/*
 * Fills a byte buffer by following a row chain from a CodeTable and joining the fixed-size data of
 * each row it finds, taken from an IndexedPalette or a RowSource.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.runtime.BitUtils;
import com.belvovio.comparison.internal.fields.system.core.ArrayUtils;
import com.belvovio.comparison.internal.fields.system.lists.RowSource;

/**
 * extracts the matching data from table's data based on the
 *           information found in key table
 * 		
 */
class LookupByteBuffer extends NamedNode {
    private byte[] buffer;

    public LookupByteBuffer() {
        // The default buffer is 10 zero bytes.
        this(10);
    }

    public LookupByteBuffer(int lempty, CodeTable ldepth, IndexedPalette llevel) {
        // extract the data from index table
        loadBuffer(lempty, ldepth, llevel);
        // set flags
        this.setFlags(BitUtils.toShort(Byte.valueOf((byte) 2), 6));
    }

    /**
     * Allocates ll zero bytes; this and the three-argument constructor set the same flags.
     */
    public LookupByteBuffer(int ll) {
        buffer = new byte[ll];
        this.setFlags(BitUtils.toShort(Byte.valueOf((byte) 2), 6));
    }

    public void loadBuffer(int ppos, CodeTable llevel,
                           IndexedPalette lstate) {
        int[] rows = llevel.resolveChain(ppos);
        // Entry 0's length sets the size of every slot, so each row in the chain must hold at
        // least that many bytes.
        int ll = lstate.getEntry(0).getData().length;
        buffer = new byte[rows.length * ll];
        // Row i lands at offset i*ll: the chain [4, 7, 2] with 8-byte rows gives 24 bytes, with
        // row 7 at bytes 8 to 15.
        for (int i = 0; i < rows.length; i++) {
            ArrayUtils.copy(ArrayUtils.toBuffer(lstate.getEntry(rows[i]).getData()), 0,
                    ArrayUtils.toBuffer(buffer), i * ll,
                    ll);
        }

    }

    public void loadBufferFromRows(int ppos,
                                   CodeTable llevel, RowSource lstate) {
        // A negative position leaves the current buffer as it is.
        if (ppos < 0)
            return;

        int[] rows = llevel.resolveChain(ppos);
        int ll = ((DataRow) lstate.get(0)).getData().length;
        buffer = new byte[rows.length * ll];
        for (int i = 0; i < rows.length; i++) {
            ArrayUtils.copy(ArrayUtils.toBuffer(((DataRow) lstate.get(rows[i]))
                            .getData()), 0,
                    ArrayUtils.toBuffer(buffer), i * ll,
                    ll);
        }
    }

    public byte[] getBuffer() {
        return buffer;
    }

}
