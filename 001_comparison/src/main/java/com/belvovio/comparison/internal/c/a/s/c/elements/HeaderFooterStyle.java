/*
 * Reads and writes a style element whose only recognised child is header-footer-properties, kept
 * as a FrameProperties. Other children are left to parseChildren, and writeTo emits the child
 * under the style prefix only when it was read or set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.format.office.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class HeaderFooterStyle extends OdfElementBase {

    private FrameProperties properties;
    private static final NameIndex elementNames = new NameIndex("header-footer-properties");

    public HeaderFooterStyle(final XmlReader reader) {
        // There is no attribute pass, so attributes on this element are not kept.
        this.parseChildren(reader, new ChildElementHandler() {
            @Override
            public boolean handleElement(final XmlReader childReader) {
                // Position 0 is the only match, so any other local name returns false.
                switch (HeaderFooterStyle.elementNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        HeaderFooterStyle.this.properties = new FrameProperties(reader);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    public HeaderFooterStyle() {
    }

    @Override
    public void writeTo(final String ns, final XmlWriter writer, final String name) {
        writer.writeStartElement(ns, name, null);
        // With no properties the element is written empty.
        if (this.properties != null) {
            this.properties.writeTo("style", writer, "header-footer-properties");
        }
        writer.writeEndElement();
    }
}
