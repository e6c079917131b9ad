/*
 * Holds a chart style reference with an optional repeat count and style name, read from an
 * XmlReader and written back through an XmlWriter. The reading constructor sets the default first,
 * lets parseAttributes fill the two fields, and then skips any children, so nested content is not
 * kept.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ChartStyle extends OdfElementBase {

    /**
     * Stays at 0xFFFFFFFF unless a chart:repeated attribute is read. That value marks the count as
     * unset, so writeTo leaves the attribute out.
     */
    private long repeatCount;
    private String styleName;

    private final static NameIndex attributeNames = new NameIndex("chart:repeated", "chart:style-name");

    public ChartStyle(XmlReader reader) {

        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {

            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (attributeNames.indexOf(attrName)) {
                    case 0: {

                        // Runs after initDefaults, so when the attribute is absent the field keeps
                        // the unset marker.
                        repeatCount = parseUnsignedLong(attrValue);
                        return true;
                    }
                    case 1: {

                        styleName = attrValue;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        skipChildren(reader);
    }

    public ChartStyle() {

        initDefaults();
    }

    private void initDefaults() {

        this.repeatCount = 0xFFFFFFFFL;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {

        writer.writeStartElement(prefix, localName, null);

        // Compares only the low 32 bits with the marker. A parsed "3" is written back as
        // chart:repeated="3", while a parsed 4294967295 equals the marker and is dropped.
        if (((long) this.repeatCount & 0xFFFFFFFFL) != 0xFFFFFFFFL) {

            writer.writeAttribute("chart:repeated", XmlConvert.formatUInt32(this.repeatCount));

        }
        if (this.styleName != null) {

            writer.writeAttribute("chart:style-name", this.styleName);

        }

        writer.writeEndElement();

    }

    public final String getStyleName() {
        return styleName;
    }

}
