/*
 * Holds a single float that is read from and written as the val attribute, starting as NaN until
 * it is parsed or set. Parsing accepts either a percent form ending in '%' or a number in
 * thousandths, and writing picks the form from the writer's usePercent flag; child elements are
 * skipped.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.engine.office.shapes.system.array.format.NumberConverter;
import com.belvovio.comparison.internal.engine.office.shapes.system.array.format.XmlReader;

public class MathValue3 extends OdfElementBase {

    private float value;
    private static final NameIndex PROPERTY_NAMES;

    public MathValue3(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            public boolean handleAttribute(String name, String value) {
                boolean handled = true;
                switch (PROPERTY_NAMES.indexOf(name)) {
                    case 0:
                        // MathValue3.this is needed because the handler parameter named value
                        // shadows the field. For example, "50%" and "50000" both store 50.0, and
                        // an empty string makes charAt(-1) throw.
                        MathValue3.this.value =
                                (value.charAt(value.length() - 1) == '%') ? (float) NumberConverter.parseDouble(StringUtil.substring(value, 0, value.length() - 1))
                                        : NumberConverter.parseFloat(value) / 1000.0F;
                        break;
                    default:
                        handled = false;
                        break;
                }
                return handled;
            }
        });
        skipChildren(reader);
    }

    public MathValue3() {
        initDefaults();
    }

    private void initDefaults() {
        value = Float.NaN;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.startElement(prefix, name, null);
        // val is written on every call with no default check; when usePercent is off, the value is
        // multiplied by 1000 and rounded, so 50.0 writes "50000".
        if (writer.usePercent)
            writer.writeAttribute("val", StringUtil.concat(NumberConverter.toPlainString(value), "%"));
        else
            writer.writeAttribute("val", NumberConverter.intToString(TypeChecks.roundToInt(MathUtil.round(value * 1000.0F), 14)));
        writer.endElement();
    }

    public final float getValue() {
        return value;
    }

    public final void setValue(float value) {
        this.value = value;
    }

    static {
        PROPERTY_NAMES = new NameIndex("val");
    }
}
