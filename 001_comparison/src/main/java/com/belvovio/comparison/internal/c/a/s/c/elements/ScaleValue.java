/*
 * Holds a single integer read from the val attribute and writes it back, ignoring child elements.
 * The value starts at 0 when val is absent.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.lib.shared.data.runtime.xml.ValueConverter;
import com.belvovio.comparison.internal.core.lib.shared.data.runtime.xml.XmlReader;

public class ScaleValue extends OdfElementBase {
    private int value;

    private static final NameIndex ATTRIBUTES = new NameIndex("val");

    public ScaleValue(XmlReader reader) {
        resetDefaults();
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            public boolean handleAttribute(String attributeName, String value) {
                switch (ATTRIBUTES.indexOf(attributeName)) {
                case 0:
                    // The qualified this is needed because the handler parameter named value
                    // shadows the field.
                    ScaleValue.this.value = ValueConverter.parseInt(value);
                    break;
                default:
                    return false;
                }
                return true;
            }
        });
        skipChildren(reader);
    }

    public ScaleValue() {
        resetDefaults();
    }

    private void resetDefaults() {
        value = 0;
    }

    /**
     * Writes content to given xml writer.
     */
    @Override
    public void writeElement(String namespace, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(namespace, localName, null);
        // Only the low 16 bits are tested, so the default 0 leaves val out. For example, a value
        // of 5 gives 5 & 0xFFFF = 5 and is written as "5".
        if ((value & 0xFFFF) != 0) {
            xmlWriter.writeAttribute("val", ValueConverter.formatInt(value));
        }
        xmlWriter.writeEndElement();
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
