/*
 * Holds an anchor's text id and an unsigned outline level, both read from attributes, with
 * children skipped. The outline level starts at 4294967295, which writeTo treats as "not set".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.NumberUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class SectionAnchor extends OdfElementBase {
    private String id;
    private long outlineLevel;
    private static final NameIndex ANCHOR_KEYS = new NameIndex("text:id", "text:outline-level");

    public SectionAnchor(XmlReader reader) {
        initFields();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (SectionAnchor.ANCHOR_KEYS.indexOf(name)) {
                    case 0:
                        id = value;
                        return true;
                    case 1:
                        outlineLevel = parseUnsignedLong(value);
                        return true;
                }
                return false;
            }
        });
        skipChildren(reader);
    }

    public SectionAnchor() {
        initFields();
    }

    private void initFields() {
        // 4294967295 is 2^32 − 1; an input without an outline-level attribute keeps this value,
        // and the attribute is then omitted on write.
        outlineLevel = 4294967295L;
    }

    @Override
    public void writeTo(String elementPrefix, XmlWriter writer, String localName) {
        writer.writeStartElement(elementPrefix, localName, null);
        writer.writeAttribute("text:id", id);
        // Only the low 32 bits are compared. A level of 3 is therefore written through formatLong,
        // while 4294967295, or any value whose low 32 bits are all ones, is left out.
        if ((outlineLevel & 4294967295L) != 4294967295L) {
            writer.writeAttribute("text:outline-level", NumberUtil.formatLong(outlineLevel));
        }
        writer.writeEndElement();
    }


}
