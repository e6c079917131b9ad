/*
 * Models an element whose val attribute holds either a percentage ending in '%' or an integer,
 * both stored in the one float spacing with no record of which form was read. Parsing reads
 * attributes, then skips any child element. write always emits val as the rounded integer of
 * spacing times 1000 and never adds '%', so a value read in the percentage form is written back in
 * the integer form.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.spreadsheet.core.util.BitOps;
import com.belvovio.comparison.internal.spreadsheet.core.util.NameIndex;
import com.belvovio.comparison.internal.spreadsheet.core.lang.MathHelper;
import com.belvovio.comparison.internal.spreadsheet.core.lang.StringUtil;
import com.belvovio.comparison.internal.spreadsheet.core.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.spreadsheet.core.lang.xml.XmlReader;
import com.belvovio.comparison.internal.spreadsheet.core.lang.xml.XmlWriter;

public class SpacingPercentOrPoints extends FormElementBase {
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
        while (xmlReader.moveToNextAttribute()) {
            // Namespace declarations (xmlns prefix) are skipped, so only real attributes reach the
            // name lookup.
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            switch (VAL_NAMES.indexOf(getAttributeName(xmlReader))) {
                // Worked cases: "12.5%" drops its last character and parses 12.5; "2500" parses as
                // an int and gives 2.5. Written back, 12.5 becomes "12500" and 2.5 becomes "2500".
                // An empty value makes charAt(-1) throw StringIndexOutOfBoundsException.
                case 0:
                    // a trailing '%' marks a percentage, otherwise the value is in thousandths
                    this.spacing = xmlReader.getValue().charAt(xmlReader.getValue().length() - 1) == '%' ?
                            (float) ValueConverter.parseDouble(StringUtil.substring(xmlReader.getValue(), 0, xmlReader.getValue().length() - 1)) : ValueConverter.parseInt(xmlReader.getValue()) / 1000.0F;
                    break;
            }
        }
        // Moves the reader back from the attributes onto the element before parseElement goes on.
        xmlReader.moveToElement();
    }

    public SpacingPercentOrPoints(XmlReader xmlReader) {
        readElement(xmlReader);
    }

    public SpacingPercentOrPoints() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // NaN means no val has been read or set yet.
        spacing = Float.NaN;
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
        // Written unconditionally, NaN included; rounding keeps three decimal places of spacing,
        // so 2.0004 gives "2000".
        writer.writeAttribute("val", ValueConverter.formatInt(BitOps.castToInt(MathHelper.round(spacing * 1000), 14)));
        writer.writeEndElement();
    }

    private static final NameIndex VAL_NAMES = new NameIndex(
            "val"
    );

    private float spacing;

    public float getSpacing() {
        return spacing;
    }

    public void setSpacing(float value) {
        spacing = value;
    }
}
