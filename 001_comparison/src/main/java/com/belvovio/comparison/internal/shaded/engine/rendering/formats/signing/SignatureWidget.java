/*
 * Writes a signature widget annotation for one page, followed by the SignatureDictionary it owns.
 * The constructor copies the rectangle into its own field and creates the dictionary in the same
 * document. write links the two through /V and ties the widget to its page through /P.
 */
package com.belvovio.comparison.internal.shaded.engine.rendering.formats.signing;

import com.belvovio.comparison.internal.shaded.engine.rendering.formats.base.system.drawing.LayoutBounds;
import com.belvovio.comparison.internal.shaded.engine.rendering.imaging.pdf.PdfDocument;
import com.belvovio.comparison.internal.shaded.engine.rendering.imaging.pdf.PdfObject;
import com.belvovio.comparison.internal.shaded.engine.rendering.imaging.pdf.PdfPage;
import com.belvovio.comparison.internal.shaded.engine.rendering.imaging.pdf.PdfWidget;
import com.belvovio.comparison.internal.shaded.engine.rendering.imaging.pdf.PdfWriter;

public class SignatureWidget extends PdfObject implements PdfWidget {
    /**
     * Created in the constructor and handed out by getDictionary, so callers can fill its entries
     * before write runs.
     */
    private final SignatureDictionary dictionary;
    private final LayoutBounds rect = LayoutBounds.EMPTY.copy();
    private final PdfPage page;

    /**
     * @param parent PdfDocument
     * @param rect  LayoutBounds
     * @param pdfPage PdfPage
     */
    public SignatureWidget(PdfDocument parent, LayoutBounds rect, PdfPage pdfPage) {
        super(parent);
        rect.copyTo(this.rect);
        dictionary = new SignatureDictionary(parent);
        page = pdfPage;
    }

    /**
     * @return SignatureDictionary
     */
    public SignatureDictionary getDictionary() {
        return dictionary;
    }

    /**
     * Ignores both maps and produces the same output as write.
     */
    @Override
    public void writeAnnotation(PdfWriter writer, com.belvovio.comparison.internal.shaded.engine.rendering.formats.base.system.collections.ObjectMap fontName, com.belvovio.comparison.internal.shaded.engine.rendering.formats.base.system.collections.ObjectMap text) {
        write(writer);
    }

    /**
     * @param writer PdfWriter
     */
    @Override
    public void write(PdfWriter writer) {
        writer.beginObject(getObjectId());
        writer.setCurrentObject(this);
        writer.beginDictionary();
        writer.writeEntry("/Type", "/Annot");
        writer.writeEntry("/Subtype", "/Widget");
        writer.writeEntry("/FT", "/Sig");
        writer.writeEntry("/DR", "<<>>");
        writer.writeIntegerEntry("/F", 132);
        writer.writeRectangleEntry("/Rect", rect.copy());
        writer.writeEntry("/V", dictionary.getReference());
        writer.writeEntry("/P", page.getReference());
        writer.writeStringEntry("/T", "AcmeDigitalSignature");
        writer.endDictionary();
        writer.endObject();
        // Written after endObject, so the dictionary follows as a separate object whose reference
        // was already emitted under /V. Each write therefore outputs both objects.
        dictionary.write(writer);
    }
}
