/*
 * Holds one int read from the val attribute through AxisScaleMode.parse and written back through
 * AxisScaleMode.format; child elements are skipped when reading.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.lib.office.system.runtime.io.XmlReader;

public class IntValueProperty extends OdfElementBase {
    private int value;
    private static final NameIndex valueNames;

    public IntValueProperty(final XmlReader reader) {
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (IntValueProperty.valueNames.indexOf(attrName)) {
                    case 0:
                        // There is no preset default, so when val is missing the field keeps the
                        // Java default of 0.
                        IntValueProperty.this.value = AxisScaleMode.parse(attrValue);
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.skipChildren(reader);
    }

    public IntValueProperty() {
    }

    @Override
    public void writeElement(String elementName, XmlWriter writer, String namespace) {
        writer.writeStartElement(elementName, namespace, null);
        // val is written every time, even when the value was never set, so the output always
        // carries the attribute.
        writer.writeAttribute("val", AxisScaleMode.format(this.value));
        writer.writeEndElement();
    }

    public final int getValue() {
        return this.value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    static {
        valueNames = new NameIndex("val");
    }
}
