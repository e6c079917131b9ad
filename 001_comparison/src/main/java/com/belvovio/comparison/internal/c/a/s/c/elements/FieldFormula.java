/*
 * Holds a table field's number and function name, parsed from the "table:field-number" and
 * "table:function" attributes, with any children skipped. writeTo emits both attributes on every
 * call, formatting the number through NumberUtil.formatLong.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.NumberUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class FieldFormula extends OdfElementBase {
    private long fieldNumber;
    private String function;
    private static final NameIndex FORMULA_KEYS = new NameIndex("table:field-number", "table:function");

    public FieldFormula(XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (FieldFormula.FORMULA_KEYS.indexOf(name)) {
                    case 0:
                        // fieldNumber stays 0 when the attribute is absent, and that 0 is then
                        // written out.
                        fieldNumber = parseUnsignedLong(value);
                        return true;
                    case 1:
                        function = value;
                        return true;
                }
                return false;
            }
        });
        // Nested content is not modelled, so anything inside the element is consumed here and
        // absent on write.
        skipChildren(reader);
    }

    public FieldFormula() {
    }

    @Override
    public void writeTo(String elementPrefix, XmlWriter writer, String localName) {
        writer.writeStartElement(elementPrefix, localName, null);
        writer.writeAttribute("table:field-number", NumberUtil.formatLong(fieldNumber));
        writer.writeAttribute("table:function", function);
        writer.writeEndElement();
    }

}
