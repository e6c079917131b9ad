/*
 * Embeds a font program as a /FontFile2 stream. Its /Length1 entry refers to a separate number
 * object that holds the stream length.
 */
package com.belvovio.comparison.internal.lib.base.modules.export.pdf.document.fonts;

import com.belvovio.comparison.internal.c.a.s.e.e.document.PdfContext;
import com.belvovio.comparison.internal.lib.base.modules.export.pdf.document.PdfWriter;
import com.belvovio.comparison.internal.lib.base.modules.export.pdf.document.objects.NumberObject;

public class FontFile2 extends EmbeddedFontFile {
    private NumberObject fontProgram;

    public FontFile2(PdfContext pdfContext) {
        super(pdfContext);
    }

    @Override
    public void write(PdfWriter writer) {
        // fontProgram is created before super.write because writeDictionaryEntries reads its
        // reference; the number object itself is written after the stream.
        fontProgram = new NumberObject(getFontData());
        fontProgram.setValue((int) getStream().getLength());
        super.write(writer);
        fontProgram.write(writer);
    }

    @Override
    public void writeDictionaryEntries(PdfWriter writer) {
        writer.writeEntry("/Length1", fontProgram.getReference());
    }

    @Override
    public String getFileKey() {
        return "/FontFile2";
    }
}
