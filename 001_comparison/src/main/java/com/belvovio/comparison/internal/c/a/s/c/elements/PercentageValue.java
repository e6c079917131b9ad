/*
 * Holds an error bar type index read from a val attribute and writes it back by name through
 * ErrorBarType. The value defaults to the index of "percentage".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.lib.shapes.system.array.xml.XmlReader;

public final class PercentageValue extends OdfElementBase {
    private int value;
    public static final int PERCENTAGE = ErrorBarType.indexOf("percentage");

    public PercentageValue(XmlReader reader) {
        this();
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are skipped so they are never matched as attributes.
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            switch (VALUE_ATTR.indexOf(resolveName(reader))) {
                case 0: {
                    // Other attributes are ignored, and a missing val keeps the default set by
                    // this().
                    this.value = ErrorBarType.indexOf(reader.getValue());
                    break;
                }
            }
        }

        // The reader is moved back from its attributes to the element before the children are
        // skipped.
        reader.moveToElement();
        skipChildren(reader);
    }

    public PercentageValue() {
        this.value = PERCENTAGE;
    }

    @Override
    public void writeTo(String elementPrefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(elementPrefix, elementName, (String) null);
        writer.writeAttribute("val", ErrorBarType.nameOf(this.value));
        writer.writeEndElement();
    }

    public final int getValue() {
        return this.value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    private static final NameIndex VALUE_ATTR = new NameIndex("val");
}
