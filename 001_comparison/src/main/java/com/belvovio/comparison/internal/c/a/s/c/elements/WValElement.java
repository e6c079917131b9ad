/*
 * Wraps one integer held in a w:val attribute: parsing reads that attribute with
 * ValueConverter.toInt and skips all children, and writing emits an empty element that carries the
 * value.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.platform.shared.system.runtime.io.ValueConverter;
import com.belvovio.comparison.internal.core.platform.shared.system.runtime.io.XmlReader;

public class WValElement extends ElementBase {
    /**
     * Defaults to 0, and writeContent always emits w:val, so an element read without the attribute
     * is written back with the value 0.
     */
    private int value;
    private static final NameIndex attributeNames;

    public WValElement(XmlReader reader) {

        this.parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        WValElement.this.value = ValueConverter.toInt(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // The children are skipped after the attributes are read, so nothing inside the element is
        // kept.
        this.skipChildren(reader);
    }

    public WValElement() {
    }

    @Override
    public void writeContent(String prefix, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(prefix, localName, (String) null);
        xmlWriter.writeAttribute("w:val", ValueConverter.fromInt(this.value));
        xmlWriter.writeEndElement();
    }

    static {
        attributeNames = new NameIndex("w:val");
    }
}
