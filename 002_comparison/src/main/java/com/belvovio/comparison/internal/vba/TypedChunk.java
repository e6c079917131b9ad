/*
 * A record that starts with a 16-bit type id. read checks the id against getType and then lets the
 * subclass read its body, and write emits the id before the body.
 */
package com.belvovio.comparison.internal.vba;

import com.belvovio.comparison.internal.shapes.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.io.StreamReader;
import com.belvovio.comparison.internal.shapes.runtime.system.io.StreamWriter;

public abstract class TypedChunk extends Token {
    @Override
    void read(StreamReader reader) {
        if (BitOps.castToUInt16(Integer.valueOf(reader.readUInt16()), 8)
                != BitOps.castToUInt16(Integer.valueOf(getType()), 8)) {
            throw new VbaException();
        }
        readBody(reader);
    }

    @Override
    void write(StreamWriter writer) {
        writer.writeUInt16(BitOps.castToUInt16(getType(), 8));
        writeBody(writer);
    }

    protected abstract void readBody(StreamReader streamReader);

    protected abstract void writeBody(StreamWriter streamWriter);

    public abstract int getType();
}
