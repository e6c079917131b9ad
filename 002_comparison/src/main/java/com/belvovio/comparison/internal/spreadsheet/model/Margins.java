/*
 * Holds the four margins l, t, r and b of an element as attribute values. readAttributes turns
 * each raw attribute into points by dividing it by 12700, and write turns points back into whole
 * EMUs. A margin left at NaN counts as unset and is omitted on write. Child elements are never
 * kept; readContent skips every one it meets.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.formats.office.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.formats.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.formats.office.shapes.base.core.MathHelper;
import com.belvovio.comparison.internal.formats.office.shapes.base.core.StringUtil;
import com.belvovio.comparison.internal.formats.office.shapes.base.core.xml.ValueConverter;
import com.belvovio.comparison.internal.formats.office.shapes.base.core.xml.XmlReader;
import com.belvovio.comparison.internal.formats.office.shapes.base.core.xml.XmlWriter;

public class Margins extends FormElementBase {
    /**
     * Stored in points; for example, a raw attribute value of 6350 is held as 0.5.
     */
    private double left;
    private double top;
    private double right;
    private double bottom;
    /**
     * Lists only attribute names, but readContent also looks child names up in it, and its switch
     * has only a default branch, so every child element is skipped.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("l", "t", "r", "b");

    @Override
    protected void readContent(XmlReader xmlReader) {
        String localName = xmlReader.getName();
        readAttributes(xmlReader);
        // An element with no content ends here, after its attributes have been read.
        if (xmlReader.isEmpty()) {
            return;
        }
        // Set after a skip so the next pass continues unless the reader is at an end element.
        boolean skipped = false;
        // node type 15 closes this element, node type 1 opens a child element
        while ((skipped && !xmlReader.isEndElement() || xmlReader.isStartElement())
                && (xmlReader.getEventType() != 15 || !StringUtil.equalsName(xmlReader.getName(), localName))) {
            skipped = false;
            if (xmlReader.getEventType() == 1) {
                switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getName())) {
                    default:
                        xmlReader.skipElement();
                        skipped = true;
                }
            }
        }
    }

    private void readAttributes(XmlReader xmlReader) {
        // Attributes are handled in document order, so a repeated name ends up with the last value
        // read.
        while (xmlReader.hasNextAttribute()) {
            // Namespace declarations carry no margin data and are passed over before the name
            // lookup.
            if ("xmlns".equals(xmlReader.getAttributePrefix())) {
                continue;
            }
            // Names that are not l, t, r or b match no case and are ignored.
            switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(xmlReader))) {
                case 0:
                    this.left = ValueConverter.parseDouble(xmlReader.getAttributeValue()) / 12700.0;
                    continue;
                case 1:
                    this.top = ValueConverter.parseDouble(xmlReader.getAttributeValue()) / 12700.0;
                    continue;
                case 2:
                    this.right = ValueConverter.parseDouble(xmlReader.getAttributeValue()) / 12700.0;
                    continue;
                case 3:
                    this.bottom = ValueConverter.parseDouble(xmlReader.getAttributeValue()) / 12700.0;
                    continue;
            }
        }
        xmlReader.readEndElement();
    }

    public Margins(XmlReader xmlReader) {
        readElement(xmlReader);
    }

    public Margins() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // NaN is what marks a margin as unset, and write leaves unset margins out instead of
        // writing a zero.
        this.left = Double.NaN;
        this.top = Double.NaN;
        this.right = Double.NaN;
        this.bottom = Double.NaN;
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter xmlWriter, String elementName) {
        xmlWriter.writeStartElement(prefix, elementName, null);
        // This converts points back to EMUs with rounding; for example, 2.0 becomes 25400. Unset
        // (NaN) margins are left out.
        if (!Double.isNaN(this.left)) xmlWriter.writeAttribute("l", ValueConverter.toDecimalString(BitOps.truncateInt(MathHelper.round(this.left * 12700.0), 14)));
        if (!Double.isNaN(this.top)) xmlWriter.writeAttribute("t", ValueConverter.toDecimalString(BitOps.truncateInt(MathHelper.round(this.top * 12700.0), 14)));
        if (!Double.isNaN(this.right)) xmlWriter.writeAttribute("r", ValueConverter.toDecimalString(BitOps.truncateInt(MathHelper.round(this.right * 12700.0), 14)));
        if (!Double.isNaN(this.bottom)) xmlWriter.writeAttribute("b", ValueConverter.toDecimalString(BitOps.truncateInt(MathHelper.round(this.bottom * 12700.0), 14)));
        xmlWriter.writeEndElement();
    }
}
