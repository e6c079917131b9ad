/*
 * Holds one integer read from the "val" attribute through ShadeModeValues.parse and written back
 * through ShadeModeValues.format. Child elements are skipped on read, and the written element
 * carries only that attribute.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.shared.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class MinMaxValue extends OdfElementBase {
    private int value;
    private final static NameIndex valName;

    static {
        valName = new NameIndex("val");
    }

    public MinMaxValue(final XmlReader reader) {
        this.initFields();
        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String attrName, final String attrValue) {
                switch (MinMaxValue.valName.indexOf(attrName)) {
                    case 0: {
                        MinMaxValue.this.value = ShadeModeValues.parse(attrValue);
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

    public MinMaxValue() {
        this.initFields();
    }

    private void initFields() {
        // When no val attribute is present, the value defaults to the code that
        // ShadeModeValues.parse gives for "minMax". The reading constructor sets this before
        // parsing attributes, so a val attribute that is present overrides it.
        this.value = ShadeModeValues.parse("minMax");
    }

    @Override
    public void writeElement(final String ns, final XmlWriter writer, final String localName) {
        writer.writeStartElement(ns, localName, null);
        // val is written on every call, including when it still holds the default.
        writer.writeAttribute("val", ShadeModeValues.format(this.value));
        writer.writeEndElement();
    }

    public final int getValue() {
        return this.value;
    }

    public final void setValue(final int value) {
        this.value = value;
    }
}
