/*
 * Models an element with one integer attribute, val, stored in the float percent as val divided by
 * 100. Attributes are read before children, and any child element is skipped. write always emits
 * val from percent scaled back up, so val="150000" reads as 1500.0 and is written back as
 * "150000".
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.spreadsheet.core.util.BitOps;
import com.belvovio.comparison.internal.spreadsheet.core.util.NameIndex;
import com.belvovio.comparison.internal.spreadsheet.core.lang.MathHelper;
import com.belvovio.comparison.internal.spreadsheet.core.lang.StringUtil;
import com.belvovio.comparison.internal.spreadsheet.core.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.spreadsheet.core.lang.xml.XmlReader;
import com.belvovio.comparison.internal.spreadsheet.core.lang.xml.XmlWriter;

public class SpacingPercent extends FormElementBase {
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
                    switch (VAL_NAMES.indexOf(xmlReader.getLocalName())) {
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
        // Every attribute is visited; those with the xmlns prefix are namespace declarations and
        // are passed over, not looked up.
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            // Only val (index 0) is recognized; any other attribute is ignored.
            switch (VAL_NAMES.indexOf(getAttributeName(xmlReader))) {
                case 0:
                    // The float divisor keeps the fraction: "250" gives 2.5, not 2.
                    percent = ValueConverter.parseInt(xmlReader.getValue()) / 100.0F;
                    break;
            }
        }
        // Moves the reader back from the last attribute to the element, so parseElement's
        // isEmptyElement check and read() start from the element node.
        xmlReader.moveToElement();
    }

    public SpacingPercent(XmlReader xmlReader) {
        readElement(xmlReader);
    }

    public SpacingPercent() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // NaN stands for "not set" until val is parsed or setPercent is called.
        percent = Float.NaN;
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
        // No NaN check guards this, so val is written even when percent was never set. The value
        // is scaled by 100 and rounded: 2.5 becomes "250", and 2.504 (250.4) also becomes "250".
        writer.writeAttribute("val", ValueConverter.formatInt(BitOps.castToInt(MathHelper.round(percent * 100), 14)));
        writer.writeEndElement();
    }

    private static final NameIndex VAL_NAMES = new NameIndex(
            "val"
    );

    private float percent;

    public float getPercent() {
        return percent;
    }

    public void setPercent(float value) {
        percent = value;
    }
}
