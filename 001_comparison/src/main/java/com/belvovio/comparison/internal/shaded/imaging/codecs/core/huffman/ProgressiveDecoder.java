/*
 * Decodes the four kinds of progressive JPEG scans: first and refinement passes for DC and for AC
 * coefficients. prepareTables must run at the start of each scan. It picks the kind from the
 * spectral start and the successive-high value, binds the DC or AC tables, resets the end-of-band
 * run and seeds the restart countdown. decodeBlocks then sends each call to one kind's method,
 * which reads from the shared BitState, writes coefficients into the caller's blocks in natural
 * order, and returns the count of blocks handled or -1 when bits run out.
 */
package com.belvovio.comparison.internal.shaded.imaging.codecs.core.huffman;

import com.belvovio.comparison.internal.shaded.imaging.codecs.core.containers.IndexedCollection;
import com.belvovio.comparison.internal.shaded.imaging.codecs.core.exceptions.ImageFormatException;
import com.belvovio.comparison.internal.shaded.imaging.codecs.core.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.shaded.imaging.codecs.core.jpeg.ZigZag;
import com.belvovio.comparison.internal.c.a.cd.f.render2.ColorComponent;
import com.belvovio.comparison.internal.shaded.imaging.codecs.core.render2.HuffmanTable;
import com.belvovio.comparison.internal.shaded.imaging.codecs.core.render2.LayoutItem;
import com.belvovio.comparison.internal.c.a.cd.f.render2.RenderContext;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

import java.util.Arrays;

public class ProgressiveDecoder extends HuffmanDecoderBase {
    
    /**
     * DC tables indexed by table id masked to 0..255, so ids must be below 4.
     */
    private final HuffmanTable[] dcTables = new HuffmanTable[4];
    private HuffmanTable acTable;
    /**
     * Blocks left before the next restart marker; reloaded from the scan state's getMcuY value,
     * which serves as the restart interval, and decremented once per decode call.
     */
    private int restartsRemaining;
    /**
     * Further blocks in the current end-of-band run that get no new coefficients in this scan.
     */
    private int eobRun;
    /**
     * Selects the method in decodeBlocks: 0 DC first, 1 AC first, 2 DC refine, 3 AC refine.
     */
    private int kind;
    private BitState bitState = new BitState();

    public ProgressiveDecoder(RenderContext context) {
        super(context);
        // Ten tables of 64 entries start at -1 and are handed to the context; prepareTables later
        // writes the successive-low value into the band each scan covers.
        int[][] coeffs = new int[10][];
        for (int i = 0; i < coeffs.length; i++) {
            int[] scanData;
            coeffs[i] = scanData = new int[64];
            Arrays.fill(scanData, -1);
        }
        context.setCoefficients(coeffs);
    }

