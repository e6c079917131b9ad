/*
 * Holds one flag byte and the up to eight tokens it governs, and reads and writes them to a stream
 * in that order. Bit i of the flag byte selects whether token i is a literal ByteValueRecord or an
 * LzCodec copy token.
 */
package com.belvovio.comparison.internal.vba;

import com.belvovio.comparison.internal.shapes.collections.generic.List;
import com.belvovio.comparison.internal.shapes.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.io.StreamReader;
import com.belvovio.comparison.internal.shapes.runtime.system.io.StreamWriter;

class CompressedChunk extends Token {
    private byte _flags;
    /**
     * Filled by readTokens or by callers through getTokens. write emits the tokens in list order,
     * so that order must agree with the flag bits.
     */
    private final List<CodecBase> _tokens = new List<CodecBase>();

    @Override
    void read(StreamReader reader) {
        _flags = reader.readByte();
        readTokens(reader);
    }

    @Override
    void write(StreamWriter writer) {
        writer.writeByte(_flags);
        writeTokens(writer);
    }

    public byte getFlags() {
        return _flags;
    }

    public void setFlags(byte value) {
        _flags = value;
    }

    public List<CodecBase> getTokens() {
        return _tokens;
    }

    /**
     * Stops early at end of stream, so a final group may hold fewer than eight tokens. With flags
     * 0x05, tokens 0 and 2 are copy tokens and the rest are literals.
     */
    private void readTokens(StreamReader reader) {
        for (int i = 0; i < 8; ++i) {
            if (reader.getBaseStream().getPosition() == reader.getBaseStream().getLength()) {
                break;
            }
            // a clear flag bit marks a literal byte, a set bit a copy token
            boolean isLiteral = ((BitOps.castToInt32(Byte.valueOf(_flags), 6) >> i) & 0x01) == 0;
            if (isLiteral) {
                ByteValueRecord item = new ByteValueRecord();
                item.read(reader);
                _tokens.addItem(item);
            } else {
                LzCodec item = new LzCodec();
                item.read(reader);
                _tokens.addItem(item);
            }
        }
    }

    private void writeTokens(StreamWriter writer) {
        for (CodecBase token : _tokens) {
            token.write(writer);
        }
    }
}
