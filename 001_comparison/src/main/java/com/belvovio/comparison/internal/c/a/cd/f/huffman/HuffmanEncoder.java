/*
 * Huffman-encodes the 8x8 blocks of a sequential DCT scan in two passes that share per-component
 * DC state. In the statistics pass, startStatistics allocates frequency arrays per table id and
 * countSymbols tallies DC categories and AC run/size symbols per MCU. buildTables then turns the
 * counts into optimal tables. In the output pass, initTables picks the tables from the line buffer
 * by id and resets DC and restart state. encodeBlocks writes each MCU's codes, inserting RST
 * markers every getSampleCount MCUs, and flush pushes out the remaining bits.
 */
package com.belvovio.comparison.internal.c.a.cd.f.huffman;

import com.belvovio.comparison.internal.codec.errors.resource.TopologyRasterizer;
import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.f.OverflowException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringExtensions;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.c.a.cd.f.render2.CadFormat;
import com.belvovio.comparison.internal.c.a.cd.f.render2.LayoutItem;
import com.belvovio.comparison.internal.c.a.cd.f.render2.HuffmanTable;
import com.belvovio.comparison.internal.c.a.cd.f.render2.ColorComponent;
import com.belvovio.comparison.internal.c.a.cd.f.render2.RenderState;
import com.belvovio.comparison.internal.c.a.cd.f.rZ.ZigZag;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Implements huffman encoder for base dct.
 */
public class HuffmanEncoder extends EntropyEncoderBase {


    /**
     * Initializes a new instance of the class.
     *
     * @param encoderState    The encoder state.
     * @param rawDataWriter The writer.
     */
    public HuffmanEncoder(RenderState encoderState, CadFormat rawDataWriter) {
        // The bit depth sets how many bits a DC difference or AC value may need. Without a color
        // table, 8 bits is assumed, and any depth other than 8 or 12 is rejected.
        super(encoderState, rawDataWriter);
        int bits = 8;
        if (encoderState.getColorTable() != null) {
            bits = encoderState.getColorTable().getBitsPerSample() & 0xff;
        }
        if (bits == 8) {
            maxDcBits = maxDcBits8;
            maxAcBits = maxAcBits8;
        } else if (bits == 12) {
            maxDcBits = maxDcBits12;
            maxAcBits = maxAcBits12;
        } else {
            throw new OverflowException2("Jpeg DCT supports only 8 or 12 bits per sample.");
        }
    }
    // The last dc coefficient.
    private final int[] lastDc = new int[10];

    //The ac frequencies.
    private final long[][] acFreqs = new long[4][];

    //The ac huff tables.
    private final HuffmanTable[] acHuffTables = new HuffmanTable[4];

    //The dc frequencies.
    private final long[][] dcFreqs = new long[4][];

    //The dc huff tables.
    private final HuffmanTable[] dcHuffTables = new HuffmanTable[4];

    /**
     * Cycles 0..7 and selects RST0..RST7.
     */
    private int restartMarkerIndex;
    /**
     * MCUs left before a restart marker, counted only when getSampleCount is nonzero.
     */
    private int restartsRemaining;

    //The Maximum DC bits.
    private final int maxDcBits;
    //The Maximum AC bits.
    private final int maxAcBits;

    //region EntropyEncoder Methods

    /**
     * Build the array of huffman tables.
     *
     * @return The array of the {@link HuffmanTable} objects.
     */
    @Override
    public HuffmanTable[] buildTables() {
        ItemList<HuffmanTable> huffmanTables = new ItemList<>();

        // Table ids are used as indices, so they must be 0..3. Each id yields one table even when
        // several components share it.
        boolean[] dcUsed = new boolean[4];
        boolean[] acUsed = new boolean[4];
        LayoutItem currentItem = getEncoderState().getCurrentItem();

        for (int i = 0; i < currentItem.componentIds.length; i++) {
            byte dcId = getEncoderState().getFrameHeader().getComponents()[currentItem.componentIds[i]].getDcTableId();
            byte acId = getEncoderState().getFrameHeader().getComponents()[currentItem.componentIds[i]].getAcTableId();
            if (!dcUsed[dcId & 0xff]) {
                // buildHuffmanTable merges counts in place, so after this call the frequency array
                // no longer holds the tallies. startStatistics must have allocated it for this id.
                HuffmanTable table = buildHuffmanTable(dcFreqs[dcId & 0xff]);
                table.setTableClass((byte) 0);
                table.setTableId(dcId);
                huffmanTables.addItem(table);
                dcUsed[dcId & 0xff] = true;
            }

            if (!acUsed[acId & 0xff]) {
                HuffmanTable table = buildHuffmanTable(acFreqs[acId & 0xff]);
                table.setTableId(acId);
                table.setTableClass((byte) 1);
                huffmanTables.addItem(table);
                acUsed[acId & 0xff] = true;
            }
        }
        HuffmanTable[] result = new HuffmanTable[0];
        result = huffmanTables.toArray(result);
        return result;
    }

