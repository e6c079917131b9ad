/*
 * Wraps one val attribute that holds a ShapeType index, with the index of "box" as its default.
 * Reading maps the string through ShapeType.indexOf, and writing omits val whenever the stored
 * index equals that default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.vendor.engine.office.system.core.xml.XmlReader;

public class MathBoxValue extends OdfElementBase {

    // Fields
    public static final int DEFAULT_VALUE = ShapeType.indexOf("box");

    private int value;


    // ctors.
    public MathBoxValue(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTR_KEYS.indexOf(name)) {
                    case 0:
                        // There is no contains check here, so an unknown string stores whatever
                        // ShapeType.indexOf returns for it.
                        MathBoxValue.this.value = ShapeType.indexOf(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipChildren(reader);
    }

    public MathBoxValue() {
        initDefaults();
    }

    private void initDefaults() {
        this.value = DEFAULT_VALUE;
    }


    @Override
    public void writeElement(String tag, XmlWriter writer, String prefix) {
        writer.startElement(tag, prefix, null);
        // Because the default is omitted, an explicit val="box" read from input is written back
        // without the attribute; both forms give the same value.
        if (this.value != DEFAULT_VALUE) {
            writer.writeAttribute("val", ShapeType.nameOf(this.value));
        }
        writer.endElement();
    }

    // Properties

    public final int getValue() {
        return this.value;
    }

    public final void setValue(int value) {
        this.value = value;
    }


    private static final NameIndex ATTR_KEYS = new NameIndex("val");

}
