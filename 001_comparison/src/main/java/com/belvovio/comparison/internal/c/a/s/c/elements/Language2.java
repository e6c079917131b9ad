/*
 * Holds an element with a "lang" and a "val" attribute and no kept children. Parsing reads both
 * attributes and discards any child content; writing emits lang only when it is non-empty and val
 * every time.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.formats.common.system.array.io.XmlReader;

public class Language2 extends OdfElementBase {
    private String lang;
    private String value;
    private static final NameIndex attributeNames = new NameIndex("lang", "val");

    public Language2(XmlReader reader) {
        // resetDefaults makes lang empty rather than null, so a missing lang attribute is simply
        // left out on write.
        this.resetDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                switch (Language2.attributeNames.indexOf(localName)) {
                    case 0:
                        Language2.this.lang = value;
                        return true;
                    case 1:
                        Language2.this.value = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Any child content is handed to skipChildren and not stored.
        this.skipChildren(reader);
    }

    public Language2() {
        this.resetDefaults();
    }

    private void resetDefaults() {
        this.lang = "";
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        if (!"".equals(this.lang)) {
            writer.writeAttribute("lang", this.lang);
        }
        // val has no unset test, unlike lang, so it is always written.
        writer.writeAttribute("val", this.value);
        writer.writeEndElement();
    }
}
