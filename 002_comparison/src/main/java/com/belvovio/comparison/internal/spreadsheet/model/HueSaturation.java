/*
 * Holds a hue and an amount read from the hue and amt attributes, stored as plain floats and
 * converted back to integer attribute form on write. Child elements are skipped. Both values start
 * at 0 and are left out of the output while they are 0.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.office.spreadsheet.core.util.BitOps;
import com.belvovio.comparison.internal.engine.office.spreadsheet.core.util.NameIndex;
import com.belvovio.comparison.internal.engine.office.spreadsheet.core.system.MathHelper;
import com.belvovio.comparison.internal.engine.office.spreadsheet.core.system.StringUtil;
import com.belvovio.comparison.internal.engine.office.spreadsheet.core.system.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.office.spreadsheet.core.system.xml.XmlReader;
import com.belvovio.comparison.internal.engine.office.spreadsheet.core.system.xml.XmlWriter;

public class HueSaturation extends FormElementBase {
    private float hue;
    private float amount;
    /**
     * The same name table is used for attributes and for child elements, but readContent ignores
     * any match because its switch has only a default branch.
     */
    private static final NameIndex attributeNames =  new NameIndex("hue", "amt");

    @Override
    protected void readContent(XmlReader xmlReader) {
        String superOut = xmlReader.getLocalName();
        readAttributes(xmlReader);
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // Reads up to the end tag matching this element's name; unknown children are skipped.
        boolean sink = false;
        // sink stops the loop from calling read() right after skip(), so the node that follows a
        // skipped child is examined rather than passed over.
        while ((sink && !xmlReader.isEof() || xmlReader.read())
                && (xmlReader.getNodeType() != 15 || !StringUtil.areEqual(xmlReader.getLocalName(), superOut))) {
            sink = false;
            if (xmlReader.getNodeType() == 1) {
                int index = attributeNames.indexOf(xmlReader.getLocalName());
                switch (index) {
                    default:
                        xmlReader.skip();
                        sink = true;
                        continue;
                }
            }
        }
    }

    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            // Namespace declarations are skipped before the name lookup. Names not found fall
            // through the switch and are ignored.
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }

            int index = attributeNames.indexOf(getAttributeName(xmlReader));
            switch (index) {
                case 0:
                    // The integer is divided by 60000, so hue="5400000" becomes 90.0, and write
                    // multiplies it back.
                    hue = ValueConverter.parseInt(xmlReader.getValue()) / 60000f;
                    continue;
                case 1:
                    // A trailing % selects the percentage form, where the text before it is parsed
                    // as a double and converted with BitOps.toFloat. Otherwise the integer is
                    // divided by 1000, so amt="50000" becomes 50.0.
                    amount = xmlReader.getValue().charAt(xmlReader.getValue().length() - 1) == '%'
                            ? BitOps.toFloat(Double.valueOf(ValueConverter.parseDouble(
                            StringUtil.substring(xmlReader.getValue(), 0, xmlReader.getValue().length() - 1))), 14)
                            : ValueConverter.parseInt(xmlReader.getValue()) / 1000f;
                    continue;
            }

        }
        // Returns the reader from the last attribute to the element, so readContent's
        // isEmptyElement check and child loop start from the element.
        xmlReader.moveToElement();
    }

    public HueSaturation(XmlReader xmlReader) {
        readElement(xmlReader);
    }

    public HueSaturation() {
        init();
    }

    @Override
    protected void resetDefaults() {
        hue = 0;
        amount = 0;
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter xmlWriter, String elementNs) {
        xmlWriter.writeStartElement(prefix, elementNs, null);
        // Zero means unset, so hue="0" read in is dropped on output. Non-zero values are scaled
        // and rounded, so 90.0 is written as 5400000.
        if (hue != 0f)
            xmlWriter.writeAttribute("hue", ValueConverter.formatInt(BitOps.toInt(MathHelper.round(hue * 60000f), 14)));
        // amt is always written in integer form, even when it was read as a percentage.
        if (amount != 0f)
            xmlWriter.writeAttribute("amt", ValueConverter.formatInt(BitOps.toInt(MathHelper.round(amount * 1000f), 14)));
        xmlWriter.writeEndElement();
    }

    public float getHue() {
        return hue;
    }

    public void setHue(float hue) {
        this.hue = hue;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }
}
