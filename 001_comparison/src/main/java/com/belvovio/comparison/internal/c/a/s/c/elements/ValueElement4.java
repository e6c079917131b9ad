/*
 * Wraps a single required val attribute. The reader constructor stores its string unchanged and
 * discards any child content with skipChildren, and writeElement writes an empty element carrying
 * only val.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.model.runtime.types.xml.XmlReader;

public class ValueElement4 extends OdfElementBase {
    // val — attribute — required
    private String value;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("val");

    public ValueElement4(XmlReader reader)
    {
        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Any attribute other than val falls to the default branch and returns false.
                switch (ValueElement4.ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        ValueElement4.this.value = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        this.skipChildren(reader);
    }

    public ValueElement4() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // val is written without a null check; the no-arg constructor leaves value null.
        writer.writeAttribute("val", this.value);
        writer.writeEndElement();
    }
}
