/*
 * Entropy-codes coefficient blocks as DC-difference categories and AC run/size symbols, in two
 * passes over the same blocks. The statistics pass runs resetStatistics, then gatherStatistics for
 * each group of blocks, and counts symbols per table id. buildHuffmanTables turns those counts
 * into tables. The output pass runs initScan, then encodeScan for each group, then flushBits, and
 * writes codes through the stream's bit writer. Both passes share the per-component DC predictors
 * and the restart countdown, and each pass's setup method reloads them, so both passes hit restart
 * boundaries at the same calls.
 */
package com.belvovio.comparison.internal.jpeg.huffman;

import com.belvovio.comparison.internal.core.port.system.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.port.system.drawing.exceptions.InvalidElementException;
import com.belvovio.comparison.internal.core.port.system.drawing.imaging.fileformats.raster.common.SetFontNameOp;
import com.belvovio.comparison.internal.ported.platform.shared.core.drawing.media.graphics.codecs.streams.formats.jpeg.CodecState;
import com.belvovio.comparison.internal.ported.platform.shared.core.drawing.media.graphics.codecs.streams.formats.jpeg.CoefficientBlock;
import com.belvovio.comparison.internal.ported.platform.shared.core.drawing.media.graphics.codecs.streams.formats.jpeg.ComponentInfo;
import com.belvovio.comparison.internal.ported.platform.shared.core.drawing.media.graphics.codecs.streams.formats.jpeg.HuffmanTable;
import com.belvovio.comparison.internal.ported.platform.shared.core.drawing.media.graphics.codecs.streams.formats.jpeg.ScanInfo;
import com.belvovio.comparison.internal.core.port.system.drawing.imaging.fileformats.raster.common.streams.jpeg.codec.tables.JpegConstants;
import com.belvovio.comparison.internal.core.port.system.drawing.imaging.fileformats.raster.common.streams.jpeg.codec.tables.ZigZag;

public class ProgressiveScanEncoder extends ScanCoderBase {
    /**
     * DC predictor per frame component index: the last DC coefficient coded for that component,
     * zeroed at scan setup and at each restart boundary.
     */
    private final int[] lastDcValues;
    /**
     * Symbol counts per table id, 257 entries each: symbols 0..255 plus slot 256, which
     * buildHuffmanTable reserves. resetStatistics allocates them.
     */
    private final long[][] acFrequencies;
    /**
     * Tables per table id, filled by initScan from the stream's table set and read by encodeScan.
     */
    private final HuffmanTable[] acTables;
    private final long[][] dcFrequencies;
    private final HuffmanTable[] dcTables;
    /**
     * Restart marker number, advanced after each marker and masked into 0..7, so markers cycle
     * through eight codes.
     */
    private int restartIndex;
    /**
     * Calls left before the next restart boundary; used only when the restart interval is nonzero.
     */
    private int restartCountdown;

    public ProgressiveScanEncoder(CodecState stream)
    {
        super(stream);
        lastDcValues = new int[JpegConstants.MAX_COMPONENTS];
        acFrequencies = new long[JpegConstants.MAX_TABLES][];
        acTables = new HuffmanTable[JpegConstants.MAX_TABLES];
        dcFrequencies = new long[JpegConstants.MAX_TABLES][];
        dcTables = new HuffmanTable[JpegConstants.MAX_TABLES];
    }

    /**
     * Builds one DC table (class 0) and one AC table (class 1) for each distinct table id used by
     * the scan's components. The seen flags stop a table shared by several components from being
     * built twice. resetStatistics must have allocated the counts first. Building consumes the
     * counts, because buildHuffmanTable merges them in place.
     */
    @Override
    public HuffmanTable[] buildHuffmanTables()
    {
        ItemList items = new ItemList();
        boolean[] dcSeen = new boolean[JpegConstants.MAX_TABLES];
        boolean[] acSeen = new boolean[JpegConstants.MAX_TABLES];
        ScanInfo scanInfo = getStream().getScan();
        for (int i = 0; i < scanInfo.scanComponents.length; i++)
        {
            byte dcTableId = getStream().getFrame().getComponents()[scanInfo.scanComponents[i]].getDcTableId();
            byte acTableId = getStream().getFrame().getComponents()[scanInfo.scanComponents[i]].getAcTableId();
            if (dcSeen[dcTableId & 0xff] == false)
            {
                HuffmanTable table = buildHuffmanTable(dcFrequencies[dcTableId & 0xff]);
                table.setTableClass((byte)0x00);
                table.setTableId(dcTableId);
                items.addItem(table);
                dcSeen[dcTableId & 0xff] = true;
            }
            if (acSeen[acTableId & 0xff] == false)
            {
                HuffmanTable table = buildHuffmanTable(acFrequencies[acTableId & 0xff]);
                table.setTableId(acTableId);
                table.setTableClass((byte)0x01);
                items.addItem(table);
                acSeen[acTableId & 0xff] = true;
            }
        }
        return (HuffmanTable[])items.toArray(new HuffmanTable[0]);
    }

