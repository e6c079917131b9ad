/*
 * Holds one boolean read from an element's val attribute and writes it back as a p14 element in
 * the PowerPoint 2010 namespace. The reader constructor sets the flag from the attributes and then
 * skips any child content. The no-argument constructor leaves the flag false.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.lib.shapes.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.lib.shapes.system.array.xml.XmlReader;

public class BooleanValue2 extends OdfElementBase {
    private boolean value;

    public BooleanValue2(XmlReader reader) {
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (VALUE_ATTR.indexOf(name)) {
                    case 0:
                        // Only the attribute matched as val sets the flag. Any other attribute
                        // returns false and is left to parseAttributes.
                        BooleanValue2.this.value = ValueConverter.toBoolean(value);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        skipChildren(reader);
    }

    public BooleanValue2() {
    }

    @Override
    public void writeTo(String elementPrefix, XmlWriter writer, String elementName) {
        // The prefix and namespace are fixed here, so the elementPrefix argument has no effect on
        // the output.
        writer.writeStartElement("p14", elementName, "http://schemas.microsoft.com/office/powerpoint/2010/main");
        // true is written as 1 and false as 0.
        writer.writeAttribute("val", value ? "1" : "0");
        writer.writeEndElement();
    }

    public final boolean getValue() {
        return value;
    }

    private static final NameIndex VALUE_ATTR = new NameIndex("val");
}