    public int decodeAcFirst(short[][] sblocks) {
        // With restarts enabled, a zero countdown means the previous block ended an interval, so
        // the marker is read before this block; e.g. an interval of 2 reads a marker before the
        // third call.
        if (this.scanState.getMcuY() != 0 && this.restartsRemaining == 0) {
            this.handleRestart();
        }
        int decoded = 0;
        // Inside an end-of-band run the block gets no coefficients and the call returns 0.
        if (this.eobRun > 0) {
            --this.eobRun;
        } else {
            boolean success;
            LayoutItem qt = this.scanState.getQuantTable();
            int start = qt.spectralStart;
            int end = qt.spectralEnd;
            short[] block = sblocks[0];
            int al = qt.getSuccessiveLow();
            int[] primary = new int[]{0};
            for (int i = start & 255; i <= (end & 255); i++) {
                primary[0] = 0;
                success = this.decodeValue(this.acTable, primary, this.bitState);
                int symbol = success ? primary[0] : 0;
                if (!success) {
                    return -1;
                }
                // The high nibble is the zero run and the low nibble the size of the value; e.g.
                // 0x21 skips two zero positions and reads one extra bit.
                int value = symbol >> 4;
                int code = symbol & 15;
                if (code != 0) {
                    i += value;
                    success = this.ensureBits(code, this.bitState);
                    if (!success) {
                        return -1;
                    }
                    int bitValue = this.receiveBits(code, this.bitState);
                    block[naturalIndex(i)] = (short) (this.extendSign(bitValue, code) << al);
                    continue;
                }
                if (value != 15) {
                    // Size 0 with a run below 15 is an end-of-band run of 2^run blocks plus run
                    // extra bits; e.g. 0x30 with extra bits 5 gives 13, and the decrement counts
                    // this block, leaving 12 to skip.
                    this.eobRun = 1 << value;
                    if (value != 0) {
                        success = this.ensureBits(value, this.bitState);
                        if (!success) {
                            return -1;
                        }
                        int val = this.receiveBits(value, this.bitState);
                        this.eobRun += val;
                    }
                    --this.eobRun;
                    break;
                }
                // Run 15 with size 0 skips sixteen zero positions, counting the loop increment.
                i += 15;
            }
            decoded = 1;
        }
        --this.restartsRemaining;
        return decoded;
    }

    @Override
    public int decodeBlocks(short[][] sblocks) {
        switch (this.kind) {
            case 0: {
                return this.decodeDcFirst(sblocks);
            }
            case 1: {
                return this.decodeAcFirst(sblocks);
            }
            case 2: {
                return this.decodeDcRefine(sblocks);
            }
            case 3: {
                return this.decodeAcRefine(sblocks);
            }
        }
        throw new InvalidOperationException();
    }

    @Override
    public void prepareTables() {
        boolean isDcScan;
        // A zero getMcuY value leaves restartsRemaining untouched, and the restart checks ignore
        // it because they require getMcuY to be non-zero.
        if (this.scanState.getMcuY() > 0) {
            this.restartsRemaining = this.scanState.getMcuY();
        }
        LayoutItem qt = this.scanState.getQuantTable();
        isDcScan = (qt.spectralStart & 255) == 0;
        int al = qt.getSuccessiveLow();
        int[][] coeffs = this.scanState.getCoefficients();
        // Both arrays are indexed here by position in the scan, b, not by frame component index.
        for (int b = 0; b < qt.components.length; b++) {
            for (int j = qt.spectralStart & 255; j <= (qt.spectralEnd & 255); j++) {
                coeffs[b][j] = al;
            }
            this.dcPredictions[b] = 0;
        }
        int ah = qt.getSuccessiveHigh();
        // Spectral start 0 marks a DC scan, and a non-zero successive-high value marks a
        // refinement pass.
        this.kind = ah == 0 ? (isDcScan ? 0 : 1) : (isDcScan ? 2 : 3);
        int tableCnt = qt.getComponentCount();
        int[] i2 = qt.getComponentIndices();
        ColorComponent[] components = this.scanState.getFrameHeader().getComponents();
        IndexedCollection sampler = this.scanState.getSamples();
        for (int i = 0; i < tableCnt; i++) {
            ColorComponent c = components[i2[i]];
            if (isDcScan) {
                if (qt.getSuccessiveHigh() == 0) {
                    // DC refinement reads only raw bits, so tables are bound for the first DC pass
                    // alone.
                    this.dcTables[c.getTableId() & 255] = (HuffmanTable) sampler.get(c.getTableId() & 255);
                }
                continue;
            }
            // AC table ids are looked up with bit 16 set, which keeps them apart from DC ids in
            // the same collection; with several components, the last one's table wins.
            this.acTable = (HuffmanTable) sampler.get(16 | c.getAcTableId() & 255);
        }
        this.eobRun = 0;
        this.bitState = new BitState();
    }

