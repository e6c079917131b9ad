/*
 * Reads and writes a math element with one unsigned value in its m:val attribute. Children are
 * skipped, and the value is always written, as 0 when it was never set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.engine.document.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.core.engine.document.system.array.xml.XmlReader;

public class MathSpacing extends ElementBase
{
    private static final NameIndex attributeNames;
    /**
     * Both constructors leave this at the Java default of 0, since neither has an init step; there
     * is no not-set marker.
     */
    private long value;

    public MathSpacing(final XmlReader reader) {
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (MathSpacing.attributeNames.indexOf(name)) {
                    case 0: {
                        // The handler's parameter shadows the field, so the qualified
                        // MathSpacing.this reference is what reaches the field.
                        MathSpacing.this.value = ElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        this.skipChildren(reader);
    }

    public MathSpacing() {
    }

    @Override
    public void writeElement(final String namespacePrefix, final XmlWriter writer, final String elementName) {
        writer.writeStartElement(namespacePrefix, elementName, null);
        writer.writeAttribute("m:val", ValueConverter.formatLong(this.value));
        writer.writeEndElement();
    }

    public final long getValue() {
        return this.value;
    }

    public final void setValue(final long value) {
        this.value = value;
    }

    static {
        attributeNames = new NameIndex("m:val");
    }
}
