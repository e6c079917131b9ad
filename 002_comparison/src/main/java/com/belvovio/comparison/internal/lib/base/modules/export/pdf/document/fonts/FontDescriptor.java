/*
 * Writes a font's descriptor dictionary and then the objects it references. The constructor
 * chooses an embedded file by font type: types 0 and 1 get a FontFile3 with subtype
 * /CIDFontType0C, type 2 gets a FontFile2, and type 3 gets none. PDF/A mode adds a CIDSet stream.
 * On write, the dictionary goes out first and holds only references. The font then fills the
 * file's stream before that stream is written.
 */
package com.belvovio.comparison.internal.lib.base.modules.export.pdf.document.fonts;

import com.belvovio.comparison.internal.c.a.s.e.e.document.PdfContext;
import com.belvovio.comparison.internal.lib.base.modules.export.pdf.document.PdfObject;
import com.belvovio.comparison.internal.lib.base.modules.export.pdf.document.PdfWriter;
import com.belvovio.comparison.internal.lib.base.modules.export.pdf.document.StreamObject;
import com.belvovio.comparison.internal.lib.base.modules.system.core.LicenseException;
import com.belvovio.comparison.internal.lib.base.modules.system.core.StringUtil;

public class FontDescriptor extends PdfObject {
    private PdfFont font;
    private EmbeddedFontFile fontFile;
    private StreamObject cidSet;


    public FontDescriptor(PdfContext pdfContext, PdfFont font) {
        super(pdfContext);

        this.font = font;
        switch (font.getFontType()) {
            case 0:
            case 1:
                fontFile = new FontFile3(pdfContext, "/CIDFontType0C");
                break;
            case 2:
                fontFile = new FontFile2(pdfContext);
                break;
            case 3:
                break;
            default:
                // Other types are rejected, the same range that PdfFont.create accepts.
                throw new LicenseException("Unexpected font type.");
        }

        // The CIDSet exists only in PDF/A mode. write and writeEntries repeat the same isPdfA
        // check, so cidSet is non-null wherever it is used, as long as that flag does not change.
        if (this.pdfContext.isPdfA()) {
            cidSet = new StreamObject(pdfContext);
        }
    }


    @Override
    public void write(PdfWriter writer) {
        writeEntries(writer);

        if (fontFile != null) {
            // prepare must run before fontFile.write, so the font can put its program into the
            // stream that is about to be emitted.
            font.prepare(fontFile.getStream());
            fontFile.write(writer);
        }

        if (pdfContext.isPdfA()) {
            cidSet.writeByte((byte) 0x80);
            cidSet.write(writer);
        }
    }


    private void writeEntries(PdfWriter writer) {
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeEntry("/Type", "/FontDescriptor");
        writer.writeEntry("/FontName", StringUtil.format("/{0}", font.getFontName()));
        writer.writeIntEntry("/StemV", 80);
        writer.writeIntEntry("/Descent", font.getDescent());
        writer.writeIntEntry("/Ascent", font.getAscent());
        writer.writeIntEntry("/CapHeight", font.getCapHeight());
        writer.writeIntEntry("/Flags", font.getFlags());
        writer.writeFloatEntry("/ItalicAngle", font.getItalicAngle());
        writer.writeArrayEntry("/FontBBox", font.getBoundingBox().toPdfArray());
        if (pdfContext.isPdfA()) {
            writer.writeEntry("/CIDSet", cidSet.getReference());
        }
        if (fontFile != null) {
            writer.writeEntry(fontFile.getFileKey(), fontFile.getReference());
        }
        writer.endDictionary();
        writer.endObject();
    }
}
