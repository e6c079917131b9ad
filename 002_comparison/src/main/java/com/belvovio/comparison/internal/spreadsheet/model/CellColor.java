/*
 * Maps one XML element that carries a dxfId number and a cellColor flag onto fields and writes it
 * back. readContent fills the fields from the element's attributes through readAttributes, then
 * skips every child element up to the matching end tag. write emits the element again and leaves
 * out each attribute that still holds its resetDefaults value, so a read-then-write round trip
 * drops attributes whose values equal those defaults.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.engine.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.office.engine.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.office.engine.shapes.base.common.StringUtil;
import com.belvovio.comparison.internal.office.engine.shapes.base.common.xml.ValueConverter;
import com.belvovio.comparison.internal.office.engine.shapes.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.office.engine.shapes.base.common.xml.XmlWriter;

public class CellColor extends FormElementBase {
    private long dxfId;
    private boolean cellColor;

    private static final NameIndex ATTRIBUTES = new NameIndex("dxfId", "cellColor");

    @Override
    protected void readContent(XmlReader reader) {
        String elementName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // Node type 15 closes this element; node type 1 is a child element, which is skipped.
        boolean outerLoop = false;
        // After reader.skip() the reader already stands on the node that follows the skipped
        // subtree. Setting outerLoop to true makes the next pass examine that node instead of
        // calling read() again, unless the end of input has been reached.
        while (outerLoop && !reader.isEof() || reader.read()) {
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getName(), elementName)) {
                return;
            }

            outerLoop = false;
            if (reader.getNodeType() == 1) {
                switch (ATTRIBUTES.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        outerLoop = true;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations arrive as attributes with the xmlns prefix; they are passed
            // over so they cannot match a field name.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            // Names that are not in ATTRIBUTES match no case here, so unknown attributes are
            // ignored.
            switch (ATTRIBUTES.indexOf(getAttributeName(reader))) {
                case 0:
                    dxfId = BitOps.castLong(ValueConverter.parseUnsignedInt(reader.getValue()), 11);
                    break;
                case 1:
                    cellColor = ValueConverter.toBoolean(reader.getValue());
                    break;
            }
        }

        // Returns the reader from its last attribute to the element itself, so the isEmptyElement
        // check in readContent refers to the element.
        reader.moveToElement();
    }

    public CellColor(XmlReader reader) {
        readElement(reader);
    }

    public CellColor() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // 0xFFFFFFFF marks a value that is not set
        dxfId = 4294967295L;
        cellColor = true;
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String tagPrefix, XmlWriter writer, String tagName) {
        writer.writeStartElement(tagPrefix, tagName, null);
        if (BitOps.castLong(Long.valueOf(dxfId), 10) != BitOps.castLong(Long.valueOf(4294967295L), 10)) {
            writer.writeAttributeString("dxfId", ValueConverter.formatLong(dxfId));
        }
        // cellColor defaults to true, so only false is written, and within this branch the written
        // value is always "0".
        if (!cellColor) {
            writer.writeAttributeString("cellColor", cellColor ? "1" : "0");
        }
        writer.writeEndElement();
    }
}
