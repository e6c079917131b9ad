/*
 * Plain holder for a compression type code together with a quantization table and a Huffman table.
 * Each getter returns exactly what its setter last stored, without validation, and the fields
 * start as zero and null.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.dicom;

import com.belvovio.comparison.internal.external.engine.cad.runtime.codec.HuffmanTable;
import com.belvovio.comparison.internal.external.engine.cad.runtime.codec.QuantizationTable;

public class Compression {
    // / <summary> Compression type </summary>
    private int type;

    // / <summary> Quantization table </summary>
    private QuantizationTable quantTable;

    // / <summary> Huffman table </summary>
    private HuffmanTable huffmanTable;

    public final int getType() {
        return type;
    }

    /**
     * Any int is accepted; no range is checked here.
     */
    public final void setType(int value) {
        type = value;
    }

    public final QuantizationTable getQuantTable() {
        return quantTable;
    }

    public final void setQuantTable(QuantizationTable value) {
        quantTable = value;
    }

    public final HuffmanTable getHuffmanTable() {
        return huffmanTable;
    }

    public final void setHuffmanTable(HuffmanTable value) {
        huffmanTable = value;
    }
}
