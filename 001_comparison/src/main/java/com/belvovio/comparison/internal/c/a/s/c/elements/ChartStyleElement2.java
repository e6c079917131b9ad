/*
 * Holds the chart:style-name attribute of a chart element. The reading constructor keeps that one
 * attribute and skips any child content. writeElement rebuilds the element with the attribute only
 * when it was present.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.common.system.array.xml.XmlReader;

public class ChartStyleElement2 extends OdfElementBase {

    private String styleName;

    public ChartStyleElement2(XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // STYLE_LOOKUP has one entry, so only chart:style-name matches case 0. Returning
                // false for any other attribute passes it back to parseAttributes.
                switch (STYLE_LOOKUP.indexOf(name)) {
                    case 0:
                        styleName = value;
                        return true;
                    default:
                        return false;
                }
            }

        });
        // Any nested content is skipped, so reading this element keeps only the style name.
        skipChildren(reader);

    }

    public ChartStyleElement2() {
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String name) {
        writer.writeStartElement(nsPrefix, name, null);

        // A null name means the attribute was absent, so it is left out on write rather than
        // written empty.
        if (styleName != null) {
            writer.writeAttributeString("chart:style-name", styleName);
        }

        writer.writeEndElement();
    }

    public final String getStyleName() {
        return styleName;
    }

    private static final NameIndex STYLE_LOOKUP = new NameIndex(
            "chart:style-name"
    );

}
