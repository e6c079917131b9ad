/*
 * Wraps one boolean carried in a val attribute, reading it from XML and writing it back as an
 * element with that attribute. Other attributes and all children are ignored on read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.common.platform.lang.xml.XmlConvert;
import com.belvovio.comparison.internal.core.office.common.platform.lang.xml.XmlReader;

public class BooleanValueElement extends ElementBase {
    /**
     * No default is set, so when val is absent the field keeps Java's false.
     */
    private boolean value;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("val");

    public BooleanValueElement(XmlReader reader) {
        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        BooleanValueElement.this.value = XmlConvert.parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipChildren(reader);
    }

    public BooleanValueElement() {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // val is always written, as 1 or 0, even when the value is false.
        writer.writeAttribute("val", value ? "1" : "0");
        writer.writeEndElement();
    }

    public final boolean getValue() {
        return value;
    }
    public final void setValue(boolean value)
    {
        this.value = value;
    }
}
