/*
 * Models one tab stop with two optional attributes: pos, an integer divided by 12700 into the
 * double position, and algn, turned into an int code through TabAlignment. resetDefaults marks
 * both as unset (NaN and 0), and write emits each attribute only when it differs from its unset
 * value, so a tab read without attributes is written back without them. Any child element is
 * skipped. The nested provider class is what TabStopList subclasses to hand out new stops.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.spreadsheet.core.util.BitOps;
import com.belvovio.comparison.internal.spreadsheet.core.util.NameIndex;
import com.belvovio.comparison.internal.spreadsheet.core.lang.DoubleUtil;
import com.belvovio.comparison.internal.spreadsheet.core.lang.ElementBase;
import com.belvovio.comparison.internal.spreadsheet.core.lang.MathHelper;
import com.belvovio.comparison.internal.spreadsheet.core.lang.StringUtil;
import com.belvovio.comparison.internal.spreadsheet.core.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.spreadsheet.core.lang.xml.XmlReader;
import com.belvovio.comparison.internal.spreadsheet.core.lang.xml.XmlWriter;

public class TabStop2 extends FormElementBase {
    @Override
    protected void parseElement(XmlReader xmlReader) {
        String elementName = xmlReader.getLocalName();
        parseAttributes(xmlReader);
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // after a skip the reader already stands on the next node
        while (skipped && !xmlReader.isEof() || xmlReader.read()) {
            skipped = false;
            if (xmlReader.getNodeType() != 15 || !StringUtil.areEqual(xmlReader.getLocalName(), elementName)) {
                if (xmlReader.getNodeType() != 1) {
                } else {
                    switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getLocalName())) {
                        default:
                            xmlReader.skip();
                            skipped = true;
                    }
                }
            } else {
                return;
            }
        }
    }

    private void parseAttributes(XmlReader xmlReader) {
        // Namespace declarations are skipped; each remaining attribute is matched by name against
        // ATTRIBUTE_NAMES.
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(xmlReader))) {
                case 0:
                    // parseLong divided by 12700.0 gives a double: pos="25400" → 2.0 and
                    // pos="6350" → 0.5.
                    position = ValueConverter.parseLong(xmlReader.getValue()) / 12700.0;
                    break;
                case 1:
                    // The text-to-code mapping lives in TabAlignment; because write treats 0 as
                    // unset, a value that maps to 0 is not written back.
                    alignment = TabAlignment.parse(xmlReader.getValue());
                    break;
            }
        }
        xmlReader.moveToElement();
    }

    public TabStop2(XmlReader xmlReader) {
        readElement(xmlReader);
    }

    public TabStop2() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // NaN and 0 are the "absent" markers that write tests for.
        position = Double.NaN;
        alignment = 0;
    }

    @Override
    protected void initChildren() {

    }

    @Override
    protected void initLinks() {

    }

    @Override
    public void write(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // pos is left out while position is NaN. Scaling reverses the parse: 2.0 → 25400, and
        // 1.00001 (12700.127) rounds to 12700.
        if (!DoubleUtil.isNaN(position)) {
            writer.writeAttribute("pos", ValueConverter.formatLong(BitOps.castToLong(MathHelper.round(position * 12700), 14)));
        }

        // Zero means no algn attribute is written.
        if (alignment != 0) {
            writer.writeAttribute("algn", TabAlignment.format(alignment));
        }
        writer.writeEndElement();
    }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "pos",
            "algn"
    );

    private double position;

    private int alignment;

    public double getPosition() {
        return position;
    }

    public void setPosition(double value) {
        position = value;
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int value) {
        alignment = value;
    }

    /**
     * Subclassed in TabStopList, where provide() appends a new empty TabStop2 and returns it.
     */
    public abstract static class TabStopProvider extends ElementBase {
        public abstract TabStop2 provide();
    }

    public static abstract class TabStopBase extends ElementBase {
    }
}
