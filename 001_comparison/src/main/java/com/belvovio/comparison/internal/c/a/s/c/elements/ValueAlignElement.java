/*
 * Keeps a val attribute as an InnerOuterEnum index, whose default is the index of "outer". Both
 * constructors set that default. The reading one replaces it with InnerOuterEnum.parse of the
 * attribute text and skips any children. writeElement writes val only when the index differs from
 * the default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.format.shapes.system.array.io.XmlReader;

public class ValueAlignElement extends OdfElementBase
{
    private int value;
    /**
     * Computed once in the static block from InnerOuterEnum.parse("outer"), then used both as the
     * default and as the value writeElement leaves out.
     */
    public static final int OUTER;
    
    private static final NameIndex VAL_KEY;
    
    public ValueAlignElement(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String key, final String value) {
                switch (ValueAlignElement.VAL_KEY.indexOf(key)) {
                    case 0: {
                        ValueAlignElement.this.value = InnerOuterEnum.parse(value);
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
    
    public ValueAlignElement() {
        this.initDefaults();
    }
    
    private void initDefaults() {
        this.value = ValueAlignElement.OUTER;
    }
    
    @Override
    public void writeElement(final String elmName, final XmlWriter writer, final String prefix) {
        writer.startElement(elmName, prefix, null);
        // Example: parsing val="outer" and writing again gives an element with no val attribute,
        // since the parsed index equals OUTER.
        if (this.value != ValueAlignElement.OUTER) {
            writer.writeAttribute("val", InnerOuterEnum.toName(this.value));
        }
        writer.endElement();
    }
    
    public final int getValue() {
        return this.value;
    }
    
    public final void setValue(final int value) {
        this.value = value;
    }
    
    static {
        OUTER = InnerOuterEnum.parse("outer");
        VAL_KEY = new NameIndex("val");
    }
}