    public int decodeDcRefine(short[][] sblocks) {
        if (this.scanState.getMcuY() != 0 && this.restartsRemaining == 0) {
            this.handleRestart();
        }
        int tableCnt = this.scanState.getQuantTable().getComponentCount();
        int al = this.scanState.getQuantTable().getSuccessiveLow();
        for (int i = 0; i < tableCnt; i++) {
            boolean success = this.ensureBits(1, this.bitState);
            if (!success) {
                return -1;
            }
            // Each component gets one raw bit; a 1 sets the successive-low bit of the DC
            // coefficient, e.g. al = 2 ORs in 4.
            int symbol = this.receiveBits(1, this.bitState);
            if (symbol == 0) continue;
            short[] block = sblocks[i];
            int n = 0;
            block[n] = (short) (block[n] | 1 << al);
        }
        --this.restartsRemaining;
        return tableCnt;
    }

    public int decodeAcRefine(short[][] sblocks) {
        // p1 and m1 are one step up or down at the current bit position; e.g. al = 1 gives 2 and
        // -2.
        int p1 = 1 << this.scanState.getQuantTable().getSuccessiveLow();
        int m1 = -1 << this.scanState.getQuantTable().getSuccessiveLow();
        if (this.scanState.getMcuY() != 0 && this.restartsRemaining == 0) {
            this.handleRestart();
        }
        int k = this.scanState.getQuantTable().spectralStart & 255;
        int se = this.scanState.getQuantTable().spectralEnd & 255;
        int rs = k;
        // A pending end-of-band run skips symbol decoding and goes straight to refining the
        // block's existing coefficients.
        if (this.eobRun == 0) {
            int[] primary = new int[]{0};
            for (k = rs; k <= se; ++k) {
                primary[0] = 0;
                boolean success = this.decodeValue(this.acTable, primary, this.bitState);
                int symbol = success ? primary[0] : 0;
                if (!success) {
                    return -1;
                }
                int val0 = symbol >> 4;
                int val1 = symbol & 15;
                if (val1 != 0) {
                    success = this.ensureBits(1, this.bitState);
                    if (!success) {
                        return -1;
                    }
                    int sign = this.receiveBits(1, this.bitState);
                    // A new coefficient in a refinement pass is given magnitude p1, and the bit
                    // picks its sign.
                    val1 = sign != 0 ? p1 : m1;
                } else if (val0 != 15) {
                    // At an end-of-band run the break leaves k at this position, so the loop below
                    // finishes the block from here and then counts it against the run.
                    this.eobRun = 1 << val0;
                    if (val0 != 0) {
                        success = this.ensureBits(val0, this.bitState);
                        if (!success) {
                            return -1;
                        }
                        int val = this.receiveBits(val0, this.bitState);
                        this.eobRun += val;
                    }
                    break;
                }
                // refine already non-zero coefficients while skipping the zero run
                do {
                    int zzk = naturalIndex(k);
                    short coef = sblocks[0][zzk];
                    if (coef != 0) {
                        success = this.ensureBits(1, this.bitState);
                        if (!success) {
                            return -1;
                        }
                        int bit = this.receiveBits(1, this.bitState);
                        // A correction bit adds a step only when that bit is still clear, which
                        // moves the magnitude away from zero: e.g. coef 4 with p1 2 becomes 6, and
                        // -4 becomes -6.
                        if (bit != 0 && (coef & p1) == 0) {
                            if (coef >= 0) {
                                short[] row = sblocks[0];
                                int n = zzk;
                                row[n] = (short) (row[n] + p1);
                            } else {
                                short[] row = sblocks[0];
                                int n = zzk;
                                row[n] = (short) (row[n] + m1);
                            }
                        }
                        continue;
                    }
                    // Zero positions count down the run, and the break lands on the zero just past
                    // it: that is where a new value goes, or where a run-15 symbol ends its
                    // sixteen-position skip.
                    if (--val0 < 0) break;
                } while (++k <= se);
                if (val1 != 0) {
                    int zk = naturalIndex(k);
                    sblocks[0][zk] = (short) val1;
                }
            }
        }
        if (this.eobRun > 0) {
            // Every remaining non-zero coefficient in the band still takes a correction bit, even
            // in blocks that are otherwise inside the run.
            for (int i = k; i <= se; i++) {
                int zigk = naturalIndex(i);
                short coef = sblocks[0][zigk];
                if (coef != 0) {
                    boolean success = this.ensureBits(1, this.bitState);
                    if (!success) {
                        return -1;
                    }
                    int bit = this.receiveBits(1, this.bitState);
                    if (bit != 0 && (coef & p1) == 0) {
                        if (coef >= 0) {
                            short[] row = sblocks[0];
                            int n = zigk;
                            row[n] = (short) (row[n] + p1);
                            continue;
                        }
                        short[] row = sblocks[0];
                        int n = zigk;
                        row[n] = (short) (row[n] + m1);
                    }
                }
            }
            --this.eobRun;
        }
        --this.restartsRemaining;
        return 1;
    }

