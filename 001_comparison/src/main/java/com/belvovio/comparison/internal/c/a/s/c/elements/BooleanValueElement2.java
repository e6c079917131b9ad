/*
 * Holds one boolean read from the val attribute of an XML element and writes it back. The reading
 * constructor first resets the value to false, then parses attributes through a name table, then
 * skips any children. writeElement emits the element with val only when the value is true.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.model.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.core.office.model.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class BooleanValueElement2 extends ElementBase
{
    private boolean value;
    private static final NameIndex VALUE_NAMES;
    
    public BooleanValueElement2(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                // VALUE_NAMES has a single entry, so only val maps to index 0 and is consumed;
                // every other attribute name falls to default and returns false.
                switch (BooleanValueElement2.VALUE_NAMES.indexOf(name)) {
                    case 0: {
                        BooleanValueElement2.this.value = XmlConvert.parseBoolean(value);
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
    
    public BooleanValueElement2() {
        this.initDefaults();
    }
    
    private void initDefaults() {
        this.value = false;
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String name) {
        writer.startElement(prefix, name, null);
        // False is the default from initDefaults and is left out, so a parsed val that yields
        // false is written back as an element with no val attribute.
        if (this.value) {
            writer.attribute("val", this.value ? "1" : "0");
        }
        writer.endElement();
    }
    
    public final boolean getValue() {
        return this.value;
    }
    
    static {
        VALUE_NAMES = new NameIndex("val");
    }
}
