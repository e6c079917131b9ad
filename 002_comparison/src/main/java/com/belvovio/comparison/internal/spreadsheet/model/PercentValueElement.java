/*
 * Models an element whose single val attribute holds an integer scaled by 100, kept here as a
 * float: val="5000" is read as 50.0. readContent records the element name, pulls val through
 * readAttributes, returns for a self-closing tag, and otherwise skips every child up to the
 * matching end node. write reverses the scaling by multiplying by 100 and rounding before
 * formatting the integer. NaN is the unset marker set by resetDefaults, and while value is NaN no
 * val attribute is written.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.vendor.office.spreadsheet.core.util.BitOps;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.core.util.NameIndex;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.core.system.BoundsChecker;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.core.system.MathHelper;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.core.system.StringUtil;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.core.system.xml.ValueConverter;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.core.system.xml.XmlReader;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.core.system.xml.XmlWriter;

public class PercentValueElement extends FormElementBase {
    /**
     * Value
     */
    private float value;

    /**
     * val sits at index 0, which readAttributes matches with case 0.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "val"
    );

    @Override
    protected void readContent(XmlReader reader) {
        // Taken before readAttributes moves onto the attributes, where getLocalName would report
        // an attribute's name instead.
        String elementName = reader.getLocalName();
        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        // Set after skipping an unknown child, since skipping already moved the reader on
        int skipUnknownElement = 0;

        // After a skip, the flag keeps read() from being called, so the node skip() moved to is
        // not passed over.
        while ((skipUnknownElement != 0 && !reader.isEof())
                || reader.read()) {

            if (reader.getNodeType() == 15
                    && StringUtil.areEqual(reader.getLocalName(), elementName)) {
                break;
            }

            skipUnknownElement = 0;

            if (reader.getNodeType() == 1) {
                // Only default is handled, so even a child element named val is skipped.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        skipUnknownElement = 1;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are not data attributes and are passed over.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            // Attributes other than val fall out of the switch and are ignored.
            switch (attributeNames.indexOf(getAttributeName(reader))) {
                case 0:
                    // Float division by 100: val="12345" gives 123.45, to float precision.
                    value = ValueConverter.parseInt(reader.getValue()) / 100.0F;
                    continue;
            }
        }

        // Returns the reader from the last attribute to the element node, so the isEmptyElement
        // check in readContent applies to the element.
        reader.moveToElement();
    }

    /**
     * Initialize
     */
    public PercentValueElement(XmlReader reader) {
        readElement(reader);
    }

    /**
     * Initialize
     */
    public PercentValueElement() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // NaN means absent; write tests for it before emitting val.
        value = Float.NaN;
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String nsId, XmlWriter writer, String name) {
        // Write start of the name tag
        writer.writeStartElement(nsId, name, null);

        // Write attributes
        if (!BoundsChecker.isNaN(value)) {
            // Example: 123.45 * 100 is about 12345, which rounds to 12345 and is written as
            // "12345". Digits beyond two decimal places are lost in the rounding.
            writer.writeAttribute("val", ValueConverter.formatInt(BitOps.convertToInt(MathHelper.roundFloat(value * 100.0F), 14)));
        }

        // Write end of the name tag
        writer.writeEndElement();
    }


    /**
     * Get <seealso cref="#value"/><br>
     */
    public float getValue() {
        return value;
    }

    /**
     * Set <seealso cref="#value"/><br>
     */
    public void setValue(float value) {
        // Setting Float.NaN drops val from the next write.
        this.value = value;
    }

}