    private int decodeDcFirst(short[][] blocks) {
        if (this.scanState.getMcuY() != 0 && this.restartsRemaining == 0) {
            this.handleRestart();
        }
        int tableCnt = this.scanState.getQuantTable().getComponentCount();
        int[] result = new int[]{0};
        for (int i = 0; i < tableCnt; i++) {
            int k = this.scanState.getQuantTable().getComponentIndices()[i];
            result[0] = 0;
            // The decoded symbol is the category, which is the bit count of the DC difference that
            // follows.
            boolean success = this.decodeValue(this.dcTables[this.scanState.getFrameHeader().getComponents()[k].getTableId() & 255], result, this.bitState);
            int val = success ? result[0] : 0;
            if (!success) {
                return -1;
            }
            if (val != 0) {
                success = this.ensureBits(val, this.bitState);
                if (!success) {
                    return -1;
                }
                int value = this.receiveBits(val, this.bitState);
                val = this.extendSign(value, val);
            }
            // The difference adds to the prediction kept per frame component; e.g. prediction 10
            // and difference -3 give 7, stored as 14 when al = 1.
            int newDc = val + this.dcPredictions[k];
            this.dcPredictions[k] = newDc;
            blocks[i][0] = (short) (newDc << this.scanState.getQuantTable().getSuccessiveLow());
        }
        --this.restartsRemaining;
        return tableCnt;
    }

    // maps a zig-zag position to its natural order index, positions past the last coefficient map to it
    private static int naturalIndex(int k) {
        return ZigZag.NATURAL_ORDER[k < 63 ? k : 63];
    }

    private void handleRestart() {
        // Reloading the countdown here means the block after the marker starts a full interval.
        this.restartsRemaining = this.scanState.getMcuY();
        byte marker = this.reader.readByte();
        // only restart markers 0xD0..0xD7 are accepted here
        if ((marker & 255) < 208 || (marker & 255) > 215) {
            throw new ImageFormatException("Invalid jpeg marker");
        }
        // Predictions, the end-of-band run and buffered bits all start over at the marker.
        Arrays.fill(this.dcPredictions, 0);
        this.eobRun = 0;
        this.bitState = new BitState();
    }

    /**
     * Names the four kind values 0 to 3 that decodeBlocks switches on.
     */
    private static final class ScanKind extends EnumBase {
        static {
            EnumBase.register(new ScanKindDefinition());
        }

        private static final class ScanKindDefinition
                extends EnumBase.EnumDefinition {
            ScanKindDefinition() {
                super(ScanKind.class, Integer.class);
                this.addConstant("DCFirstDecoder", 0L);
                this.addConstant("ACFirstDecoder", 1L);
                this.addConstant("DCRefineDecoder", 2L);
                this.addConstant("ACRefineDecoder", 3L);
            }
        }
    }
}
