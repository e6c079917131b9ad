/*
 * Holds a single text direction read from the dir attribute and written back only when it differs
 * from DEFAULT_DIRECTION, which is the value DirectionValues gives for "l". Child elements are
 * never kept, because readContent skips every one of them. The direction is stored as an int and
 * converted by DirectionValues on read and on write.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.shaded.office.presentation.base.system.StringUtil;
import com.belvovio.comparison.internal.shaded.office.presentation.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.shaded.office.presentation.base.system.xml.XmlWriter;
import com.belvovio.comparison.internal.shaded.office.presentation.base.util.NameIndex;

public class TextDirection2 extends FormElementBase {

    public TextDirection2(XmlReader reader) {
        readElement(reader);
    }

    public TextDirection2() {
        init();
    }

    @Override
    protected void readContent(XmlReader reader) {
        // Used to recognise this element's own end tag in the loop below.
        String elementName = reader.getLocalName();

        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        // After a skip the reader already stands on the next node
        boolean skipped = false;
        // Reads unless a skip has already moved the reader. The loop stops at this element's end
        // tag (type 15) or when read returns false.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), elementName))) {
            skipped = false;

            if (reader.getNodeType() != 1) {
                // Only element nodes are read
                continue;
            }

            // With no cases in the switch, every child element is skipped, along with its content.
            switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {

                default:
                    reader.skip();
                    skipped = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            // dir, at index 0, is the only name in the table. Any other attribute is ignored.
            switch (ELEMENT_NAMES.indexOf(getAttributeName(reader))) {
                case 0: {
                    // The attribute text is converted to its int code by DirectionValues.
                    direction = DirectionValues.parse(reader.getValue());
                    break;
                }
            }
        }

        reader.moveToElement();
    }

    @Override
    protected void resetDefaults() {
        // Reset to the direction that DirectionValues parses from "l".
        direction = DEFAULT_DIRECTION;
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter writer,
                      String localName) {
        writer.writeStartElement(prefix, localName,
                null);

        // The default is left out, so an element with the default direction is written with no
        // attributes at all.
        if (direction != DEFAULT_DIRECTION) {
            writer.writeAttributeString("dir", DirectionValues.format(direction));
        }

        writer.writeEndElement();
    }


    // #region Properties

    private int direction;

    public int getDirection() {
        return direction;
    }

    public void setDirection(int value) {
        direction = value;
    }

    // #endregion

    // #region Names
    private static final NameIndex ELEMENT_NAMES = new NameIndex(
            // Attributes
            "dir");
    // #endregion

    public static final int DEFAULT_DIRECTION = DirectionValues.parse("l");
}
