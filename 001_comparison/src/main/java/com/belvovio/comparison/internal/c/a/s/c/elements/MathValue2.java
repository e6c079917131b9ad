/*
 * Reads and writes an element whose single m:val attribute is kept as an integer index, 0 by
 * default. The reading constructor maps the text with FontStyleType.parseIndex and skips any child
 * content. writeElement maps the index back with FontStyleType.toName.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.format.shapes.system.array.io.XmlReader;

public class MathValue2 extends OdfElementBase
{
    private int value;
    
    private static final NameIndex VAL_KEY;
    
    public MathValue2(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (MathValue2.VAL_KEY.indexOf(name)) {
                    case 0: {
                        MathValue2.this.value = FontStyleType.parseIndex(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Child content is not kept; skipChildren passes over it so the caller continues after
        // this element.
        this.skipChildren(reader);
    }
    
    public MathValue2() {
        this.initDefaults();
    }
    
    private void initDefaults() {
        this.value = 0;
    }
    
    @Override
    public void writeElement(final String elmName, final XmlWriter writer, final String prefix) {
        writer.startElement(elmName, prefix, null);
        // 0 is the default, so a value of 0, whether set or parsed, gives an element with no m:val
        // attribute.
        if (this.value != 0) {
            writer.writeAttribute("m:val", FontStyleType.toName(this.value));
        }
        writer.endElement();
    }
    
    public final int getValue() {
        return this.value;
    }
    
    /**
     * No range check is made here; the index is only turned back into a name by
     * FontStyleType.toName when the element is written.
     */
    public final void setValue(final int value) {
        this.value = value;
    }
    
    static {
        VAL_KEY = new NameIndex("m:val");
    }
}
