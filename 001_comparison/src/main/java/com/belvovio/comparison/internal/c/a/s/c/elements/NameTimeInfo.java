/*
 * Holds two plain string attributes, name and time, read from an element whose children are
 * skipped. It writes them back on an element with the caller's prefix and name. Each attribute is
 * written only when set, so an instance from the no-argument constructor writes neither.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.formats.shared.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class NameTimeInfo extends OdfElementBase
{
    private String name;
    private String time;
    private static final NameIndex names;
    
    public NameTimeInfo(final XmlReader xmlReader) {
        this.parseAttributes(xmlReader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String s, final String s2) {
                // Values are stored as read, with no conversion; names outside the index return
                // false.
                switch (NameTimeInfo.names.indexOf(s)) {
                    case 0: {
                        NameTimeInfo.this.name = s2;
                        return true;
                    }
                    case 1: {
                        NameTimeInfo.this.time = s2;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Child content is consumed without being stored, so any children are dropped and never
        // written back.
        this.skipChildren(xmlReader);
    }
    
    public NameTimeInfo() {
    }
    
    @Override
    public void writeElement(final String s, final XmlWriter xmlWriter, final String s2) {
        xmlWriter.writeStartElement(s, s2, null);
        if (this.name != null) {
            xmlWriter.writeAttribute("name", this.name);
        }
        if (this.time != null) {
            xmlWriter.writeAttribute("time", this.time);
        }
        xmlWriter.writeEndElement();
    }
    
    static {
        names = new NameIndex("name", "time");
    }
}
