/*
 * Holds the raw bytes and the Subtype name of a 3D model stream, read eagerly when built from a
 * PDF stream. The no-argument constructor leaves all of these fields null.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.util.NameIndex;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfStream;
import com.belvovio.comparison.internal.pdf.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.pdf.internal.ms.System.IO.Stream;

public class ModelResource {
    private PdfStream streamObject;
    byte[] data;
    private String subtype;
    private static final NameIndex SUPPORTED_EXTENSIONS = new NameIndex(".PRC", ".U3D");

    public ModelResource() {
    }

    ModelResource(PdfStream source) {
        this.streamObject = source;
        this.data = readAll(source.getContent().getStream());
        this.subtype = source.getEntry("Subtype").asName().getNameValue();
    }

    /**
     * Copies the stream in 16384-byte chunks until a read returns zero or less. A 40000-byte
     * stream whose reads fill the buffer takes reads of 16384, 16384 and 7232 bytes, and then a
     * zero read ends the loop.
     */
    private static byte[] readAll(Stream str) {
        byte[] data = new byte[16384];
        MemoryStream ms = new MemoryStream();
        try {
            int rb;
            while ((rb = str.read(data, 0, data.length)) > 0) {
                ms.write(data, 0, rb);
            }
            return ms.toArray();
        } finally {
            if (ms != null) {
                ms.dispose();
            }
        }
    }
}
