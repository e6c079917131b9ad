/*
 * Holds four marker objects read from the docMk, sldMk, spMk and txMk children and writes them
 * back in that order. The reader constructor sets each marker from its child and leaves any absent
 * marker null; the default constructor creates all four. writeElement writes every marker without
 * a null check, so all four must be set before writing.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.office.system.array.xml.XmlReader;

public class ShapeMarkers extends OdfElementBase {
    private CommandElement docMarker;
    private PresentationSlideIdEntry slideMarker;
    private CreationIdElement shapeMarker;
    private TextRange textMarker;

    public ShapeMarkers(XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0:
                        docMarker = new CommandElement(reader);
                        break;
                    case 1:
                        slideMarker = new PresentationSlideIdEntry(reader);
                        break;
                    case 2:
                        shapeMarker = new CreationIdElement(reader);
                        break;
                    case 3:
                        textMarker = new TextRange(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }


    @SuppressWarnings("UnusedDeclaration")
    public ShapeMarkers() {
        // All four are created because writeElement writes each one unconditionally.
        docMarker = new CommandElement();
        slideMarker = new PresentationSlideIdEntry();
        shapeMarker = new CreationIdElement();
        textMarker = new TextRange();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        // The prefix argument is not used here. The element is always written with the ac prefix
        // and its fixed namespace, while elementName still comes from the caller.
        writer.writeStartElement("ac", elementName, "http://schemas.microsoft.com/office/drawing/2013/main/command");
        // Declares the pc namespace on this element only when the writer has no prefix bound to it
        // yet; otherwise the existing binding is reused.
        if (writer.lookupPrefix("http://schemas.microsoft.com/office/powerpoint/2013/main/command") == null)
            writer.writeAttributeString("xmlns", "pc", null, "http://schemas.microsoft.com/office/powerpoint/2013/main/command");
        docMarker.writeElement("ac", writer, "docMk");
        slideMarker.writeElement("ac", writer, "sldMk");
        shapeMarker.writeElement("ac", writer, "spMk");
        textMarker.writeElement("ac", writer, "txMk");
        writer.writeEndElement();
    }

    public final PresentationSlideIdEntry getSlideMarker() {
        return slideMarker;
    }

    public final CreationIdElement getShapeMarker() {
        return shapeMarker;
    }

    public final TextRange getTextMarker() {
        return textMarker;
    }

    private static final NameIndex childNames = new NameIndex("docMk", "sldMk", "spMk", "txMk");
}
