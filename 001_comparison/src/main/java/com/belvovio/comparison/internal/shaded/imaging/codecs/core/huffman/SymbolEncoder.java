/*
 * Gathers bit-length category counts for values per table id, builds Huffman tables from those
 * counts, and writes values as a category code followed by the value's low bits through the raw
 * data writer. The calls depend on order. allocateFrequencies creates the histograms that
 * countValues and countDc fill, and buildTables turns them into one table per distinct id.
 * bindTables takes the tables to encode with from the line buffer's list, and encodeValues and
 * encodeDc then use them. Component and table lookups go through the encoder state's current item
 * and frame header.
 */
package com.belvovio.comparison.internal.shaded.imaging.codecs.core.huffman;

import com.belvovio.comparison.internal.shaded.imaging.codecs.core.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.shaded.imaging.codecs.core.render2.CadFormat;
import com.belvovio.comparison.internal.c.a.cd.f.render2.ColorComponent;
import com.belvovio.comparison.internal.shaded.imaging.codecs.core.render2.HuffmanTable;
import com.belvovio.comparison.internal.shaded.imaging.codecs.core.render2.LayoutItem;
import com.belvovio.comparison.internal.c.a.cd.f.render2.RenderState;
import com.belvovio.comparison.internal.shaded.imaging.codecs.core.runtime.TypeCheck;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class SymbolEncoder {
    
    /**
     * Holds frequencies for each table and symbol.
     */
    private final long[][] frequencies = new long[4][];
    /**
     * Holds the Huffman table bound to each table id.
     */
    private final HuffmanTable[] tables = new HuffmanTable[4];
    private final CadFormat rawDataWriter;
    private final RenderState encoderState;

    public SymbolEncoder(RenderState encoderState, CadFormat rawDataWriter) {
        if (encoderState == null) {
            throw new ArgumentNullException("encoderState");
        }
        if (rawDataWriter == null) {
            throw new ArgumentNullException("rawDataWriter");
        }
        this.encoderState = encoderState;
        this.rawDataWriter = rawDataWriter;
    }

    public void allocateFrequencies() {
        LayoutItem item = this.encoderState.getCurrentItem();
        for (int i = 0; i < item.components.length; i++) {
            int k = this.encoderState.getFrameHeader().getComponents()[item.components[i]].getTableId() & 255;
            // An existing histogram is kept, so counts add up across items that share a table id.
            if (this.frequencies[k] == null) {
                // 257 slots leave room for every category, since a short's magnitude needs at most
                // 16 bits.
                this.frequencies[k] = new long[257];
            }
        }
    }

    public void countValues(short[] dst) {
        LayoutItem itme = this.encoderState.getCurrentItem();
        // Counts the first getDepth values of dst, each against the table of the matching scan
        // component.
        for (int i = 0; i < this.encoderState.getDepth(); i++) {
            int k = itme.getComponentIndices()[i];
            ColorComponent component = this.encoderState.getFrameHeader().getComponents()[k];
            long[] tableFrequencies = this.frequencies[component.getTableId() & 255];
            SymbolEncoder.countValue(dst[i], tableFrequencies);
        }
    }

    /**
     * DC values are counted against the table of the current item's first component.
     */
    public void countDc(short dc) {
        int k = this.encoderState.getCurrentItem().getComponentIndices()[0];
        ColorComponent dComp = this.encoderState.getFrameHeader().getComponents()[k];
        long[] freqs = this.frequencies[dComp.getTableId() & 255];
        SymbolEncoder.countValue(dc, freqs);
    }

    public HuffmanTable[] buildTables() {
        ItemList tables = new ItemList();
        boolean[] handledTables = new boolean[4];
        LayoutItem currentItem = this.encoderState.getCurrentItem();
        for (int i = 0; i < currentItem.components.length; i++) {
            int k = currentItem.components[i];
            byte tableId = this.encoderState.getFrameHeader().getComponents()[k].getTableId();
            // Components sharing a table id get one table, built from their shared histogram.
            if (handledTables[tableId & 255]) continue;
            HuffmanTable newTable = EntropyEncoderBase.buildHuffmanTable(this.frequencies[tableId & 255]);
            // Every table built here is marked class 0.
            newTable.setTableClass((byte) 0);
            newTable.setTableId(tableId);
            tables.addItem(newTable);
            handledTables[tableId & 255] = true;
        }
        return (HuffmanTable[]) tables.toArray(new HuffmanTable[0]);
    }

    public void bindTables() {
        for (int i = 0; i < this.encoderState.getDepth(); i++) {
            int k = this.encoderState.getCurrentItem().getComponentIndices()[i];
            ColorComponent component = this.encoderState.getFrameHeader().getComponents()[k];
            Iterator iterator = this.encoderState.getLineBuffer().getTables().iterator();
            try {
                while (iterator.hasNext()) {
                    HuffmanTable table = (HuffmanTable) iterator.next();
                    // Null entries and tables with other ids are skipped; the first match is
                    // bound.
                    if (table == null || (table.getTableId() & 255) != (component.getTableId() & 255)) continue;
                    this.tables[component.getTableId() & 255] = table;
                    break;
                }
            } finally {
                if (TypeCheck.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }

    public void flush() {
        this.rawDataWriter.flush();
    }

    /**
     * Value i is encoded with the table of the i-th scan component, so length must not exceed the
     * current item's component count.
     */
    public final void encodeValues(short[] values, int length) {
        int[] c = this.encoderState.getCurrentItem().getComponentIndices();
        ColorComponent[] deb = this.encoderState.getFrameHeader().getComponents();
        for (int i = 0; i < length; i++) {
            ColorComponent comp = deb[c[i]];
            this.encodeValue(values[i], this.tables[comp.getTableId() & 255]);
        }
    }

    public void encodeDc(short dc) {
        int k = this.encoderState.getCurrentItem().getComponentIndices()[0];
        ColorComponent dComp = this.encoderState.getFrameHeader().getComponents()[k];
        this.encodeValue(dc, this.tables[dComp.getTableId() & 255]);
    }

    // counts how often each bit-length category occurs
    private static void countValue(short acValue, long[] frequency) {
        // The category is the bit length of the magnitude and is 0 for zero; e.g. -5 gives 3 and
        // increments counts[3].
        int temp = acValue;
        if (temp < 0) {
            temp = -temp;
        }
        int bits = 0;
        while (temp != 0) {
            ++bits;
            temp >>= 1;
        }
        long[] counts = frequency;
        int n = bits;
        counts[n] = counts[n] + 1L;
    }

    private void encodeValue(short acValue, HuffmanTable table) {
        // Negative values write the low bits of value minus one; e.g. -3 gives category 2 and temp
        // -4, whose two low bits are 00, while 3 writes 11.
        int temp = acValue;
        int value = acValue;
        if (value < 0) {
            value = -value;
            --temp;
        }
        int bits = 0;
        while (value != 0) {
            ++bits;
            value >>= 1;
        }
        // The category's code is written first, and category 0 writes nothing more.
        this.rawDataWriter.writeBits(table.getCodes()[bits], table.getCodeLengths()[bits]);
        if (bits != 0) {
            this.rawDataWriter.writeBits(temp, bits);
        }
    }
}
