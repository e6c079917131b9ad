/*
 * Reads a brush record: a header, an int brush type, and then a body whose layout that type
 * selects. Types 0 to 4 each go to a different reader, and any other value raises FormatException,
 * whose message names the type through EmfPlusBrushType. Only the type 2 case uses blockSize, the
 * size given to the constructor.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.engine.rendering.imaging.core.formats.graphics.vector.metafile.emf.exceptions.FormatException;
import com.belvovio.comparison.internal.emf.constants.EmfPlusBrushType;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.formats.graphics.vector.metafile.emf.plus.objects.BrushRecord;
import com.belvovio.comparison.internal.emf.model.EmfNodeBase;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.system.StringUtil;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.system.TypeNames;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.system.io.StreamReader;

public class BrushReader {
    /**
     * Byte size of the enclosing block; it is used only to work out how long a type 2 body is.
     */
    private final int blockSize;

    public BrushReader(int blockSize) {
        this.blockSize = blockSize;
    }

    public final BrushRecord readBrush(StreamReader reader) {
        BrushRecord brushRecord = new BrushRecord();
        brushRecord.setHeader(BrushHeaderReader.readBrushHeader(reader));
        brushRecord.setBrushType(reader.readInt());
        
        EmfNodeBase body;
        switch (brushRecord.getBrushType())
        {
            case 0:
                body = AuxReader.readAux(reader);
                break;
            case 1:
                body = TextureReader.readTexture(reader);
                break;
            case 2:
            {
                // The 8 subtracted equals the two 4-byte ints already read above, the header and
                // the type; for example, a 40-byte block leaves a 32-byte struct.
                int structSize = blockSize - 8;
                body = new StructReader(structSize).readStruct(reader);
                break;
            }
            case 3:
                body = RegionReader.readRegion(reader);
                break;
            case 4:
                body = BrushBodyReader.readBrushBody(reader);
                break;
            default:
                // An unknown type stops the parse instead of leaving the record with a null body.
                throw new FormatException(StringUtil.concat("Unknown brush type: ", TypeNames.getName(EmfPlusBrushType.class, brushRecord.getBrushType())));
        }

        brushRecord.setBody(body);
        return brushRecord;
    }
}
