/*
 * Holds one int taken from and written back to the single "val" attribute of an element, converted
 * with GroupingEnum's parse and format. The reading constructor starts from the default,
 * overwrites it when "val" is present, and skips any child elements. Writing leaves the attribute
 * out whenever the value equals DEFAULT_VALUE.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.shared.system.common.xml.XmlReader;

public class IntegerValue extends OdfElementBase {
    private int value;
    public static final int DEFAULT_VALUE = GroupingEnum.parse("standard");
    private static final NameIndex VALUE_NAMES = new NameIndex("val");

    public IntegerValue(XmlReader reader) {
        // Defaults come first so that an element without a "val" attribute ends up holding
        // DEFAULT_VALUE.
        this.setDefaults();
        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                // The only name with index 0 is "val"; any other attribute returns false and is
                // reported as not handled here.
                switch(IntegerValue.VALUE_NAMES.indexOf(attrName)) {
                case 0:
                    IntegerValue.this.value = GroupingEnum.parse(attrValue);
                    return true;
                default:
                    return false;
                }
            }
        });
        this.skipChildren(reader);
    }

    public IntegerValue() {
        this.setDefaults();
    }

    private void setDefaults() {
        this.value = DEFAULT_VALUE;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // A value explicitly set to the default is also left out, so reading the output back gives
        // the same value.
        if (this.value != DEFAULT_VALUE) {
            writer.writeAttribute("val", GroupingEnum.format(this.value));
        }

        writer.writeEndElement();
    }

    public final int getValue() {
        return this.value;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