    /**
     * Writes one group, where blocks[i] belongs to the i-th component in scan order. Trace with
     * interval 2: initScan sets the countdown to 2. Call 1 writes no marker and leaves 1, and call
     * 2 leaves 0. Call 3 writes a marker with index 0, reloads 2, moves the index to 1 and leaves
     * 1.
     */
    @Override
    public void encodeScan(CoefficientBlock[] blocks)
    {
        // The marker goes before the group, so the predictors it zeroes apply to this group's
        // blocks.
        if (getStream().getRestartInterval() != 0 && restartCountdown == 0)
        {
            writeRestartMarker(restartIndex);
        }
        for (int i = 0; i < getStream().getComponentCount(); i++)
        {
            int componentIndex = getStream().getScan().getComponentOrder()[i];
			ComponentInfo component = getStream().getFrame().getComponents()[componentIndex];

            encodeBlock(
                blocks[i].getCoefficients(),
                lastDcValues[componentIndex],
                dcTables[component.getDcTableId() & 0xff],
                acTables[component.getAcTableId() & 0xff]);

            // The raw DC coefficient is stored, not the difference, so the next block's difference
            // is taken from it.
            lastDcValues[componentIndex] = blocks[i].getCoefficients()[0];
        }
        if (getStream().getRestartInterval() != 0 && restartCountdown == 0)
        {
            restartCountdown = getStream().getRestartInterval();
            restartIndex++;
            restartIndex &= 7;
        }
        // Counted down on every call; reaching zero arms a marker for the next call.
        if (getStream().getRestartInterval() != 0)
        {
            restartCountdown--;
        }
    }

    /**
     * Delegates to the bit writer's flush, the same call writeRestartMarker makes before a marker.
     */
    @Override
    public void flushBits() {
        getStream().getBitWriter().flush();
    }

    /**
     * Counting counterpart of encodeScan. It keeps the same countdown, so predictors are zeroed at
     * the same groups, but it writes nothing and leaves restartIndex alone. It loops over
     * blocks.length, so blocks must hold one entry per scan-order component.
     */
    @Override
    public void gatherStatistics(CoefficientBlock[] blocks)
    {
        if (getStream().getRestartInterval() != 0 && restartCountdown == 0)
        {
            // encodeScan zeroes the DC predictors at each restart marker, so the count does too.
            SetFontNameOp.fill(lastDcValues, 0, lastDcValues.length);
            restartCountdown = getStream().getRestartInterval();
        }
        for (int i = 0; i < blocks.length; i++)
        {
            int componentIndex = getStream().getScan().getComponentOrder()[i];
			countSymbols(
                blocks[i].getCoefficients(),
                lastDcValues[componentIndex],
                dcFrequencies[getStream().getFrame().getComponents()[componentIndex].getDcTableId() & 0xff],
                acFrequencies[getStream().getFrame().getComponents()[componentIndex].getAcTableId() & 0xff]);

            lastDcValues[componentIndex] = blocks[i].getCoefficients()[0];
        }
        if (getStream().getRestartInterval() != 0)
        {
            restartCountdown--;
        }
    }

    /**
     * For each component in scan order, picks from the table set the table whose class and id
     * match the component's AC or DC table id. Class 1 counts as AC and any other class as DC. If
     * several tables match, the last one in the set wins. Afterwards it zeroes every predictor
     * and, with a positive interval, reloads the countdown. restartIndex keeps its value.
     */
    @Override
    public void initScan()
    {
        for (int i = 0; i < getStream().getComponentCount(); i++)
        {
            int componentIndex = getStream().getScan().getComponentOrder()[i];
            ComponentInfo component = getStream().getFrame().getComponents()[componentIndex];

			for (HuffmanTable table : getStream().getTableSet().getTables())
            {
                if ((table.getTableClass() & 0xff) == 1)
                {
                    if ((table.getTableId() & 0xff) == (component.getAcTableId() & 0xff))
                    {
                        acTables[component.getAcTableId() & 0xff] = table;
                    }
                }
                else
                {
                    if ((table.getTableId() & 0xff) == (component.getDcTableId() & 0xff))
                    {
                        dcTables[component.getDcTableId() & 0xff] = table;
                    }
                }
            }
        }
        SetFontNameOp.fill(lastDcValues, 0, lastDcValues.length);
        if (getStream().getRestartInterval() > 0)
        {
            restartCountdown = getStream().getRestartInterval();
        }
    }

    /**
     * Allocates count arrays for the scan's table ids only when they are absent; arrays already
     * present keep their contents. Zeroes predictors only for the scan's components.
     */
    @Override
    public void resetStatistics()
    {
        ScanInfo scanInfo = getStream().getScan();
        for (int i = 0; i < scanInfo.scanComponents.length; i++)
        {
            if (dcFrequencies[getStream().getFrame().getComponents()[scanInfo.scanComponents[i]].getDcTableId() & 0xff] == null)
            {
                dcFrequencies[getStream().getFrame().getComponents()[scanInfo.scanComponents[i]].getDcTableId() & 0xff] = new long[257];
            }
            if (acFrequencies[getStream().getFrame().getComponents()[scanInfo.scanComponents[i]].getAcTableId() & 0xff] == null)
            {
                acFrequencies[getStream().getFrame().getComponents()[scanInfo.scanComponents[i]].getAcTableId() & 0xff] = new long[257];
            }
            lastDcValues[scanInfo.scanComponents[i]] = 0;
        }
        if (getStream().getRestartInterval() > 0)
        {
            restartCountdown = getStream().getRestartInterval();
        }
    }

