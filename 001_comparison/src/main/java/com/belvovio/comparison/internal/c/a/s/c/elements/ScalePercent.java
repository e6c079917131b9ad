/*
 * Holds one val attribute that defaults to 100 and is parsed with Convert.parseUShort. Both
 * constructors set the default, and the XML constructor then reads val and skips any children.
 * getValue and setValue expose the number. writeTo leaves val out whenever its low 16 bits equal
 * 100.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.document.system.lang.common.Convert;
import com.belvovio.comparison.internal.core.office.document.system.lang.common.XmlReader;

/**
 * Element with a single val attribute, 100 by default.
 */
public class ScalePercent extends OdfElementBase {
    private int value;

    private static final NameIndex VALUE_NAME = new NameIndex("val");

    /**
     * Initializes a new instance.
     */
    public ScalePercent() {
        this.initDefaults();
    }

    public ScalePercent(XmlReader reader) {
        this.initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (VALUE_NAME.indexOf(attrName)) {
                    case 0:
                        value = Convert.parseUShort(attrValue);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        skipChildren(reader);
    }

    private void initDefaults() {
        // A missing val attribute leaves this at 100, the case writeTo omits, so an element
        // without val is written back without one.
        this.value = 100;
    }

    /**
     * Gets the value.
     * 
     * @return the value.    
     */
    public final int getValue() {
        return value;
    }

    /**
     * Sets the value.
     * 
     * @param value the value.    
     */
    public final void setValue(int value) {
        this.value = value;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Only the low 16 bits are compared. A value set to 65636 (0x10064) masks to 100 and is
        // omitted like the default, while 150 is written.
        if ((value & 0xFFFF) != 100) {
            writer.writeAttribute("val", Convert.formatUShort(value));
        }
        writer.writeEndElement();
    }
}
