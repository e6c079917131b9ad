/*
 * Represents an inline drawing: four distance attributes read as unsigned values, followed by
 * extent, effectExtent, docPr, cNvGraphicFramePr and graphic child elements, each parsed into its
 * own element object. writeElement writes the distances that were given, then the children in that
 * fixed order, using the wp prefix and the a prefix for graphic. extent, docPr and graphic are
 * written without null checks, so the no-argument constructor creates them. effectExtent and
 * cNvGraphicFramePr are optional.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.lib.shared.data.runtime.xml.ValueConverter;
import com.belvovio.comparison.internal.core.lib.shared.data.runtime.xml.XmlReader;

public class InlineDrawing extends OdfElementBase {
    private long distTop;
    private long distBottom;
    private long distLeft;
    private long distRight;
    private Extent extent;
    private Margins effectExtent;
    private NonVisualDrawingProps docPr;
    private GraphicFrameElement3 cNvGraphicFramePr;
    private GraphicDataElement2 graphic;

    /**
     * Indexes 0 to 3 are attribute names and 4 to 8 are child element names, matching the case
     * labels of the two handlers.
     */
    private static final NameIndex ATTRIBUTES = new NameIndex("distT", "distB", "distL", "distR",
            "extent", "effectExtent", "docPr", "cNvGraphicFramePr", "graphic");

    public InlineDrawing(XmlReader reader) {
        resetDefaults();
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            public boolean handleAttribute(String attributeName, String value) {
                switch (ATTRIBUTES.indexOf(attributeName)) {
                case 0:
                    distTop = parseUnsignedLong(value);
                    break;
                case 1:
                    distBottom = parseUnsignedLong(value);
                    break;
                case 2:
                    distLeft = parseUnsignedLong(value);
                    break;
                case 3:
                    distRight = parseUnsignedLong(value);
                    break;
                default:
                    return false;
                }
                return true;
            }
        });

        parseChildren(reader, new ElementHandler() {
            public boolean handleElement(XmlReader childReader) {
                // A second child with the same name replaces the object built from the first.
                switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
                case 4:
                    extent = new Extent(reader);
                    break;
                case 5:
                    effectExtent = new Margins(reader);
                    break;
                case 6:
                    docPr = new NonVisualDrawingProps(reader);
                    break;
                case 7:
                    cNvGraphicFramePr = new GraphicFrameElement3(reader);
                    break;
                case 8:
                    graphic = new GraphicDataElement2(reader);
                    break;
                default:
                    return false;
                }
                return true;
            }
        });
    }

    public InlineDrawing() {
        resetDefaults();
        extent = new Extent();
        docPr = new NonVisualDrawingProps();
        graphic = new GraphicDataElement2();
    }

    /**
     * 0xFFFFFFFF marks a distance as not given, and writeElement skips any distance that still
     * holds it.
     */
    private void resetDefaults() {
        distTop = 0xFFFFFFFFL;
        distBottom = 0xFFFFFFFFL;
        distLeft = 0xFFFFFFFFL;
        distRight = 0xFFFFFFFFL;
    }

    /**
     * Writes content to given xml writer.
     */
    @Override
    public void writeElement(String namespace, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(namespace, localName, null);
        // Each distance is compared on its low 32 bits against the 0xFFFFFFFF marker. For example,
        // distT="0" parses to 0, which differs from the marker and is written back as "0", while
        // an absent distT keeps the marker and is left out.
        if ((distTop & 0xFFFFFFFFl) != 0xFFFFFFFFl) {
            xmlWriter.writeAttribute("distT", ValueConverter.formatUnsignedLong(distTop));
        }
        if ((distBottom & 0xFFFFFFFFl) != 0xFFFFFFFFl) {
            xmlWriter.writeAttribute("distB", ValueConverter.formatUnsignedLong(distBottom));
        }
        if ((distLeft & 0xFFFFFFFFl) != 0xFFFFFFFFl) {
            xmlWriter.writeAttribute("distL", ValueConverter.formatUnsignedLong(distLeft));
        }
        if ((distRight & 0xFFFFFFFFl) != 0xFFFFFFFFl) {
            xmlWriter.writeAttribute("distR", ValueConverter.formatUnsignedLong(distRight));
        }

        // The fixed prefixes ignore the namespace argument, which applies only to this element's
        // own start tag.
        extent.writeElement("wp", xmlWriter, "extent");
        if (effectExtent != null) effectExtent.writeElement("wp", xmlWriter, "effectExtent");
        docPr.writeElement("wp", xmlWriter, "docPr");
        if (cNvGraphicFramePr != null) cNvGraphicFramePr.writeElement("wp", xmlWriter, "cNvGraphicFramePr");
        graphic.writeElement("a", xmlWriter, "graphic");

        xmlWriter.writeEndElement();
    }
}
