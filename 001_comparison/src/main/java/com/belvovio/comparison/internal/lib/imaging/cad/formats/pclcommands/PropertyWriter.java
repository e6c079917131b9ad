/*
 * Reads the first bytes after this state begins, to tell one byte signature apart from ordinary
 * binary data. At end of input the context moves to EndState with false. A full match adds a
 * warning and moves to EndState with true. Otherwise BinaryDataState receives every byte read, so
 * none are lost.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.formats.pclcommands;

import com.belvovio.comparison.internal.lib.imaging.cad.formats.conversion.ArrayConverter;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;
import com.belvovio.comparison.internal.collections3.ItemList;

public class PropertyWriter extends ParserState {
    public PropertyWriter(ParserContext context) {
        super(context);
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    @Override
    public void parse(ByteReader reader) {
        // Bytes that identify a Gerber Omega PLT file
        byte[] gerberOmega = {0, 1, (byte)0xB9};

        ItemList<Byte> readBytes = new ItemList<Byte>();
        // 0x0D goes first so that it is passed on along with the bytes read.
        readBytes.addItem((byte) 0x0D);
        boolean isGerberOmegaPlt = true;

        int readByte = reader.readByte();
        if (readByte == -1) {
            getContext().setState(new EndState(getContext(), false));
            return;
        }

        // The flag is cleared only by a mismatch, so input that ends after a matching prefix also
        // takes the warning branch.
        for (int i = 0; (readByte != -1) && (i < gerberOmega.length); i++, readByte = reader.readByte()) {
            readBytes.addItem((byte)readByte);
            if (readByte != (gerberOmega[i] & 0xFF)) {
                isGerberOmegaPlt = false;
                break;
            }
        }

        if (isGerberOmegaPlt) {
            getContext().addWarning("'Gerber Omega PLT' format files are not supported.");
            getContext().setState(new EndState(getContext(), true));
        } else {
            getContext().setState(new BinaryDataState(getContext(), ArrayConverter.toByteArray(readBytes)));
        }
    }
}
