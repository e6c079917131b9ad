/*
 * Wraps one double read from the val attribute of an element whose children are skipped. The value
 * starts as NaN, is overwritten only if val is present, and writeTo always writes it back as val.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.shared.system.runtime.xml.NumberFormatter;
import com.belvovio.comparison.internal.core.office.shared.system.runtime.xml.XmlReader;

public class NumericValue2 extends OdfElementBase {
    private double value;
    private static final NameIndex ATTRIBUTES = new NameIndex("val");

    public NumericValue2(XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new OdfElementBase.AttributeHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (NumericValue2.ATTRIBUTES.indexOf(name)) {
                    case 0: {
                        // Only the val attribute is read. Any other attribute name returns false
                        // and is not kept.
                        NumericValue2.this.value = OdfElementBase.parseDouble(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        // Child elements are consumed without being stored, so they do not appear in writeTo
        // output.
        this.skipChildren(reader);
    }

    public NumericValue2() {
        this.initDefaults();
    }

    private void initDefaults() {
        // NaN stands for a value never read or set. Callers must test it with Double.isNaN, since
        // NaN never equals itself.
        this.value = Double.NaN;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // There is no default check here, so an unset value reaches formatDouble as NaN.
        writer.writeAttribute("val", NumberFormatter.formatDouble(this.value));
        writer.writeEndElement();
    }

    public final double getValue() {
        return this.value;
    }

    public final void setValue(double value) {
        this.value = value;
    }
}
