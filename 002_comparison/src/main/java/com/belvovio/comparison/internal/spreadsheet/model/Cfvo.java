/*
 * Holds one conditional-format value object read from XML: a rule type code plus an optional value
 * and maximum value taken from its type, val and maxVal attributes. Reading uses only the
 * attributes, and any child elements are skipped until the closing node. Writing always emits
 * type, but emits val or maxVal only when they are not NaN, so a value left at its NaN default is
 * dropped rather than written.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.formats.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.office.formats.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.office.formats.shapes.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.office.formats.shapes.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.office.formats.shapes.base.system.xml.XmlWriter;
import com.belvovio.comparison.internal.office.formats.shapes.base.system.DoubleUtil;

public class Cfvo extends FormElementBase {
    private int type;
    /**
     * NaN marks the value as absent, and write checks for it before emitting val.
     */
    private double value;
    private double maxValue;
    private static final NameIndex ELEMENT_NAMES;

    @Override
    protected void readContent(final XmlReader xmlReader) {
        final String element = xmlReader.getName();
        this.readAttributes(xmlReader);
        if (!xmlReader.isEmptyElement()) {
            boolean invalid = false;
            // after a skipped child the reader already stands on the next node, so it is not read again
            while ((invalid && !xmlReader.isEof()) || xmlReader.read()) {
                invalid = false;
                // A node of type 15 carrying this element's own name ends the loop and the read.
                if (xmlReader.getNodeType() == 15 && StringUtil.areEqual(xmlReader.getName(), element)) {
                    return;
                }
                if (xmlReader.getNodeType() != 1) {
                    continue;
                }
                // ELEMENT_NAMES holds only attribute names and this switch has no named case, so
                // every child element is skipped and flagged invalid.
                switch (Cfvo.ELEMENT_NAMES.indexOf(xmlReader.getName())) {
                    default: {
                        xmlReader.skip();
                        invalid = true;
                        continue;
                    }
                }
            }
        }
    }

    private void readAttributes(final XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            // Namespace declarations come through the attribute list too and are kept out of the
            // name lookup.
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            // The index follows ELEMENT_NAMES order: 0 type, 1 val, 2 maxVal. Any other attribute
            // falls to default and leaves the fields untouched.
            switch (Cfvo.ELEMENT_NAMES.indexOf(this.getAttributeName(xmlReader))) {
                case 0: {
                    this.type = CondFormatRuleType.parse(xmlReader.getValue());
                    continue;
                }
                case 1: {
                    this.value = this.parseDouble(xmlReader.getValue());
                    continue;
                }
                case 2: {
                    this.maxValue = this.parseDouble(xmlReader.getValue());
                    continue;
                }
                default: {
                    continue;
                }
            }
        }
        // Returns the reader from the last attribute to the element, so that readContent's
        // isEmptyElement check and child loop start from the element itself.
        xmlReader.moveToElement();
    }

    public Cfvo(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }

    public Cfvo() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // Type code 0 is the default, and write still emits it through CondFormatRuleType.format.
        this.type = 0;
        this.value = Double.NaN;
        this.maxValue = Double.NaN;
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(final String s, final XmlWriter xmlWriter, final String s2) {
        xmlWriter.writeStartElement(s, s2, null);
        xmlWriter.writeAttribute("type", CondFormatRuleType.format(this.type));
        if (!DoubleUtil.isNaN(this.value)) {
            xmlWriter.writeAttribute("val", ValueConverter.formatDouble(this.value));
        }
        if (!DoubleUtil.isNaN(this.maxValue)) {
            xmlWriter.writeAttribute("maxVal", ValueConverter.formatDouble(this.maxValue));
        }
        xmlWriter.writeEndElement();
    }

    static {
        ELEMENT_NAMES = new NameIndex("type", "val", "maxVal");
    }
}
