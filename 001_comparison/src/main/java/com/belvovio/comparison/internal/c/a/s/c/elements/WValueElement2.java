/*
 * Holds a single w:val attribute as an integer code converted through FieldDataType, stores
 * nothing from child elements, and writes the attribute back out.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class WValueElement2 extends OdfElementBase
{
    private int value;
    private static final NameIndex valueNames = new NameIndex("w:val");

    public WValueElement2(XmlReader reader) {
        this.init();
        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String attributeValue) {
                boolean handled = true;
                switch(WValueElement2.valueNames.indexOf(name)) {
                    case 0:
                        // Any attribute other than w:val is reported as not handled and leaves
                        // value at 0.
                        WValueElement2.this.value = FieldDataType.fromName(attributeValue);
                        break;
                    default:
                        handled = false;
                }

                return handled;
            }
        });
        // Child elements are passed to skipChildren and none of their content is stored.
        this.skipChildren(reader);
    }

    public WValueElement2() {
        this.init();
    }

    private void init() {
        this.value = 0;
    }

    @Override
    public void write(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, (String)null);
        // w:val is written on every call; a default-constructed element writes whatever name
        // FieldDataType gives for 0.
        writer.writeAttribute("w:val", FieldDataType.toName(this.value));
        writer.writeEndElement();
    }
}
