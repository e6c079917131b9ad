/*
 * Holds a single val attribute as an integer code converted by GapSpanValues; the code for "zero"
 * is the default, set by both constructors and left out on write. Child content is skipped when
 * reading.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class NumericValueElement extends OdfElementBase {
    private int value;

    public static final int ZERO_VALUE;
    private static final NameIndex attributeNames;

    static {
        ZERO_VALUE = GapSpanValues.parseValue("zero");
        attributeNames = new NameIndex("val");
    }

    public NumericValueElement(XmlReader reader) {
        initFields();
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        // The qualified this is needed because the handler parameter named value
                        // hides the field.
                        NumericValueElement.this.value = GapSpanValues.parseValue(value);
                        return true;
                }
                return false;
            }
        });
        skipChildren(reader);
    }

    public NumericValueElement() {
        initFields();
    }

    private void initFields() {
        value = ZERO_VALUE;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // With the default, the element is written with no attributes; any other code is written
        // through GapSpanValues.formatValue.
        if (value != ZERO_VALUE) {
            writer.writeAttributeString("val", GapSpanValues.formatValue(value));
        }
        writer.writeEndElement();
    }

    /**
     * Gets the value of the "val" attribute.
     * 
     * @return The attribute value.
     */
    public final int getVal() {
        return value;
    }

    /**
     * Sets the value of the "val" attribute.
     * 
     * @param value The attribute value.
     */
    public final void setVal(int value) {
        // The new code takes effect on the next writeElement call, and setting the code for "zero"
        // removes the val attribute from the output.
        this.value = value;
    }
}
