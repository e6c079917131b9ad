/*
 * Holds one integer that is read from and written to the m:val attribute, converting through
 * VerticalPositionCodec in both directions; child content is skipped.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.format.model.system.array.xml.XmlReader;

// Element holding a single integer m:val attribute.
public class MathIntProperty extends OdfElementBase {
    private int value;
    private static final NameIndex attributeNames = new NameIndex("m:val");

    public MathIntProperty(XmlReader reader) {
        initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String attributeValue) {
                switch (MathIntProperty.attributeNames.indexOf(name)) {
                    case 0:
                        // parsePosition here and formatPosition in writeTo are a matched pair, so
                        // the stored int is whatever that codec produces, not a plain decimal
                        // parse.
                        value = VerticalPositionCodec.parsePosition(attributeValue);
                        return true;
                }
                return false;
            }
        });
        this.skipChildren(reader);
    }

    public MathIntProperty() {
        initDefaults();
    }

    private void initDefaults() {
        // An element without m:val keeps 0, and writeTo still emits m:val for it.
        value = 0;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Always written, even when the value is the default 0.
        writer.writeAttribute("m:val", VerticalPositionCodec.formatPosition(value));
        writer.writeEndElement();
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int newValue) {
        value = newValue;
    }
}
