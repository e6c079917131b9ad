/*
 * Consumes an extended binary block from a whip stream without keeping its payload. The byte count
 * comes from the opcode's buffer and has three subtracted; that many bytes are read and dropped,
 * and a closing brace must follow. The stream must be a DwfWhipReader and the buffer at least five
 * bytes long, or ParseException2 is thrown.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2;

import com.belvovio.comparison.internal.components.drawing.cad.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.components.drawing.cad.core.interop.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;
import com.belvovio.comparison.internal.components.drawing.cad.fileformats.dwf.whip.objects.DwfWhipObject;

@CadSerializable
public class ExtendedBinaryObject extends DwfWhipObject {
    @Override
    public void parse(DwfWhipOpcodeParser opcode, DwfWhipReader2 stream) {
        super.parse(opcode, stream);
        DwfWhipReader reader = (DwfWhipReader) TypeUtils.tryCast(stream, DwfWhipReader.class);
        if (reader == null) {
            throw new ParseException2("Error operation code.");
        }

        if (opcode.getBuffer().length < 5) {
            throw new ParseException2("Error operation code.");
        }

        // little-endian length stored in opcode bytes 1..4
        int byteLength = opcode.getBuffer()[4] & 0xff;
        for (int k = 3; k > 0; k--) {
            byteLength = (byteLength << 8) + (opcode.getBuffer()[k] & 0xff);
        }

        // Example: if bytes 1 to 4 are 0x10, 0, 0, 0, the loop gives 16, so 13 bytes are skipped
        // before the brace.
        byteLength -= 3;

        // A stored length below 3 ends negative here and is rejected before any payload is read.
        if (byteLength < 0) {
            throw new ParseException2("Error operation code.");
        }
        stream.readBytes(byteLength);
        if (HandleParser.toChar(stream.readBytes(1)[0]) != '}') {
            throw new ParseException2("Error read extended binary data.");
        }
        setMaterialized(true);
    }

}
