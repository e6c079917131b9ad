/*
 * Holds three integer positions read from the position, start-position and end-position
 * attributes, and writes them back. readContent reads the attributes, then walks the content only
 * to skip each child element up to its own end tag, so no children are kept. Zero is both the
 * reset default and the value write leaves out, so an attribute given as 0 in the input disappears
 * on output.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.odf.spreadsheet.base.collections.NameIndex;
import com.belvovio.comparison.internal.office.odf.spreadsheet.base.system.StringUtil;
import com.belvovio.comparison.internal.office.odf.spreadsheet.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.office.odf.spreadsheet.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.office.odf.spreadsheet.base.system.xml.XmlWriter;

public class RangePosition extends FormElementBase
{
    private int position;
    private int startPosition;
    private int endPosition;

    /**
     * All three entries are attribute names; readContent looks child names up here too, but its
     * switch has only a default branch.
     */
    private static final NameIndex POSITION_ATTRIBUTES = new NameIndex("table:position", "table:start-position", "table:end-position");
    @Override
    protected void readContent(final XmlReader reader) {
        // Set after an element was skipped, since the reader already stands on the next node then.
        boolean skipped = false;
        final String elementName;
        elementName = reader.getName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // Stops at this element's end tag; after a skip, atEnd stands in for hasNext so the node
        // reached by the skip is examined.
        while ((skipped && !reader.atEnd()) || reader.hasNext()) {
            // Node type 15 is an end element, 1 a start element.
            if (reader.getNodeType() == 15 && StringUtil.isEqual(reader.getName(), elementName)) {
                break;
            }
            skipped = false;
            if (reader.getNodeType() != 1) {
                continue;
            }
            // Every child element ends up in the default branch and is skipped together with its
            // subtree.
            switch (RangePosition.POSITION_ATTRIBUTES.indexOf(reader.getName())) {
                default: {
                    reader.skipElement();
                    skipped = true;
                }
                continue;
            }
        }
    }

    /**
     * Unknown attributes match no case and are ignored, and absent ones stay 0. Example: position
     * "5" parses to 5 through ValueConverter.parseInt and is written back as "5".
     */
    private void readAttributes(final XmlReader reader) {
        while (reader.hasNextAttribute()) {
            if ("xmlns".equals(reader.getAttributePrefix())) {
                continue;
            }
            switch (RangePosition.POSITION_ATTRIBUTES.indexOf(this.getAttributeName(reader))) {
                case 0: {
                    this.position = ValueConverter.parseInt(reader.getAttributeValue());
                    continue;
                }
                case 1: {
                    this.startPosition = ValueConverter.parseInt(reader.getAttributeValue());
                    continue;
                }
                case 2: {
                    this.endPosition = ValueConverter.parseInt(reader.getAttributeValue());
                    continue;
                }
            }
        }
        reader.finishAttributes();
    }

    @Override
    protected void resetDefaults() {
        // Zero doubles as "absent" for write.
        this.position = 0;
        this.startPosition = 0;
        this.endPosition = 0;
    }
    @Override
    protected void initChildren() {
    }
    @Override
    protected void initLinks() {
    }

    public RangePosition(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }

    public RangePosition() {
        this.init();
    }

    @Override
    public void write(final String prefix, final XmlWriter xmlWriter, final String name) {
        xmlWriter.writeStartElement(prefix, name, null);
        if (this.position != 0) {
            xmlWriter.writeAttribute("table:position", ValueConverter.formatInt(this.position));
        }
        if (this.startPosition != 0) {
            xmlWriter.writeAttribute("table:start-position", ValueConverter.formatInt(this.startPosition));
        }
        if (this.endPosition != 0) {
            xmlWriter.writeAttribute("table:end-position", ValueConverter.formatInt(this.endPosition));
        }
        xmlWriter.endElement();
    }
}
