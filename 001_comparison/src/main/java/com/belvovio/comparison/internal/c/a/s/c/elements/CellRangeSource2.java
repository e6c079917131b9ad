/*
 * Reads and writes an element with four optional attributes (table:cell-range, svg:x, svg:y,
 * chart:style-name) and a paragraph child. The XML constructor fills the fields from the
 * attributes first and then from the children. writeTo emits the start tag, each attribute that is
 * non-null, the paragraph as text:p if there is one, and then the end tag. Fields left null stay
 * out of the output, so an instance built with the no-argument constructor writes an empty
 * element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.document.system.lang.common.XmlReader;

/**
 * Element with a cell range, position, style name and paragraph.
 */
public class CellRangeSource2 extends OdfElementBase {
    private String cellRange;
    private String x;
    private String y;
    private String styleName;
    private TextParagraphElement paragraph;

    /**
     * One name table serves both handlers. Indices 0 to 3 are matched against attribute names and
     * index 4 against the child's local name, so reordering the entries changes which switch case
     * fires.
     */
    private static final NameIndex CHILD_NAMES = new NameIndex(
            "table:cell-range",
            "svg:x",
            "svg:y",
            "chart:style-name",
            "p");

    /**
     * Initializes a new instance.
     */
    public CellRangeSource2() {
    }

    /**
     * Initializes a new instance from XML.
     * 
     * @param reader XML reader.
     */
    public CellRangeSource2(final XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (CHILD_NAMES.indexOf(attrName)) {
                    case 0:
                        cellRange = attrValue;
                        break;
                    case 1:
                        x = attrValue;
                        break;
                    case 2:
                        y = attrValue;
                        break;
                    case 3:
                        styleName = attrValue;
                        break;
                    default:
                        // Returning false reports the attribute as unhandled, and none of the
                        // fields changes.
                        return false;
                }
                return true;
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Children are matched by local name only, so the table entry is the bare "p"
                // while the attributes use their prefixed names.
                switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 4:
                        // A later p child replaces an earlier one.
                        paragraph = new TextParagraphElement(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (cellRange != null) {
            writer.writeAttribute("table:cell-range", cellRange);
        }

        if (x != null) {
            writer.writeAttribute("svg:x", x);
        }

        if (y != null) {
            writer.writeAttribute("svg:y", y);
        }

        if (styleName != null) {
            writer.writeAttribute("chart:style-name", styleName);
        }

        if (paragraph != null) {
            // The paragraph is always written with the text prefix and the name p, whatever prefix
            // it was read with.
            paragraph.writeTo("text", writer, "p");
        }

        writer.writeEndElement();
    }
}
