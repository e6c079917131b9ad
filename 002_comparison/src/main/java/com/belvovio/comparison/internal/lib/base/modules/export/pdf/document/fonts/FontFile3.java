/*
 * Embeds a font program under the /FontFile3 key and writes the subtype given at construction as
 * the stream's /Subtype entry. FontDescriptor passes /CIDFontType0C here.
 */
package com.belvovio.comparison.internal.lib.base.modules.export.pdf.document.fonts;

import com.belvovio.comparison.internal.c.a.s.e.e.document.PdfContext;
import com.belvovio.comparison.internal.lib.base.modules.export.pdf.document.PdfWriter;

public class FontFile3 extends EmbeddedFontFile {
    private final String subtype;


    public FontFile3(PdfContext pdfContext, String subtype) {
        super(pdfContext);

        this.subtype = subtype;
    }


    @Override
    public void writeDictionaryEntries(PdfWriter writer) {
        writer.writeEntry("/Subtype", subtype);
    }


    @Override
    public String getFileKey() {
        return "/FontFile3";
    }
}
