package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.common.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

/**
 * Manage the Style Element of Chart.
 */
public class ChartStyle2 extends OdfElementBase {
    /**
     * Stays null unless "chart:style-name" is read or set, and writeTo then leaves out the
     * attribute.
     */
    private String styleName;


    private static final NameIndex ATTRS = new NameIndex("chart:style-name");

    /**
     * Initializes a new instance of the {@link ChartStyle2} class.
     * @param reader XML reader.
     */
    public ChartStyle2(XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRS.indexOf(name)) {
                    case 0:
                        styleName = value;
                        return true;

                    default:
                        return false;
                }
            }
        });
        // Child content is discarded, so after a read and a write only the style name remains.
        skipChildren(reader);
    }

    /**
     * Initializes a new instance of the {@link ChartStyle2} class.
     */
    public ChartStyle2() {
    }

    /**
     * Write to specified writer.
     * @param prefix the prefix of the element.
     * @param writer XML writer to write into.
     * @param name name of the element.
     */
    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        // Omitted when null, so an element read without the attribute is written back without it.
        if (styleName != null)
            writer.writeAttribute("chart:style-name", styleName);

        writer.writeEndElement();
    }


}
