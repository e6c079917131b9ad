/*
 * Reads a presentation object header from an OLE stream. It returns either a MetafileObject that
 * continues reading the stream or a NullPresentationObject; subclasses render through write.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.KeywordTable;
import com.belvovio.comparison.internal.crypto.internal.RenderTargetHelper;
import com.belvovio.comparison.internal.crypto.internal.StreamReader;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

abstract class PresentationObject {
    private static final KeywordTable metafileFormat = new KeywordTable("METAFILEPICT");

    static PresentationObject read(StreamReader oleStream) throws Exception {
        // Fewer than 8 readable bytes, a format ID of 0, or a name other than METAFILEPICT all
        // yield the null object; any ID other than 0 and 5 throws.
        if (!TypeCast.hasMinBytes(oleStream, 8)) {
            return new NullPresentationObject();
        }
        // The first int is read only to advance past it.
        oleStream.readInt();

        int formatID = oleStream.readInt();

        if (formatID == 0x00000000) {
            return new NullPresentationObject();
        } else if (formatID != 0x00000005) {
            throw new IllegalStateException("Unexpected FormatID value, PresentationObject is corrupted.");
        }

        String s = StringReader2.readString(oleStream);
        switch (metafileFormat.getIndex(s)) {
            case 0:
                return new MetafileObject(oleStream);

            default:
                return new NullPresentationObject();
        }
    }

    abstract void write(RenderTargetHelper surface) throws Exception;
}
