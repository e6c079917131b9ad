/*
 * Reads and writes a cell protection element that carries the locked and hidden attributes as
 * three-state bytes. parseAttributes fills the two bytes, readContent skips any child elements,
 * and write puts back only the attributes that were present. It uses the -1 set in resetDefaults
 * as the not-set marker.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.spreadsheet.common.lang.ElementBase;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.lang.StringUtil;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.util.NameIndex;

/// <summary>
/// Cell protection properties (locked, hidden).
/// </summary>
public class CellProtection extends FormElementBase {
    /**
     * -1 means not set; write emits 1 as "1" and any other value as "0".
     */
    private byte locked;
    private byte hidden;

    @Override
    protected void readContent(XmlReader reader) {
        String localName = reader.getLocalName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        {
            // set after a skip, when the reader already stands on the next node
            boolean b = false;
            // The loop ends when read() fails or the reader reaches a node of type 15 with this
            // element's local name. While b is set and the reader is not at EOF, read() is
            // short-circuited, so the node the skip left the reader on is examined next.
            while ((b && !reader.isEof() || reader.read())
                    && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), localName))) {
                b = false;
                // Only nodes of type 1 are dispatched by name; the switch has no named case, so
                // every child element is skipped whole.
                if (reader.getNodeType() == 1) {
                    switch (attributeNames.indexOf(reader.getLocalName())) {
                        default:
                            reader.skip();
                            b = true;
                            continue;
                    }
                }
            }
        }
    }


    private void parseAttributes(XmlReader reader) {

        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            } else {
                int index = attributeNames.indexOf(getAttributeName(reader));
                switch (index) {
                    case 0 /*locked*/:
                        this.locked = parseBoolean(reader.getValue());
                        break;
                    case 1 /*hidden*/:
                        this.hidden = parseBoolean(reader.getValue());
                        break;
                    default:
                        break;
                }

            }

        }
        // Moves the reader back onto the element so readContent can check isEmptyElement.
        reader.moveToElement();
    }


    @Override
    protected void resetDefaults() {
        locked = -1;
        hidden = -1;
    }

    @Override
    protected void initChildren() {

    }

    @Override
    protected void initLinks() {
    }

    public CellProtection(XmlReader reader) {
        readElement(reader);
    }

    public CellProtection() {
        init();
    }

    @Override
    public void write(String defaultNsPrefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(defaultNsPrefix, elementName, null);
        // Example: locked=1 gives locked="1", locked=0 gives locked="0", and an untouched -1
        // writes no attribute.
        if (locked != -1) {
            writer.writeAttributeString("locked", locked == 1 ? "1" : "0");
        }
        if (hidden != -1) {
            writer.writeAttributeString("hidden", hidden == 1 ? "1" : "0");
        }
        writer.writeEndElement();
    }

    /**
     * Positions 0 and 1 match the case numbers in parseAttributes.
     */
    private static final NameIndex attributeNames = new NameIndex( //
            "locked", "hidden");

    public abstract static class CellProtectionFactory extends ElementBase {
    }

    public abstract static class CellProtectionHandler extends ElementBase {
        public abstract void apply(CellProtection cellProtection);
    }

}
