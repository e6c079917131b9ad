package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.common.core.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

/**
 * Non-visual picture properties with cNvPr and cNvPicPr children.
 */
public class PictureNonVisual extends OdfElementBase {
    private NonVisualDrawingProps drawingProperties;
    private PicturePropertiesElement pictureProperties;

    private static final NameIndex childNames = new NameIndex("cNvPr", "cNvPicPr");

    /**
     * Initializes a new instance of the {@link PictureNonVisual} class from an XML stream.
     *
     * @param reader An XML stream reader.
     */
    public PictureNonVisual(XmlReader reader) {
        // When the element is built from a stream, a child missing from the input stays empty.
        drawingProperties = new NonVisualDrawingProps();
        pictureProperties = new PicturePropertiesElement();
        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Only cNvPr and cNvPicPr are taken; any other name returns false to
                // parseChildren.
                switch (childNames.indexOf(reader.getLocalName())) {
                case 0:
                    drawingProperties = new NonVisualDrawingProps(reader);
                    break;
                case 1:
                    pictureProperties = new PicturePropertiesElement(reader);
                    break;
                default:
                    return false;
                }

                return true;
            }
        });
    }

    /**
     * Initializes a new instance of the {@link PictureNonVisual} class.
     */
    public PictureNonVisual() {
        // writeElement uses both children without null checks, so both are created here.
        drawingProperties = new NonVisualDrawingProps();
        pictureProperties = new PicturePropertiesElement();
    }

    /**
     * Writes the element to an XML stream.
     *
     * @param prefix A namespace prefix.
     * @param writer An  XML stream writer.
     * @param elementName An element name.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);

        // Children always use prefix "xdr" and the order cNvPr then cNvPicPr. The prefix argument
        // applies only to the outer element.
        drawingProperties.writeElement("xdr", writer, "cNvPr");
        pictureProperties.writeElement("xdr", writer, "cNvPicPr");

        writer.writeEndElement();
    }
}
