/*
 * Decodes the Huffman-coded 8x8 blocks of a sequential DCT scan, one MCU per decodeBlocks call.
 * prepareTables must run first. It matches the scan's DC and AC tables to each scan slot and
 * resets the restart count and bit buffer. decodeBlocks reads symbols through the shared bit
 * buffer and decodeValue, adds each DC difference to a per-component prediction, and places AC
 * values in natural order. handleRestart runs whenever a restart interval has been used up.
 */
package com.belvovio.comparison.internal.c.a.cd.f.huffman;

import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.f.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.f.render2.HuffmanTable;
import com.belvovio.comparison.internal.c.a.cd.f.render2.ColorComponent;
import com.belvovio.comparison.internal.c.a.cd.f.render2.RenderContext;
import com.belvovio.comparison.internal.c.a.cd.f.rZ.ZigZag;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Implements huffman decoder for base dct.
 */
public  class HuffmanDecoder extends HuffmanDecoderBase {

    /**
     * Indexed by position within the scan (0..9), not by table id.
     */
    private final HuffmanTable[] acTables;
    private final HuffmanTable[] dcTables;
    /**
     * MCUs left before the next restart marker is expected, reloaded from getMcuY (the restart
     * interval) after each marker.
     */
    private int restartsRemaining;
    /**
     * Bit buffer carried from one MCU to the next. Each call works on a copy and writes it back on
     * success and on error.
     */
    private BitState savedBitState;

    public HuffmanDecoder(RenderContext scanDecoder) {
        super(scanDecoder);
        this.scanState = scanDecoder;
        dcTables = new HuffmanTable[10];
        acTables = new HuffmanTable[10];
        restartsRemaining = this.scanState.getMcuY();
        savedBitState = new BitState();

    }


    /**
     * Decodes the blocks of one MCU.
     *
     * @return the number of decoded blocks, or -1 on error.
     */
    @Override
    public int decodeBlocks(short[][] data) {
        // With a nonzero interval of 2, MCUs 1 and 2 decode directly, and MCU 3 first reads a
        // marker.
        if (scanState.getMcuY() != 0 && restartsRemaining == 0) {
            handleRestart();
        }

        final int[] componentIndices = scanState.getQuantTable().getComponentIndices();
        final int componentsInScan = scanState.getQuantTable().getComponentCount();

        final int[] naturalOrder = ZigZag.NATURAL_ORDER;
        // make copy
        BitState bitState = savedBitState.snapshot();


        // Single-element array used as decodeValue's output slot for the symbol.
        int[] x = {0}; // used for decode
        for (int component = 0; component < componentsInScan; component++) {
            final short[] blockData = data[component];
            x[0] = 0;
            boolean decodeError = !decodeValue(dcTables[component], x, bitState);
            int s = x[0];
            if (decodeError) {
                bitState.copyTo(savedBitState);
                return -1;
            }

            int value = 0;
            // s is the DC size category, so s bits follow. With s = 3, bits 010 give 2, and
            // extendSign maps 2 to -5.
            if (s != 0) {
                if (!ensureBits(s, bitState)) {
                    bitState.copyTo(savedBitState);
                    return -1;
                }

                value = receiveBits(s, bitState);
                value = extendSign(value, s);
            }

            int componentIndex = componentIndices[component];
            // The decoded value is a difference from the previous DC of the same frame component.
            // componentIndices maps the scan slot to that component.
            int coefficient = value + dcPredictions[componentIndex];
            dcPredictions[componentIndex] = coefficient;
            blockData[0] =(short) coefficient;


            // k is the zigzag position. The high nibble of each AC symbol is a zero run and the
            // low nibble is a bit size.
            for (int k = 1; k < 64; k++) {
                x[0] = coefficient;
                decodeError = !decodeValue(acTables[component], x, bitState);
                s = x[0];
                if (decodeError) {
                    bitState.copyTo(savedBitState);
                    return -1;
                }
                int r = s >> 4;
                s &= 0x0f;
                if (s != 0) {
                    // Skipped positions are not written, so data must come in zeroed.
                    k += r;
                    if (!ensureBits(s, bitState)) {
                        bitState.copyTo(savedBitState);
                        return -1;
                    }
                    value = receiveBits(s, bitState);
                    value = extendSign(value, s);
                    // Math.min keeps the index inside the 64-entry order table even if runs push k
                    // past 63.
                    blockData[naturalOrder[Math.min(k, 63)]] = (short) value;
                } else if (r != 15) {
                    // Size 0 with run 0 marks end of block, and the rest stay zero. Run 15 with
                    // size 0 skips 16 positions (15 here plus the loop's k++).
                    break;
                } else {
                    k += 15;
                }
            }
        }
        bitState.copyTo(savedBitState);
        restartsRemaining--;
        return componentsInScan;
    }

    /**
     * Selects the dc and ac tables of the scan components and resets the decoder state.
     */
    @Override
    public void prepareTables() {
        final int componentsInScan = scanState.getQuantTable().getComponentCount();
        final int[] componentIndices = getScanState().getQuantTable().getComponentIndices();
        ColorComponent[] components = scanState.getFrameHeader().getComponents();

        for (int i = 0; i < componentsInScan; i++) {
            int componentIndex = componentIndices[i];
            ColorComponent component = components[componentIndex];

            Iterator iterator = scanState.getSamples().getTables().iterator();
            try {
                while (iterator.hasNext()) {
                    HuffmanTable table = (HuffmanTable) iterator.next();
                    // Table class 1 is AC and any other class is DC. If several tables match an
                    // id, the last one in the list wins.
                    if ((table.getTableClass() & 0xff) == 1) {
                        if ((table.getTableId() & 0xff) == (component.getAcTableId() & 0xff)) {
                            acTables[i] = table;
                        }
                    } else {
                        if ((table.getTableId() & 0xff) == (component.getDcTableId() & 0xff)) {
                            dcTables[i] = table;
                        }
                    }
                }
            } finally {
                // The iterator is disposed even if a cast fails.
                if (TypeUtils.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

        }
        restartsRemaining = scanState.getMcuY();
        savedBitState = new BitState();
    }

    /**
     * Reads the restart marker and resets the decoder state.
     */
    private void handleRestart() {
        // Discarding buffered bits re-aligns the bit reader to the byte after the marker.
        savedBitState.bitCount = 0;
        restartsRemaining = scanState.getMcuY();
        byte b = reader.readMarker();
        // RST0..RST7 markers
        if ((b & 0xff) >= 208 && (b & 0xff) <= 215) {
            // Only RST0..RST7 (208..215) are accepted. They reset every DC prediction to zero, and
            // any other marker aborts the scan.
            Arrays.fill(dcPredictions, (byte) 0);
        } else {
            throw new ParseException2("Invalid jpeg marker");
        }

    }

}
