/*
 * Reads a list of integer positions into the text string, used by DwfWhipText for overscore,
 * underscore and the reserved list. For opcode types other than 1, it reads a count and then that
 * many values from getLength. For type 1, it reads a parenthesized list of shorts separated by
 * commas. Both paths store a new array, replacing any earlier positions.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.text;

import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipObject;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;

/**
 * An optional list of integers specifying positions in the text string used for scoring.
 */

@CadSerializable
public class DwfWhipTextOptionScoring extends DwfWhipObject {
    private int[] positions;

    /**
     * Integers that are positions in the text string used for scoring
     */
    public int[] getPositions() {
        return positions;
    }

    public void setPositions(int[] value) {
        positions = value;
    }

    @Override
    public void read(DwfWhipOpcodeParser opcode, DwfWhipReader2 reader) {
        super.read(opcode, reader);

        // The stored count is one more than the number of entries. For example, a stored 3 gives 2
        // entries, and a stored 0 becomes -1, which the 16-bit mask turns into 65535.
        if (opcode.getOpcodeType() != 1) {
            int len = reader.getLength();
            if (--len > 65535) {
                throw new ParseException2("Corrupted file");
            }
            len = (int) len & 0xFFFF;
            setPositions(new int[(int) len & 0xFFFF]);
            for (int i = 0; i < ((int) len & 0xFFFF); i++) {
                int value = reader.getLength();
                // Each stored value is masked to 16 bits and reduced by one. For example, a stored
                // 5 gives position 4.
                getPositions()[i] = ((int) value & 0xFFFF) - 1;
            }
        } else {
            reader.skipWhitespace();
            char chr = HandleParser.byteToChar((byte) reader.readBytes(1)[0]);

            int len;
            // The list must open with '('; any other byte is treated as corruption.
            if (chr != '(') {
                throw new ParseException2("Corrupted file");
            }

            // The value from readCount is read and discarded; the entry count comes from the
            // following readShort.
            reader.readCount();
            int ddata = reader.readShort();
            len = ddata;
            setPositions(new int[len]);

            for (int i = 0; i < len; i++) {
                getPositions()[i] = reader.readShort();
                // A comma is required between entries but not after the last one. The rest of the
                // opcode is then skipped.
                if (i + 1 < len) {
                    chr = HandleParser.byteToChar((byte) reader.readBytes(1)[0]);
                    if (chr != ',') {
                        throw new ParseException2("Corrupted file");
                    }
                }
            }

            opcode.skip(reader);
        }
        setMaterialized(true);
    }
}
