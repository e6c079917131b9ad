/*
 * Reads an element's cell range, x, y and style name attributes and an optional text paragraph
 * child, and writes them back as the same element. Each attribute is kept as its raw string, and
 * null means absent and is left out on write. The paragraph is always written last, as text:p.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.office.model.platform.system.xml.XmlReader;

public class ChartTitle extends OdfElementBase {

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        if (this.cellRange != null) {
            writer.writeAttribute("table:cell-range", this.cellRange);
        }
        if (this.x != null) {
            writer.writeAttribute("svg:x", this.x);
        }
        if (this.y != null) {
            writer.writeAttribute("svg:y", this.y);
        }
        if (this.styleName != null) {
            writer.writeAttribute("chart:style-name", this.styleName);
        }
        if (this.paragraph != null) {
            this.paragraph.writeElement("text", writer, "p");
        }
        writer.writeEndElement();
    }

    public final String getStyleName() {
        return this.styleName;
    }

    public final TextParagraphElement getParagraph() {
        return this.paragraph;
    }

    public ChartTitle(final XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // An attribute matches only if its name equals the qualified string, for example
                // svg:x with the prefix included.
                switch (NAME_INDEX.indexOf(name)) {
                    case 0:
                        cellRange = value;
                        break;
                    case 1:
                        x = value;
                        break;
                    case 2:
                        y = value;
                        break;
                    case 3:
                        styleName = value;
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader element) {
                // Children are matched by local name, so any p element fills the paragraph. A
                // second one replaces the first.
                switch (NAME_INDEX.indexOf(reader.getLocalName())) {
                    case 4:
                        paragraph = new TextParagraphElement(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * All fields stay null, so writing gives an empty element with no attributes.
     */
    public ChartTitle() {
    }

    private String cellRange;
    private String x;
    private String y;
    private String styleName;
    private TextParagraphElement paragraph;

    /**
     * Indexes 0 to 3 are attribute names and 4 is the only child name. Positions must stay in step
     * with both switches.
     */
    private static final NameIndex NAME_INDEX = new NameIndex("table:cell-range", "svg:x", "svg:y",
            "chart:style-name", "p");
}
