/*
 * Streams a complete JPEG file as a series of byte segments, one per fillBuffer call. It pulls
 * tables, frame parameters and compressed data from a JpegEncoderState that the constructor builds
 * and initialises. An integer state runs from 0 to 18 in this order: start marker, four
 * quantization tables, four DC tables, four AC tables, restart interval, frame header, scan
 * header, compressed data, restart marker and end marker, skipping steps with nothing to emit.
 * Compressed data and restart markers alternate until the encoder reports the end of the image.
 * Marker segments are built in the encoder's single shared marker buffer, so a returned buffer is
 * valid only until the next fillBuffer.
 */
package com.belvovio.comparison.internal.shaded.lib.imaging.core.jpeg;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.source.ImageSource;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.streams.ExtType;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public class JpegSegmentWriter extends ExtType {
    /**
     * Index into the segment sequence, 0 before any output; it reaches 19 after the end marker,
     * which ends the stream.
     */
    private int state;
    private final JpegEncoderState encoder;

    public JpegSegmentWriter(BinaryStream stream, ImageSource source, int width, int height, int componentCount, int restartInterval, long[][] tables) {
        super(stream);
        this.encoder = new JpegEncoderState(stream, source, width, height, componentCount, restartInterval, tables);
        // initialize is called once here, and nothing else in this class calls it.
        this.encoder.initialize();
    }

    @Override
    public boolean fillBuffer() {
        // One-element arrays act as out-parameters for the segment bytes and their length.
        long[] len = { 0 };
        byte[][] buf = { null };
        nextSegment(buf, len);
        if (len[0] <= 0) {
            this.count = 0;
            return false;
        }
        this.buffer = buf[0];
        this.count = (int) len[0];
        this.position = 0;
        return true;
    }

    // Emits segments in state order until one of them produces data.
    private void nextSegment(byte[][] byteBuf, long[] len) {
        // Output starts empty, so a call that reaches no emitting step reports length 0.
        byteBuf[0] = null;
        len[0] = 0;

        // Each step advances state, and the loop repeats while a step produced nothing, so a null
        // table or a zero restart interval falls through to the next step. Once state passes 18,
        // no case matches, length stays 0 and the loop exits, which fillBuffer reads as the end of
        // the stream.
        do {
            switch (this.state) {
                case 0:
                    writeSoi(byteBuf, len);
                    break;
                case 1:
                    writeQuantizationTable((byte) 0, byteBuf, len);
                    break;
                case 2:
                    writeQuantizationTable((byte) 1, byteBuf, len);
                    break;
                case 3:
                    writeQuantizationTable((byte) 2, byteBuf, len);
                    break;
                case 4:
                    writeQuantizationTable((byte) 3, byteBuf, len);
                    break;
                case 5:
                    writeDcTable((byte) 0, byteBuf, len);
                    break;
                case 6:
                    writeDcTable((byte) 1, byteBuf, len);
                    break;
                case 7:
                    writeDcTable((byte) 2, byteBuf, len);
                    break;
                case 8:
                    writeDcTable((byte) 3, byteBuf, len);
                    break;
                case 9:
                    writeAcTable((byte) 0, byteBuf, len);
                    break;
                case 10:
                    writeAcTable((byte) 1, byteBuf, len);
                    break;
                case 11:
                    writeAcTable((byte) 2, byteBuf, len);
                    break;
                case 12:
                    writeAcTable((byte) 3, byteBuf, len);
                    break;
                case 13:
                    writeDri(byteBuf, len);
                    break;
                case 14:
                    writeSof(byteBuf, len);
                    break;
                case 15:
                    writeSos(byteBuf, len);
                    break;
                case 16:
                    // When the encoder has no further chunk, this returns at once with length 0
                    // and state left at 16, so fillBuffer reports the end.
                    if (!writeCompressedData(byteBuf, len)) {
                        return;
                    }
                    break;
                case 17:
                    writeRst(byteBuf, len);
                    break;
                case 18:
                    writeEoi(byteBuf, len);
                    break;
            }

        } while (len[0] == 0 && this.state <= 18);
    }

    /**
     * Emits the prebuilt quantization table in the given slot as it is, or nothing if that slot is
     * null, and advances state either way. The DC and AC table writers follow the same pattern.
     */
    private void writeQuantizationTable(byte index, byte[][] buf, long[] len) {
        buf[0] = null;
        len[0] = 0;

        if (this.encoder.getQuantizationTables()[index & 0xFF] != null) {
            buf[0] = this.encoder.getQuantizationTables()[index & 0xFF];
            len[0] = (long) (this.encoder.getQuantizationTables()[index & 0xFF].length & 0x00000000FFFFFFFFL);
        }
        this.state++;
    }

    private void writeDcTable(byte index, byte[][] buf, long[] len) {
        buf[0] = null;
        len[0] = 0;

        if (this.encoder.getDcTables()[index & 0xFF] != null) {
            buf[0] = this.encoder.getDcTables()[index & 0xFF];
            len[0] = (long) (this.encoder.getDcTables()[index & 0xFF].length & 0x00000000FFFFFFFFL);
        }
        this.state++;
    }

    private void writeAcTable(byte index, byte[][] buf, long[] len) {
        buf[0] = null;
        len[0] = 0;

        if (this.encoder.getAcTables()[index & 0xFF] != null) {
            buf[0] = this.encoder.getAcTables()[index & 0xFF];
            len[0] = (long) (this.encoder.getAcTables()[index & 0xFF].length & 0x00000000FFFFFFFFL);
        }
        this.state++;
    }

    // Start of image marker (FF D8).
    private void writeSoi(byte[][] buf, long[] len) {
        this.encoder.getMarkerBuffer()[0] = -1;
        this.encoder.getMarkerBuffer()[1] = -40;
        len[0] = 2;
        buf[0] = this.encoder.getMarkerBuffer();
        this.state++;
    }

    // Restart interval segment (FF DD), only written when an interval is set.
    private void writeDri(byte[][] buf, long[] len) {
        buf[0] = null;
        len[0] = 0;

        // An interval of 300 is written as bytes 0x01 and 0x2C after the length field of 4.
        if (this.encoder.getRestartInterval() != 0) {
            this.encoder.getMarkerBuffer()[0] = -1;
            this.encoder.getMarkerBuffer()[1] = -35;
            this.encoder.getMarkerBuffer()[2] = 0;
            this.encoder.getMarkerBuffer()[3] = 4;
            this.encoder.getMarkerBuffer()[4] = (byte) (this.encoder.getRestartInterval() >> 8);
            this.encoder.getMarkerBuffer()[5] = (byte) (this.encoder.getRestartInterval() & 0xFF);

            len[0] = 6;
            buf[0] = this.encoder.getMarkerBuffer();
        }
        this.state++;
    }

    // Start of frame segment: precision, image size and per-component parameters.
    private void writeSof(byte[][] buf, long[] len) {
        this.encoder.getMarkerBuffer()[0] = -1;
        this.encoder.getMarkerBuffer()[1] = this.encoder.getFrameMarker();
        this.encoder.getMarkerBuffer()[2] = 0;
        // The length field counts itself plus precision, height, width, component count and three
        // bytes per component. With 3 components it is 8 + 9 = 17, and the whole segment with the
        // two marker bytes is 19 bytes, matching len below.
        this.encoder.getMarkerBuffer()[3] = (byte) (8 + (this.encoder.getComponentCount() & 0xFF) * 3);
        this.encoder.getMarkerBuffer()[4] = 8;
        // Height and width are written big-endian in two bytes each, so only their low 16 bits are
        // kept.
        this.encoder.getMarkerBuffer()[5] = (byte) (this.encoder.getImageHeight() >> 8);
        this.encoder.getMarkerBuffer()[6] = (byte) (this.encoder.getImageHeight() & 0xFF);
        this.encoder.getMarkerBuffer()[7] = (byte) (this.encoder.getImageWidth() >> 8);
        this.encoder.getMarkerBuffer()[8] = (byte) (this.encoder.getImageWidth() & 0xFF);
        this.encoder.getMarkerBuffer()[9] = this.encoder.getComponentCount();

        // Component ids, sampling factors and table ids are read starting at the encoder's
        // component offset, so component i uses entry offset + i of each array.
        for (byte ci = 0; (ci & 0xFF) < (this.encoder.getComponentCount() & 0xFF); ci++) {
            this.encoder.getMarkerBuffer()[10 + (ci & 0xFF) * 3] = this.encoder.getComponentIds()[(this.encoder.getComponentOffset() & 0xFF) + (ci & 0xFF)];
            this.encoder.getMarkerBuffer()[10 + (ci & 0xFF) * 3 + 1] = this.encoder.getSamplingFactors()[(this.encoder.getComponentOffset() & 0xFF) + (ci & 0xFF)];
            this.encoder.getMarkerBuffer()[10 + (ci & 0xFF) * 3 + 2] = this.encoder.getQuantizationTableIds()[(this.encoder.getComponentOffset() & 0xFF) + (ci & 0xFF)];
        }

        len[0] = (10 + (this.encoder.getComponentCount() & 0xFF) * 3) & 0x00000000FFFFFFFFL;
        buf[0] = this.encoder.getMarkerBuffer();
        this.state++;
    }

    // Start of scan segment (FF DA) with full spectral range 0..63.
    private void writeSos(byte[][] buf, long[] len) {
        this.encoder.getMarkerBuffer()[0] = -1;
        this.encoder.getMarkerBuffer()[1] = -38;
        this.encoder.getMarkerBuffer()[2] = 0;
        // With 3 components the length field is 6 + 6 = 12, and the segment totals 14 bytes with
        // the marker, the value computed for len below.
        this.encoder.getMarkerBuffer()[3] = (byte) (6 + (this.encoder.getComponentCount() & 0xFF) * 2);
        this.encoder.getMarkerBuffer()[4] = this.encoder.getComponentCount();

        for (byte ci = 0; (ci & 0xFF) < (this.encoder.getComponentCount() & 0xFF); ci++) {
            this.encoder.getMarkerBuffer()[5 + (ci & 0xFF) * 2] = this.encoder.getScanComponentIds()[(this.encoder.getComponentOffset() & 0xFF) + (ci & 0xFF)];
            this.encoder.getMarkerBuffer()[5 + (ci & 0xFF) * 2 + 1] = this.encoder.getHuffmanTableIds()[(this.encoder.getComponentOffset() & 0xFF) + (ci & 0xFF)];
        }

        this.encoder.getMarkerBuffer()[5 + (this.encoder.getComponentCount() & 0xFF) * 2] = 0;
        this.encoder.getMarkerBuffer()[5 + (this.encoder.getComponentCount() & 0xFF) * 2 + 1] = 63;
        this.encoder.getMarkerBuffer()[5 + (this.encoder.getComponentCount() & 0xFF) * 2 + 2] = 0;

        len[0] = (8 + (this.encoder.getComponentCount() & 0xFF) * 2) & 0x00000000FFFFFFFFL;
        buf[0] = this.encoder.getMarkerBuffer();
        this.state++;
    }

    private boolean writeCompressedData(byte[][] buf, long[] len) {
        buf[0] = null;
        len[0] = 0;

        // A pending length from an earlier encode is used first; only when nothing is pending is
        // the next chunk encoded, and a failed encode ends the stream.
        if (this.encoder.getCompressedLength() == 0 && !this.encoder.encodeNextChunk()) {
            return false;
        }

        len[0] = this.encoder.getCompressedLength();

        // With offset 0, the encoder's buffer is handed out directly with no copy; otherwise only
        // the len bytes from the offset are copied into a new array.
        if (this.encoder.getCompressedOffset() == 0) {
            buf[0] = this.encoder.getCompressedBuffer();
        } else {
            buf[0] = new byte[(int) len[0]];
            System.arraycopy(this.encoder.getCompressedBuffer(), this.encoder.getCompressedOffset(), buf[0], 0, (int) len[0]);
        }

        // Clearing the pending length makes the next visit to state 16 encode a new chunk.
        this.encoder.setCompressedLength(0);

        // At the end of a run, continue with a restart marker or finish the image.
        if (this.encoder.getRemainingUnits() == 0) {
            // Phase 2 goes to a restart marker while restartIndex is below restartCount and to the
            // end marker after that, and phase 3 goes straight to the end marker. Any other phase,
            // or units still remaining, keeps state at 16, so the next call emits more data.
            switch (this.encoder.getEncodingPhase()) {
                case 2:
                    if (this.encoder.getRestartIndex() < this.encoder.getRestartCount()) {
                        this.state = 17;
                    } else {
                        this.state = 18;
                    }
                    break;

                case 3:
                    this.state = 18;
                    break;
            }
        }

        return true;
    }

    // Restart marker FF D0..FF D7, cycling through the eight numbers.
    private void writeRst(byte[][] buf, long[] len) {
        this.encoder.getMarkerBuffer()[0] = -1;
        // The marker byte is 208 plus the current number; number 7 gives 215, and the number then
        // wraps from 8 back to 0.
        this.encoder.getMarkerBuffer()[1] = (byte) (208 + (this.encoder.getRestartMarkerNumber() & 0xFF));
        this.encoder.setRestartMarkerNumber((byte) (this.encoder.getRestartMarkerNumber() + 1));

        if ((this.encoder.getRestartMarkerNumber() & 0xFF) == 8) {
            this.encoder.setRestartMarkerNumber((byte) 0);
        }

        len[0] = 2;
        buf[0] = this.encoder.getMarkerBuffer();
        // After a restart marker the sequence returns to compressed data rather than advancing.
        this.state = 16;
    }

    // End of image marker (FF D9).
    private void writeEoi(byte[][] buf, long[] len) {
        this.encoder.getMarkerBuffer()[0] = -1;
        this.encoder.getMarkerBuffer()[1] = -39;
        len[0] = 2;
        buf[0] = this.encoder.getMarkerBuffer();
        this.state++;
    }

    /**
     * Names each state value, 0 through 18, used by nextSegment, registered through EnumBase.
     */
    private static final class MarkerNames extends EnumBase {
        static {
            register(new EnumDefinition(MarkerNames.class, Integer.class) {
                {
                    this.addConstant("ososSoi",0L);
                    this.addConstant("ososQTable0",1L);
                    this.addConstant("ososQTable1",2L);
                    this.addConstant("ososQTable2",3L);
                    this.addConstant("ososQTable3",4L);
                    this.addConstant("ososDcTable0",5L);
                    this.addConstant("ososDcTable1",6L);
                    this.addConstant("ososDcTable2",7L);
                    this.addConstant("ososDcTable3",8L);
                    this.addConstant("ososAcTable0",9L);
                    this.addConstant("ososAcTable1",10L);
                    this.addConstant("ososAcTable2",11L);
                    this.addConstant("ososAcTable3",12L);
                    this.addConstant("ososDri",13L);
                    this.addConstant("ososSof",14L);
                    this.addConstant("ososSos",15L);
                    this.addConstant("ososCompressed",16L);
                    this.addConstant("ososRst",17L);
                    this.addConstant("ososEoi",18L);

                }
            });
        }
    }
}
