/*
 * Holds one w:val attribute as an index into CalendarTypeMap, read by name and written back by
 * name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.lib.docs.system.array.xml.XmlReader;

public class ValueElement5 extends OdfElementBase
{
    private int value;
    private static final NameIndex ATTRIBUTE_NAMES;

    public ValueElement5(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String attrName, final String attrValue) {
                switch (ATTRIBUTE_NAMES.indexOf(attrName)) {
                    case 0: {
                        // indexOfCalendar turns the name into an index, and calendarNameAt turns
                        // it back into a name on output.
                        ValueElement5.this.value = CalendarTypeMap.indexOfCalendar(attrValue);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Any child content is skipped, not stored.
        this.skipChildren(reader);
    }

    public ValueElement5() {
        this.initDefaults();
    }

    private void initDefaults() {
        // Index 0 is the default, and writeTo leaves w:val out for it. An input whose value maps
        // to index 0 is therefore written without the attribute.
        this.value = 0;
    }

    @Override
    public void writeTo(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.value != 0) {
            writer.writeAttributeString("w:val", CalendarTypeMap.calendarNameAt(this.value));
        }
        writer.writeEndElement();
    }

    static {
        ATTRIBUTE_NAMES = new NameIndex("w:val");
    }
}
