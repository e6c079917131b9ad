/*
 * Reads the optional locked and hidden flags of an element into tri-state bytes and writes back
 * only the flags that were set. Both start at -1 in initDefaults. The reading constructor then
 * fills them from attributes matched by position in ATTRIBUTE_NAMES and skips child elements.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.model.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class LockingProperties extends ElementBase
{
    // -1 means the attribute is not set.
    private byte locked;
    private byte hidden;
    private static final NameIndex ATTRIBUTE_NAMES;
    
    public LockingProperties(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (LockingProperties.ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {
                        // The byte returned by parseBoolean is stored as is, and no other
                        // conversion happens here.
                        LockingProperties.this.locked = parseBoolean(value);
                        return true;
                    }
                    case 1: {
                        LockingProperties.this.hidden = parseBoolean(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.skipChildren(reader);
    }
    
    public LockingProperties() {
        this.initDefaults();
    }
    
    private void initDefaults() {
        this.locked = -1;
        this.hidden = -1;
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String name) {
        writer.startElement(prefix, name, null);
        // A flag whose attribute was absent stays -1 and is omitted. Any other stored value is
        // written, as "1" when it equals 1 and as "0" otherwise.
        if (this.locked != -1) {
            writer.attribute("locked", (this.locked == 1) ? "1" : "0");
        }
        if (this.hidden != -1) {
            writer.attribute("hidden", (this.hidden == 1) ? "1" : "0");
        }
        writer.endElement();
    }
    
    static {
        ATTRIBUTE_NAMES = new NameIndex("locked", "hidden");
    }
}
