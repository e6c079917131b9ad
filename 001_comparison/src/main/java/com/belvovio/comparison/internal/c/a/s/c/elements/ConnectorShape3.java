/*
 * Reads and writes a connector shape made of two optional attributes and three child elements. One
 * NameIndex serves both passes: the attribute handler accepts indices 0 and 1, the child handler
 * accepts 2 to 4, and each rejects the other range. writeElement writes macro when set and
 * fPublished only when true. It then writes the non-visual and shape-property children
 * unconditionally and the style child only if one was read, all under the "xdr" prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ConnectorShape3 extends OdfElementBase {
    // attributes
    private String macro;
    private boolean published;
    // child elements
    private NonVisualShapeProps2 nvCxnSpPr;
    private ShapeProperties5 shapeProperties;
    private ShapeStyle3 shapeStyle;
    // attribute and child element names and their indices
    private static final NameIndex attributeNames = new NameIndex(
            "macro",
            "fPublished",
            "nvCxnSpPr",
            "spPr",
            "style");

    /**
     * initDefaults runs first so that a missing fPublished stays false and macro stays null, which
     * writeElement treats as absent.
     */
    public ConnectorShape3(final XmlReader reader) {
        initDefaults();
        // attributes
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String text) {
                // Indices 0 and 1 are attribute names; indices 2 to 4 in the same NameIndex are
                // child element names, matched by the child handler below.
                switch (attributeNames.indexOf(name)) {

                    case 0:
                        macro = text;
                        return true;
                    case 1:
                        published = XmlConvert.toBoolean(text);
                        return true;
                }
                return false;
            }
        });
        // child elements
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (attributeNames.indexOf(reader.getLocalName())) {

                    case 2:
                        nvCxnSpPr = new NonVisualShapeProps2(reader);
                        break;
                    case 3:
                        shapeProperties = new ShapeProperties5(reader);
                        break;
                    case 4:
                        shapeStyle = new ShapeStyle3(reader);
                        break;
                    // Returning false reports the child as not handled; this covers unknown
                    // elements and also names that are attribute entries in the shared NameIndex.
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Creating both required children here lets writeElement, which calls them without null
     * checks, work on a freshly built shape.
     */
    public ConnectorShape3() {
        initDefaults();
        // child elements
        nvCxnSpPr = new NonVisualShapeProps2();
        shapeProperties = new ShapeProperties5();
    }

    private void initDefaults() {
        published = false;
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        // attributes
        if (macro != null) {
            writer.writeAttribute("macro", macro);
        }
        if (published) {
            writer.writeAttribute("fPublished", published ? "1" : "0");
        }
        // child elements
        nvCxnSpPr.writeElement("xdr", writer, "nvCxnSpPr");
        shapeProperties.writeElement("xdr", writer, "spPr");
        if (shapeStyle != null) {
            shapeStyle.writeElement("xdr", writer, "style");
        }
        writer.writeEndElement();
    }
}
