/*
 * Reads the section that follows a 'currentfile eexec' line, up to a run of zeros, into a
 * ByteSink. Each byte is passed through a CipherState built with case 0. The content's
 * isHexEncoded flag picks the input form: either pairs of hex digits, or binary segments that each
 * start with a six-byte header. notifyListener copies the sink into output and drops the sink.
 * reset builds a new cipher and clears pending, so each match starts from the same key.
 */
package com.belvovio.comparison.internal.core.engine.opentype;

import com.belvovio.comparison.internal.core.engine.system.collections.ItemList;
import com.belvovio.comparison.internal.core.engine.system.runtime.ops.BitOps;
import com.belvovio.comparison.internal.core.engine.system.runtime.lang.ArrayHelper;
import com.belvovio.comparison.internal.core.engine.system.runtime.lang.text.Encoding;

class SyntaxException extends FontParser {

    public SyntaxException(InputBuffer dr, FontParser parent) {
        super(dr, parent);
        this.headPatterns = new byte[][] { Encoding.getInstance().getBytes("currentfile eexec\n"), Encoding.getInstance().getBytes("currentfile eexec\r\n"), Encoding.getInstance().getBytes("currentfile eexec\r") };
        this.tailPatterns = new byte[][] { Encoding.getInstance().getBytes("0000000000000000000") };
        // Collects the six bytes of a binary segment header.
        header = new ItemList<Byte>(6);
    }

    private byte[] output;

    public final byte[] getOutput() {
        return output;
    }

    private CipherState cipher;

    @Override
    public void reset() {
        cipher = new CipherState(0);
        pending = 0;
        sink = null;
        super.reset();
    }

    private ByteSink sink;

    private int pending;

    @Override
    protected void notifyListener() {
        // Copies only the used size of the sink into output, then drops the sink so that advance
        // creates a new one for the next match.
        this.output = new byte[sink.getSize()];
        ArrayHelper.copy(ArrayHelper.wrap(sink.getBytes()), 0, ArrayHelper.wrap(this.output), 0, sink.getSize());
        sink = null;
        super.notifyListener();
    }

    private byte[] hexDigits = new byte[2];

    private int hexIndex;

    private ItemList<Byte> header;

    @Override
    protected void advance(int pos) {
        byte current = this.data[pos];
        boolean ready = false;
        // The sink is created on the first byte of a match and sized from the bytes left in data.
        if (sink == null) {
            if (getContent().isHexEncoded()) {
                sink = new ByteSink(this.data.length - pos / 2);
            } else {
                sink = new ByteSink(this.data.length - pos);
            }

        }

        if (getContent().isHexEncoded()) {
            byte[] output = new byte[] { 0 };
            // Bytes that are not hex digits, such as line breaks, set no digit and write nothing.
            boolean isHex = decodeHex(data[pos], output);
            byte decoded = output[0];
            if (isHex) {
                hexDigits[hexIndex++] = decoded;
                if (hexIndex >= 2) {
                    // '4' then '1' decode to 4 and 1, giving 16 * 4 + 1 = 65.
                    current = (byte)(16 * BitOps.convert(hexDigits[0], 6) + BitOps.convert(hexDigits[1], 6));
                    ready = true;
                    hexIndex = 0;
                }

            }

        } else if (pending <= 0)
        // Handle header part in non-hex encoded eexec section
        {
            // Segment header: 0x80 marker, segment type, then a 4-byte little-endian length.
            if (header.size() == 0 && BitOps.convert(Byte.valueOf(data[pos]), 6) != 0x80 || header.size() == 1 && BitOps.convert(Byte.valueOf(data[pos]), 6) != 2 && BitOps.convert(Byte.valueOf(data[pos]), 6) != 1) {
                // A header that does not start with 0x80 followed by a type byte of 1 or 2
                // switches to raw mode. pending becomes the maximum, so every later byte is
                // written, starting with this one.
                pending = Integer.MAX_VALUE;
                ready = true;
            }

            // In a valid header these bytes are only collected here; they are never written to the
            // sink.
            header.addItem(data[pos]);
            if (header.size() == 6) {
                // The last four header bytes are the length, lowest byte first: 0x10 0x00 0x00
                // 0x00 gives 16, so the next 16 bytes are written before another header is read.
                pending = BitOps.convert(BitOps.castTo(header.get_Item(5), byte.class), 6) << 24;
                pending += BitOps.convert(BitOps.castTo(header.get_Item(4), byte.class), 6) << 16;
                pending += BitOps.convert(BitOps.castTo(header.get_Item(3), byte.class), 6) << 8;
                pending += BitOps.convert(header.get_Item(2), 6);
                header.clear();
            }

        } else {
            ready = true;
        }

        if (ready) {
            sink.writeByte(cipher.encrypt(current));
            if (!getContent().isHexEncoded()) {
                // pending counts the data bytes left in the current binary segment; when it
                // reaches zero, the next byte starts a new header.
                pending--;
            }

        }

        super.advance(pos);
    }

    /**
     * Writes the 4-bit value of a hex character into output[0] and reports whether it was one; for
     * any other byte, output[0] keeps the input. For example, 'c' becomes 12.
     */
    private static boolean decodeHex(byte input, byte[] output) {
        output[0] = input;
        // Convert a hex digit character to its 4-bit value.
        if (BitOps.convert(output[0], 6) >= '0' && BitOps.convert(output[0], 6) <= '9') {
            output[0] -= (byte)'0';
            return true;
        } else if (BitOps.convert(output[0], 6) >= 'A' && BitOps.convert(output[0], 6) <= 'F') {
            output[0] -= (byte)('A' - 10);
            return true;
        } else if (BitOps.convert(output[0], 6) >= 'a' && BitOps.convert(output[0], 6) <= 'f') {
            output[0] -= (byte)('a' - 10);
            return true;
        } else {
            // Non-hex - don't decode to a 4-bit number.
            return false;
        }
    }
}
