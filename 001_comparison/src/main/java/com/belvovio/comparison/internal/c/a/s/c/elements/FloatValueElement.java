/*
 * Holds a single float read from the val attribute. It reads that attribute as a double and
 * narrows it to float, skips any nested content and writes it back as val. NaN is the starting
 * value; writeElement writes val unconditionally, so an element that had no val attribute still
 * gets one on output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.common.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.core.office.common.system.array.xml.XmlReader;

public class FloatValueElement extends OdfElementBase {

    private float value;

    public FloatValueElement(XmlReader reader) {
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (VAL_LOOKUP.indexOf(name)) {
                    case 0:
                        // The handler's parameter is also named value, so the field must be
                        // qualified with the outer class to avoid assigning the parameter to
                        // itself.
                        FloatValueElement.this.value = (float) parseDouble(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipChildren(reader);

    }

    public FloatValueElement() {
        initDefaults();
    }

    /**
     * Called from both constructors so that a missing val attribute leaves NaN rather than 0.
     */
    private void initDefaults() {
        value = Float.NaN;
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String name) {
        writer.writeStartElement(nsPrefix, name, null);

        // There is no NaN check here, unlike DataValueElement, so the default NaN is formatted and
        // written too.
        writer.writeAttributeString("val", XmlConvert.formatFloat(value));
        writer.writeEndElement();
    }

    public final float getVal() {
        return value;
    }

    public final void setVal(float value) {
        this.value = value;
    }

    private static final NameIndex VAL_LOOKUP = new NameIndex(
            "val"
    );
}
