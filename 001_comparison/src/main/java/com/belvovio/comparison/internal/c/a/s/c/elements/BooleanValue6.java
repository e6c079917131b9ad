/*
 * Holds a single boolean read from the val attribute and writes it back as an element with a fixed
 * prefix and namespace. Any child content of the source element is skipped during reading.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.lib.core.presentation.system.array.runtime.Convert;
import com.belvovio.comparison.internal.lib.core.presentation.system.array.runtime.XmlReader;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

public class BooleanValue6 extends OdfElementBase {
    
    /**
     * Stays false when val is absent, since neither constructor sets a default before parsing.
     */
    private boolean value;
    private static final NameIndex attributeKeys = new NameIndex("val");
    
    public BooleanValue6(final XmlReader reader) {
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public final boolean handleAttribute(final String attributeName, final String attributeValue) {
                switch (BooleanValue6.attributeKeys.lookup(attributeName)) {
                    case 0: {
                        BooleanValue6.this.value = Convert.parseBoolean(attributeValue);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Children are skipped so that the reader moves past this element's content.
        this.skipChildren(reader);
    }
    
    public BooleanValue6() {
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
        // The prefix argument is ignored: the element is always written with prefix p15 and a
        // fixed namespace URI. val is always written, as "1" or "0", even when false.
        xmlWriter.writeStartElement("p15", localName, "http://schemas.microsoft.com/office/powerpoint/2012/main");
        xmlWriter.writeAttribute("val", this.value ? "1" : "0");
        xmlWriter.writeEndElement();
    }
    
    public final boolean getValue() {
        return this.value;
    }
}
