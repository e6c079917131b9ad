/*
 * Decodes Huffman-coded DC values, one per scan component, by reading a category through the base
 * class bit reader and sign-extending the extra bits that follow. prepareTables must run first: it
 * binds each scan component's table from the scan's sample collection into an array indexed by
 * table id, and it starts a fresh BitState that decodeFirst and decodeAll then share. The
 * block-based decodeBlocks entry point is not supported and throws.
 */
package com.belvovio.comparison.internal.shaded.imaging.codecs.core.huffman;

import com.belvovio.comparison.internal.shaded.imaging.codecs.core.exceptions.NotSupportedException;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.f.render2.ColorComponent;
import com.belvovio.comparison.internal.shaded.imaging.codecs.core.render2.HuffmanTable;
import com.belvovio.comparison.internal.shaded.imaging.codecs.core.render2.LayoutItem;
import com.belvovio.comparison.internal.c.a.cd.f.render2.RenderContext;
import com.belvovio.comparison.internal.shaded.imaging.codecs.core.runtime.TypeCheck;

import java.util.Iterator;

public class DcFirstDecoder extends HuffmanDecoderBase {
    
    /**
     * Indexed by table id masked to 0..255, so ids must be below 10 to fit.
     */
    private final HuffmanTable[] tables = new HuffmanTable[10];
    private BitState bitState = new BitState();

    public DcFirstDecoder(RenderContext context) {
        super(context);
    }

    @Override
    public int decodeBlocks(short[][] blocks) {
        throw new NotSupportedException();
    }

    @Override
    public void prepareTables() {
        int cnt = this.scanState.getQuantTable().getComponentCount();
        for (int i = 0; i < cnt; i++) {
            int k = this.getScanState().getQuantTable().getComponentIndices()[i];
            ColorComponent comp = this.scanState.getFrameHeader().getComponents()[k];
            Iterator iterator = this.scanState.getSamples().values().iterator();
            try {
                while (iterator.hasNext()) {
                    HuffmanTable table = (HuffmanTable) iterator.next();
                    // The first table in the collection whose id matches is bound and later
                    // duplicates are ignored; a component with no match leaves its slot as it was.
                    if ((table.getTableId() & 255) == (comp.getTableId() & 255)) {
                        this.tables[comp.getTableId() & 255] = table;
                        break;
                    }
                }
            } finally {
                if (TypeCheck.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        // Replacing the BitState drops whatever the previous scan's bit state held.
        this.bitState = new BitState();
    }

    public boolean decodeFirst(short[] data) {
        int k = this.scanState.getQuantTable().getComponentIndices()[0];
        ColorComponent dComp = this.scanState.getFrameHeader().getComponents()[k];
        return this.decodeDc(data, this.tables[dComp.getTableId() & 255]);
    }

    public boolean decodeAll(short[] data) {
        LayoutItem qt = this.scanState.getQuantTable();
        int tableCnt = qt.getComponentCount();
        short[] dd = new short[]{0};
        for (int i = 0; i < tableCnt; ++i) {
            int k = qt.getComponentIndices()[i];
            ColorComponent comp = this.scanState.getFrameHeader().getComponents()[k];
            dd[0] = 0;
            boolean success = this.decodeDc(dd, this.tables[comp.getTableId() & 255]);
            short dc = dd[0];
            // On failure, entries already written for earlier components stay in data.
            if (!success) return false;
            data[i] = dc;
        }
        return true;
    }

    private boolean decodeDc(short[] data, HuffmanTable table) {
        int[] c = new int[]{0};
        // The decoded symbol is the bit-length category; e.g. v = 3 makes the next step read three
        // extra bits.
        boolean success = this.decodeValue(table, c, this.bitState);
        int v = c[0];
        if (!success) return false;
        int avl = 0;
        // categories 0 and 16 carry no extra bits
        if (v != 0 && v != 16) {
            success = this.ensureBits(v, this.bitState);
            if (!success) {
                return false;
            }
            avl = this.receiveBits(v, this.bitState);
        }
        // No prediction is added, so data[0] holds only the sign-extended extra bits; a category
        // of 0 or 16 passes avl = 0.
        data[0] = (short) this.extendSign(avl, v);
        return true;
    }
}
