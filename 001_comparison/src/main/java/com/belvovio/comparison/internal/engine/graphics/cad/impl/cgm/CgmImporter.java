/*
 * Detects and reads binary CGM metafiles. canRead looks only at the first 16-bit header word,
 * while readObject parses the whole stream into a CgmFile through a command reader and hands it to
 * CgmImage to build the drawing. A signature entry is registered when the class loads, and
 * readObject looks it up again under the same key, 15.
 */
package com.belvovio.comparison.internal.engine.graphics.cad.impl.cgm;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.engine.graphics.cad.LoadOptions2;
import com.belvovio.comparison.internal.engine.graphics.cad.fileformats.cgm.CgmFile;
import com.belvovio.comparison.internal.engine.graphics.cad.fileformats.cgm.CgmImage;
import com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.cgm.imp.DefaultBinaryReader;
import com.belvovio.comparison.internal.cgm.factory.CgmCommandFactory;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.FileSignatureRegistry;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectReader;
import com.belvovio.comparison.internal.engine.graphics.cad.impl.streams.errors.ContextFactory;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class CgmImporter implements ObjectReader {
    private String extension = ".cgm";

    static {
        FileSignatureRegistry.addEntry(15, 22223, 3, 358088509);
    }

    @Override
    public final boolean canRead(BinaryStream stream, LoadOptions2 options) {
        try {
            // First header word: element class in the top four bits, element id in the next seven
            int sss = (stream.getStream().readByte() << 8) | stream.getStream().readByte();
            // Example: header bytes 0x00 0x22 give sss = 34; 34 >> 5 = 1 and 1 & 127 = 1, while 34
            // >> 12 = 0, so the check passes.
            int v1 = sss >> 5;
            v1 &= 127;
            int v2 = sss >> 12;

            // Class 0, id 1 is the Begin Metafile element of the CGM binary encoding, with which a
            // metafile starts.
            if ((v1 == 1) && (v2 == 0))
                return true;

            return false;
        }
        catch (ContextFactory ex) {
            return false;
        }
    }

    @Override
    public final Drawing readObject(BinaryStream stream, LoadOptions2 options) {
        FileSignatureRegistry.applyIfMatched(CgmImage.class, stream, 15);
        return new CgmImage().load(readMetafile(stream.getStream()));
    }

    private CgmFile readMetafile(InputSource2 input) {
        CgmFile file = CgmFile.create();
        DefaultBinaryReader reader = new DefaultBinaryReader(input, file, new CgmCommandFactory());
        // Messages are copied into the file only after every command parses, and the reader is
        // disposed even when parsing throws.
        try {
            reader.readCommands();
            file.messages.addRange((ItemList) reader.getMessages());
        }
        finally {
            if (reader != null)
                reader.dispose();
        }

        return file;
    }

}
