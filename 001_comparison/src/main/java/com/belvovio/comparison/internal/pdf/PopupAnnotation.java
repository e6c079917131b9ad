package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.pdf.internal.engine.PdfBoolean;
import com.belvovio.comparison.internal.pdf.internal.engine.PdfIndirectObject;
import com.belvovio.comparison.internal.pdf.internal.engine.PdfName;
import com.belvovio.comparison.internal.pdf.internal.xml.AttributeReader;
import com.belvovio.comparison.internal.pdf.internal.xml.XmlWriter;

/**
 * Class represents Pop-up annotation.
 */
public final class PopupAnnotation extends PdfAnnotation {
    @Override
    void writeXfdfExtras(XmlWriter writer) {
        writer.writeStartElement("popup");
        writeXfdf(writer);
        if (getEngineDict().containsKey("Open")) {
            writer.writeAttribute("open", isOpen() ? "yes" : "no");
        }
        writer.writeEndElement();
    }

    @Override
    void readXfdfExtras(AttributeReader reader) {
        // The "popup" end element is consumed here and must match the element opened by
        // writeXfdfExtras.
        readXfdf(reader);
        if (reader.hasAttribute("open")) {
            // Any value other than "yes" sets Open to false; a missing attribute leaves Open
            // unchanged.
            setOpen("yes".equals(reader.getAttribute("open")));
        }
        reader.readEndElement("popup");
    }

    /**
     * Gets a value that specifies whether the pop-up annotation shall be displayed initially.
     *
     * @return A value that specifies whether the pop-up annotation shall be displayed initially.
     */
    public boolean isOpen() {
        // False when the dictionary has no "Open" entry.
        return DateFormatter.getBoolean(getEngineDict(), "Open", false);
    }

    /**
     * Sets a value that specifies whether the pop-up annotation shall be displayed initially.
     *
     * @param value A value that specifies whether the pop-up annotation shall be displayed initially.
     */
    public void setOpen(boolean value) {
        // Always writes the key, so after this call the XFDF output carries the "open" attribute.
        getEngineDict().set("Open", new PdfBoolean(value));
    }

    /**
     * Gets a value that defines annotation type.
     *
     * @return An static object that specifies annotation type.
     */
    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.Popup;
    }

    /**
     * Accepts a {@link FormFieldContainer}.
     *
     * @param visitor A {@link FormFieldContainer}.
     */
    @Override
    public void accept(FormFieldContainer visitor) {
        visitor.addItem(this);
    }

    /**
     * Creates instance of annotation who engine object is established in the conversion process.
     *
     * @param engineObj Engine object of annotation.
     * @param document  {@link PdfDocument}.
     */
    PopupAnnotation(PdfIndirectObject engineObj, PdfDocument document) {
        super(engineObj, document);
    }

    /**
     * Creates a new instance of {@link PopupAnnotation}
     *
     * @param page           Reference to {@link Page2} element
     * @param annotationRect The rectangle that specifies the location of the annotation on
     *                       the page in default user space units.
     */
    public PopupAnnotation(Page2 page, Appearance annotationRect) {
        super(page, annotationRect);
        // Runs after the base constructor, which must have created the engine dictionary.
        getEngineDict().add("Subtype", new PdfName("Popup"));
    }
}
