package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

/**
 Element holding a single <code>val</code> attribute.
 */
public class IntValue5 extends OdfElementBase {
    private int value;
    
    public IntValue5(XmlReader reader) {
        initFields();
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (IntValue5.names.indexOf(name)) {
                    case 0:
                        // The attribute text is converted by OverlapMode2 and stored as an int.
                        // writeElement converts it back through formatOverlapMode.
                        IntValue5.this.value = OverlapMode2.parseOverlapMode(value);
                        return true;
                }
                return false;
            }
        });

        // Child content is skipped, so only the val attribute is kept.
        skipChildren(reader);
    }

    /**
     Initializes a new instance of the <see cref="T:com.belvovio.comparison.internal.c.a.s.c.elements.IntValue5"/> class.
    
     */
    public IntValue5() {
        initFields();
    }
    
    private void initFields() {
        // Stays 0 when the val attribute is absent.
        this.value = 0;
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
        // val is always written, and falls back to formatting the default 0 when it was never read
        // or set.
        writer.writeAttributeString("val", OverlapMode2.formatOverlapMode(this.value));
        writer.writeEndElement();
    }
    
    private static final NameIndex names = new NameIndex("val");
    
    /**
     Gets the value.
    
     @return The value.
     */
    public final int getValue() {
        return value;
    }
    
    /**
     Sets the value.
    
     @param value The value.
     */
    public final void setValue(int value) {
        this.value = value;
    }
    
}