    /**
     * Counts the symbols encodeBlock would write for one block, without the maxCategory checks.
     * The DC category is the bit length of the absolute difference: diff -5 gives 101b, category
     * 3, so dcFreq[3] grows.
     */
    public void countSymbols(short[] coefficients, int lastDc, long[] dcFreq, long[] acFreq)
    {
        int diff = coefficients[0] - lastDc;

        if (diff < 0)
        {
            diff = -diff;
        }

        int category = 0;
        while (diff != 0)
        {
            category++;
            diff >>= 1;
        }

        dcFreq[category] += 1;

        int zeroRun = 0;
        for (int k = 1; k < JpegConstants.BLOCK_SIZE; k++)
        {
            // k walks zig-zag order, and NATURAL_ORDER maps each zig-zag position to its index in
            // coefficients.
            int value = coefficients[ZigZag.NATURAL_ORDER[k]];
            if (value == 0)
            {
                zeroRun++;
            }
            else
            {
                // Runs longer than 15 are split into symbol 240 (0xF0), each standing for 16
                // zeros.
                while (zeroRun > 15)
                {
                    acFreq[240] = acFreq[240] + 1;
                    zeroRun -= 16;
                }
                if (value < 0)
                {
                    value = -value;
                }
                int bits = 1;

                while ((value >>= 1) != 0)
                {
                    bits++;
                }

                // The run goes in the high nibble and the size in the low nibble: a run of 2
                // before value -3 (size 2) gives 0x22, which is 34.
                acFreq[(zeroRun << 4) + bits] = acFreq[(zeroRun << 4) + bits] + 1;
                zeroRun = 0;
            }
        }
        // Trailing zeros become one symbol 0. A block whose last coefficient is nonzero gets none.
        if (zeroRun > 0)
        {
            acFreq[0] = acFreq[0] + 1;
        }
    }

    /**
     * Flushes first so the marker starts on a byte boundary, then zeroes all predictors so the
     * next DC difference is taken from 0.
     */
    private void writeRestartMarker(int index) {
        getStream().getBitWriter().flush();
        // RSTn marker code: 0xD0 + n
        getStream().getBitWriter().writeByte((byte) 0xFF);
        getStream().getBitWriter().writeByte((byte) (208 + index));
        SetFontNameOp.fill(lastDcValues, 0, lastDcValues.length);
    }

    /**
     * Writes symbols in the same order that countSymbols counts them: the DC category code plus
     * its extra bits, then each AC run/size code followed by the value bits.
     */
    private void encodeBlock(
        short[] coefficients,
        int lastDc,
        HuffmanTable dcTable,
        HuffmanTable acTable)
    {
        int diff = coefficients[0] - lastDc;
        int signedDiff = diff;

        if (diff < 0)
        {
            diff = -diff;
            // A negative value is sent as the low category bits of value minus one. diff -5
            // becomes -6, whose low 3 bits are 010, the complement of 101.
            signedDiff--;
        }

        int category = 0;

        while (diff != 0)
        {
            category++;
            diff >>= 1;
        }

        // DC categories above maxCategory + 1 (11 by default) are rejected before any bits of the
        // block are written.
        if (category > maxCategory + 1)
        {
            throw new InvalidElementException("Bad DCT coef");
        }

        getStream().getBitWriter().writeBits(dcTable.getCodes()[category],
                                             dcTable.getCodeSizes()[category]);
        if (category != 0)
        {
            getStream().getBitWriter().writeBits(signedDiff, category);
        }

        int zeroRun = 0;

        for (int k = 1; k < JpegConstants.BLOCK_SIZE; k++)
        {
            int value = coefficients[ZigZag.NATURAL_ORDER[k]];

            if (value == 0)
            {
                zeroRun++;
            }
            else
            {
                while (zeroRun > 15)
                {
                    getStream().getBitWriter().writeBits(acTable.getCodes()[240],
                                                         acTable.getCodeSizes()[240]);
                    zeroRun -= 16;
                }

                int signedValue = value;

                if (value < 0)
                {
                    value = -value;
                    signedValue--;
                }

                int bits = 1;

                while ((value >>= 1) != 0)
                {
                    bits++;
                }

                // AC sizes above maxCategory are rejected; codes already written for this block
                // stay in the writer.
                if (bits > maxCategory)
                {
                    throw new InvalidElementException("Bad dct coef");
                }

                int symbol = (zeroRun << 4) + bits;
                getStream().getBitWriter().writeBits(acTable.getCodes()[symbol], acTable.getCodeSizes()[symbol]);
                getStream().getBitWriter().writeBits(signedValue, bits);
                zeroRun = 0;
            }
        }
        if (zeroRun > 0)
        {
            getStream().getBitWriter().writeBits(acTable.getCodes()[0], acTable.getCodeSizes()[0]);
        }
    }
}
