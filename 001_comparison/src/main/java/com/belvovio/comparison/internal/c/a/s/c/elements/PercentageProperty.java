/*
 * Holds an int from the val attribute, parsed with IntConvert, that defaults to 100 and is left
 * out of the output while it keeps that default; children are skipped on reading.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.lib.office.system.runtime.io.IntConvert;
import com.belvovio.comparison.internal.engine.lib.office.system.runtime.io.XmlReader;

public class PercentageProperty extends OdfElementBase {
    private int value;
    private static final NameIndex valueNames;

    public PercentageProperty(final XmlReader reader) {
        // Setting 100 before the attribute pass means an element without val reads as 100.
        this.resetValue();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (PercentageProperty.valueNames.indexOf(attrName)) {
                    case 0:
                        PercentageProperty.this.value = IntConvert.parse(attrValue);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Nothing from the children is kept, so writeElement emits an empty element with at most
        // the val attribute.
        this.skipChildren(reader);
    }

    public PercentageProperty() {
        this.resetValue();
    }

    private void resetValue() {
        this.value = 100;
    }

    @Override
    public void writeElement(String elementName, XmlWriter writer, String namespace) {
        writer.writeStartElement(elementName, namespace, null);
        // the default of 100 is not written
        if ((this.value & '\uffff') != 100) {
            writer.writeAttribute("val", IntConvert.format(this.value));
        }

        writer.writeEndElement();
    }

    public final int getValue() {
        return this.value;
    }

    public final void setValue(int value) {
        // Any int is stored as given and is later written through IntConvert.format unless it
        // counts as the default.
        this.value = value;
    }

    static {
        valueNames = new NameIndex("val");
    }
}
