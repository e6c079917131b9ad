/*
 * Reads and writes an element whose single val attribute is a FlipModeEnum code, defaulting to the
 * code for "norm".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class NormValueElement extends OdfElementBase {
    private int value;
    /**
     * Computed once in the static block from FlipModeEnum.parse("norm"). It serves both as the
     * default and as the value that writeElement leaves out.
     */
    public static final int NORM_VALUE;
    private static final NameIndex VAL_ATTRIBUTES;
    
    public NormValueElement(final XmlReader xmlReader) {
        this.initDefaults();
        this.parseAttributes(xmlReader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String localName, final String value) {
                switch (NormValueElement.VAL_ATTRIBUTES.indexOf(localName)) {
                    case 0: {
                        NormValueElement.this.value = FlipModeEnum.parse(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.skipChildren(xmlReader);
    }
    
    public NormValueElement() {
        this.initDefaults();
    }
    
    private void initDefaults() {
        this.value = NormValueElement.NORM_VALUE;
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        // val is omitted when it equals NORM_VALUE, so an element that kept its default reads back
        // with the same value after writing.
        if (this.value != NormValueElement.NORM_VALUE) {
            writer.writeAttribute("val", FlipModeEnum.format(this.value));
        }
        writer.writeEndElement();
    }
    
    public final int getValue() {
        return this.value;
    }
    
    /**
     * Any int is stored without a check, and writeElement passes it on to FlipModeEnum.format.
     */
    public final void setValue(final int value) {
        this.value = value;
    }
    
    static {
        NORM_VALUE = FlipModeEnum.parse("norm");
        VAL_ATTRIBUTES = new NameIndex(new String[] { "val" });
    }
}
