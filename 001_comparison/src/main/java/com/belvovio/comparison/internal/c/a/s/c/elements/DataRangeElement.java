/*
 * Holds a data range element: the optional table:cell-range, svg:x, svg:y and chart:style-name
 * attributes and an optional text paragraph child. The reading constructor copies the attributes
 * first and then parses the children. writeTo emits only the values that are set, in a fixed
 * order, followed by the paragraph.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class DataRangeElement extends OdfElementBase {
    private String cellRange;
    private String x;
    private String y;
    private String chartStyleName;
    private TextParagraphElement paragraph;

    /**
     * Attribute keys are matched with their prefix, as in "svg:x", while the child key "p" is
     * matched against the local name only, so "text:p" finds index 4.
     */
    private static final NameIndex KEYS = new NameIndex("table:cell-range", "svg:x", "svg:y", "chart:style-name", "p");

    public DataRangeElement(final XmlReader reader) {
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // The attribute switch has no case for index 4, so an attribute literally named
                // "p" still returns false.
                switch (KEYS.indexOf(name)) {
                    case 0:/*table:cell-range*/
                        cellRange = value;
                        return true;
                    case 1:/*svg:x*/
                        x = value;
                        return true;
                    case 2:/*svg:y*/
                        y = value;
                        return true;
                    case 3:/*chart:style-name*/
                        chartStyleName = value;
                        return true;
                }
                return false;
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                switch (KEYS.indexOf(reader.getLocalName())) {
                    case 4:/*p*/
                        // A second p child replaces the first; only the last one is kept.
                        paragraph = new TextParagraphElement(reader);
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Leaves every field null, so writeTo on a fresh instance writes an empty element.
     */
    public DataRangeElement() {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (cellRange != null)
            writer.writeAttribute("table:cell-range", cellRange);
        if (x != null)
            writer.writeAttribute("svg:x", x);
        if (y != null)
            writer.writeAttribute("svg:y", y);
        if (chartStyleName != null)
            writer.writeAttribute("chart:style-name", chartStyleName);
        if (paragraph != null)
            paragraph.writeTo("text", writer, "p");
        writer.writeEndElement();
    }

    public final TextParagraphElement getParagraph() {
        return this.paragraph;
    }
}
