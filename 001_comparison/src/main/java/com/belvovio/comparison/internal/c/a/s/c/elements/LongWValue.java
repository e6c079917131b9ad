package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

/**
 Element holding a single numeric value, read from and written as the <code>w:val</code> attribute.
 */
public class LongWValue extends OdfElementBase {
    private long value;
    
    public LongWValue(XmlReader reader) {
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (LongWValue.names.indexOf(name)) {
                    case 0:
                        // The attribute is parsed as an unsigned number. It is written back as "w:val".
                        LongWValue.this.value = OdfElementBase.parseUnsignedLong(value);
                        return true;
                }
                return false;
            }
        });

        // Child content is ignored.
        skipChildren(reader);
    }

    /**
     Initializes a new instance of the <see cref="LongWValue"/> class.
    
     */
    public LongWValue() {
    }
    
    /**
     Writes to writer.
    
     @param prefix The prefix.
     @param writer The writer.
     @param name The name.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // Written even when the attribute was absent, in which case the value is 0.
        writer.writeAttributeString("w:val", XmlConvert.formatLong(this.value));
        writer.writeEndElement();
    }
    
    private static final NameIndex names = new NameIndex("w:val");
    
}
