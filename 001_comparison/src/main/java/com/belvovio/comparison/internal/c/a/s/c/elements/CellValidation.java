/*
 * Maps one cell-validation element between an XmlReader and an XmlWriter. The reading constructor
 * fills four attribute fields by their position in ATTRIBUTE_NAMES and discards any child
 * elements. writeElement then emits each attribute only when it differs from the default set by
 * initDefaults. Both constructors run initDefaults first, so an attribute absent from the input
 * keeps its default and is left out again on output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

// ODF
public class CellValidation extends OdfElementBase {

    private String cellRangeAddress;
    private int direction;
    private boolean containsError;
    /**
     * Three-state flag where -1 means not given and suppresses output; on write, 1 is emitted as
     * "true" and any other value as "false".
     */
    private byte markedInvalid;
    /**
     * The order of these names matters: the switch in the reading constructor dispatches on
     * positions 0 to 3 of this list.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("table:cell-range-address", "table:direction", "table:contains-error", "table:marked-invalid");

    public CellValidation(final XmlReader reader) {
        super();
        // Defaults must be in place before parsing, so that attributes the parser reports
        // overwrite them instead of being reset afterwards.
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String attributeName, final String attributeValue) {
                switch (CellValidation.ATTRIBUTE_NAMES.indexOf(attributeName)) {
                    case 0: {
                        cellRangeAddress = attributeValue;
                        return true;
                    }
                    case 1: {
                        direction = TableRelationType.fromString(attributeValue);
                        return true;
                    }
                    case 2: {
                        containsError = XmlConvert.toBoolean(attributeValue);
                        return true;
                    }
                    case 3: {
                        markedInvalid = OdfElementBase.parseBoolean(attributeValue);
                        return true;
                    }
                    default: {
                        // Returning false reports the attribute as not handled by this element.
                        return false;
                    }
                }
            }
        });
        // Child elements carry nothing this class stores, so they are skipped and the reader moves
        // past this element.
        skipChildren(reader);
    }

    public CellValidation() {
        super();
        initDefaults();
    }

    private void initDefaults() {
        direction = 0;
        containsError = false;
        markedInvalid = -1;
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String tagName) {
        writer.writeStartElement(prefix, tagName, null);
        if (cellRangeAddress != null) {
            writer.writeAttributeString("table:cell-range-address", cellRangeAddress);
        }
        // Zero is the default direction, so it is only written when parsing or a caller has
        // changed it.
        if (direction != 0) {
            writer.writeAttributeString("table:direction", TableRelationType.toName(direction));
        }
        if (containsError) {
            writer.writeAttributeString("table:contains-error", containsError ? "true" : "false");
        }
        if (markedInvalid != -1) {
            writer.writeAttributeString("table:marked-invalid", (markedInvalid == 1) ? "true" : "false");
        }
        writer.writeEndElement();
    }
}