    /**
     * Encodes the blocks of jpeg encoded data to output stream.
     *
     * @param data The array of values.
     */
    @Override
    public void encodeBlocks(short[][] data) {
        RenderState encoderState = getEncoderState();
        int componentsInScan = encoderState.getDepth();
        final int[] componentIndices = encoderState.getCurrentItem().getComponentIndices();
        ColorComponent[] components = encoderState.getFrameHeader().getComponents();

        int cc;
        // With getSampleCount 2 and initTables having set the count to 2, MCUs 1 and 2 are written
        // plainly. MCU 3 is preceded by RST0, and MCU 5 by RST1.
        if (encoderState.getSampleCount() != 0 && restartsRemaining == 0) {
            writeRestartMarker(restartMarkerIndex);
        }
        for (int i = 0; i < componentsInScan; i++) {

            ColorComponent component = components[componentIndices[i]];

            // The previous DC comes from the component's own index, so interleaved components keep
            // separate predictions.
            encodeBlock(
                    data[i],
                    lastDc[cc = component.getIndex() & 0xff],
                    dcHuffTables[component.getDcTableId() & 0xff],
                    acHuffTables[component.getAcTableId() & 0xff]);
            // Stores the raw DC, not the difference, because the next block encodes against it.
            lastDc[cc] = data[i][0];
        }

        // The count is reloaded only after a marker was written before this MCU, and then
        // decremented for this MCU.
        if (encoderState.getSampleCount() != 0 && restartsRemaining == 0) {
            restartsRemaining = encoderState.getSampleCount();
            restartMarkerIndex++;
            restartMarkerIndex = restartMarkerIndex & 0x07;
        }
        if (encoderState.getSampleCount() != 0) {
            restartsRemaining--;
        }
    }

    /**
     * Ends the huffman encoder.
     */
    @Override
    public void flush() {
        // Pads and writes any bits still held by the writer. It must run once after the last MCU.
        rawDataWriter.flushBits();
    }

    /**
     * Collects frequencies of huffman symbols.
     *
     * @param data The array of values.
     */
    @Override
    public void countSymbols(short[][] data) {
        RenderState encoderState = getEncoderState();
        int componentsInScan = encoderState.getDepth();
        final int[] componentIndices = encoderState.getCurrentItem().getComponentIndices();
        ColorComponent[] components = encoderState.getFrameHeader().getComponents();
        // encodeBlocks resets lastDc at each restart marker, so the count does too.
        if (encoderState.getSampleCount() != 0 && restartsRemaining == 0) {
            Arrays.fill(lastDc, 0);
            restartsRemaining = encoderState.getSampleCount();
        }
        for (int i = 0; i < componentsInScan; i++) {
            int componentIndex = componentIndices[i];
            long[] tDCFreq = dcFreqs[components[componentIndex].getDcTableId() & 0xff];
            long[] tACFreq = acFreqs[components[componentIndex].getAcTableId() & 0xff];
            // The same category rules as encodeBlock are applied here, so every symbol the encoder
            // writes has a count.
            countBlockSymbols(data[i], lastDc[componentIndex], tDCFreq, tACFreq);
            lastDc[componentIndex] = data[i][0];
        }
        if (encoderState.getSampleCount() != 0) {
            restartsRemaining--;
        }
    }

    /**
     * Initialize tables and properties before using.
     */
    @Override
    public void initTables()
    {
        for (int i = 0; i < getEncoderState().getDepth(); i++) {
            HuffmanTable table;
            int componentIndex = getEncoderState().getCurrentItem().getComponentIndices()[i];
            final ColorComponent component = getEncoderState().getFrameHeader().getComponents()[componentIndex];
            Iterator iterator = getEncoderState().getLineBuffer().getTables().iterator();
            try {
                while (iterator.hasNext()) {
                    table = (HuffmanTable) iterator.next();
                    if ((table.getTableClass() & 0xff) == 1) {
                        if (table.getTableId() == component.getAcTableId()) {
                            acHuffTables[component.getAcTableId() & 0xff] = table;
                        }
                    } else {
                        if (table.getTableId() == component.getDcTableId()) {
                            dcHuffTables[component.getDcTableId() & 0xff] = table;
                        }
                    }
                }
            } finally {
                if (TypeUtils.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        Arrays.fill(lastDc, 0);
        // A zero or negative sample count leaves restartsRemaining as it was, and encodeBlocks
        // then writes no markers.
        if (getEncoderState().getSampleCount() > 0) {
            restartsRemaining = getEncoderState().getSampleCount();
        }

    }

    /**
     * Allocates the frequency tables of the current scan and resets the dc values.
     */
    @Override
    public void startStatistics()
    {

        int i;
        LayoutItem layout = getEncoderState().getCurrentItem();
        // Arrays are allocated only once per table id, so counts from components sharing a table
        // accumulate together.
        for (i = 0; i < layout.componentIds.length; i++) {
            if (dcFreqs[getEncoderState().getFrameHeader().getComponents()[layout.componentIds[i]].getDcTableId() & 0xff] == null) {
                dcFreqs[getEncoderState().getFrameHeader().getComponents()[layout.componentIds[i]].getDcTableId() & 0xff] = new long[257];
            }

            if (acFreqs[getEncoderState().getFrameHeader().getComponents()[layout.componentIds[i]].getAcTableId() & 0xff] == null) {
                acFreqs[getEncoderState().getFrameHeader().getComponents()[layout.componentIds[i]].getAcTableId() & 0xff] = new long[257];
            }

            lastDc[layout.componentIds[i]] = 0;
        }
        if (getEncoderState().getSampleCount() > 0) {
            restartsRemaining = getEncoderState().getSampleCount();
        }

        // Marks the statistics pass as set up.
        setFinished(true);
    }

    //endregion

    public final void countBlockSymbols(short[] data, int lastDcValue, long[] outputDcFrequencies, long[] outputAcFrequencies) {
        final int[] naturalOrder = ZigZag.NATURAL_ORDER;
        int temp;

        // The DC category is the bit length of the absolute difference. A difference of -6 gives 6
        // (binary 110) and category 3, and 0 gives category 0.
        int dc = data[0] - lastDcValue;
        if (dc < 0) {
            dc = -dc;
        }
        int s = 0;
        while (dc != 0) {
            s++;
            dc >>= 1;
        }

        if (s > maxDcBits) {
            throw new TopologyRasterizer(StringExtensions.concat(new String[]{"The DC coefficient is not valid. The maximum number of bits for DC coefficient is ",
                    NumberParser.format(maxDcBits)}));
        }

        // Arrays have 257 entries. Index 256 is kept free for the extra symbol buildHuffmanTable
        // adds.
        outputDcFrequencies[s] = outputDcFrequencies[s] + 1;

        int k;
        int r = 0;
        for (k = 1; k < 64; k++) {
            temp = data[naturalOrder[k]];

            if (temp == 0) {
                r++;
                continue;
            }
            // Each full 16-zero run is counted as one 0xF0 symbol. A run of 20 zeros before a
            // value gives one 0xF0 and then run 4.
            while (r > 15) {

                outputAcFrequencies[0xf0] = outputAcFrequencies[0xf0] + 1;
                r -= 16;
            }
            // AC symbol = run in the high nibble + size in the low nibble. A value of -5 after 3
            // zeros has size 3 and symbol 0x33.
            int v = r << 4;

            if (temp < 0) {
                temp = -temp;
            }
            s = 1;

            while ((temp >>= 1) != 0) {
                s++;
            }
            if (s > maxAcBits) {
                throw new TopologyRasterizer(StringExtensions.concat(new String[]{"The AC coefficient is not valid. The maximum number of bits for AC coefficient is ",
                        NumberParser.format(maxAcBits)}));
            }

            v += s;
            outputAcFrequencies[v] = outputAcFrequencies[v] + 1;
            r = 0;
        }
        // An end-of-block symbol (0) is counted only if zeros follow the last nonzero value. A
        // block ending in a nonzero at position 63 has none.
        if (r > 0) {
            outputAcFrequencies[0] = outputAcFrequencies[0] + 1;
        }
    }

    /**
     * Writes a restart marker and resets the dc values.
     */
    private void writeRestartMarker(int index)
    {
        // Pending bits are flushed first so the marker starts on a byte boundary.
        rawDataWriter.flushBits();
        rawDataWriter.writeMarker((byte) (0xD0 + index));
        // Reset condition
        Arrays.fill(lastDc, 0);
    }


    /**
     * Encodes the block.
     */
    private void encodeBlock(short[] data, int lastDcValue, HuffmanTable dcHuffmanTable, HuffmanTable acHuffmanTable) {
        int temp;
        int temp2;
        int nbits;
        int k;
        int r;
        int i;
        final int[] naturalOrder = ZigZag.NATURAL_ORDER;


        // DC
        temp = temp2 = data[0] - lastDcValue;
        // Negative differences are written as value - 1 in their low bits. A difference of -3
        // gives temp2 = -4 and nbits = 2, so the low bits are 00, which extendSign in the decoder
        // maps back to -3.
        if (temp < 0) {
            temp = -temp;
            temp2--;

        }
        nbits = 0;
        while (temp != 0) {
            nbits++;
            temp >>= 1;
        }

        if (nbits > maxDcBits) {

            throw new TopologyRasterizer(StringExtensions.concat(new String[]{"The DC coefficient is not valid. The maximum number of bits for DC coefficient is ",
                    NumberParser.format(maxDcBits)}));
        }
        // Write category number: DC table consists of 16 standard categories from 0 to 15
        rawDataWriter.writeBits(dcHuffmanTable.getCodes()[nbits], dcHuffmanTable.getCodeLengths()[nbits]);

        // Write mantissa bits for DC coefficient
        if (nbits != 0) {
            rawDataWriter.writeBits(temp2, nbits);
        }

        int[] acHuffTable = acHuffmanTable.getCodes();
        int[] acHuffSizeTable = acHuffmanTable.getCodeLengths();


        r = 0;
        for (k = 1; k < 64; k++) {
            // Coefficients are visited in zigzag order through naturalOrder, matching the order
            // the decoder restores.
            if ((temp = data[naturalOrder[k]]) == 0) {
                r++;
            } else {
                // Runs longer than 15 are split into 0xF0 codes, each standing for 16 zeros,
                // before the run/size code.
                while (r > 15) {
                    rawDataWriter.writeBits(acHuffTable[0xf0], acHuffSizeTable[0xf0]);
                    r -= 16;
                }

                temp2 = temp;
                if (temp < 0) {
                    temp = -temp;
                    temp2--;
                }
                nbits = 1;
                while ((temp >>= 1) != 0) {
                    nbits++;
                }

                if (nbits > maxAcBits) {

                    throw new TopologyRasterizer(StringExtensions.concat(new String[]{"The AC coefficient is not valid. The maximum number of bits for AC coefficient is ",
                            NumberParser.format(maxAcBits)}));

                }
                // For example, run 2 with a value of 7 (3 bits) gives symbol 0x23, followed by the
                // 3 bits 111.
                i = (r << 4) + nbits;
                rawDataWriter.writeBits(acHuffTable[i], acHuffSizeTable[i]);
                rawDataWriter.writeBits(temp2, nbits);
                r = 0;
            }
        }
        // Trailing zeros are replaced by the end-of-block code at index 0. A nonzero last
        // coefficient needs none.
        if (r > 0) {
            rawDataWriter.writeBits(acHuffTable[0], acHuffSizeTable[0]);
        }
    }
}
