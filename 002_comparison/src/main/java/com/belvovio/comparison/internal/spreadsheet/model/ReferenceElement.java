package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.common.ElementBase;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.common.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.common.xml.XmlWriter;

/**
 * Represents a reference to a cell.
 */
public class ReferenceElement extends FormElementBase {
    private String refValue;

    /**
     * Parses a XmlElement instance.
     *
     * @param reader The XmlCursor sutable for parsing incoming instances.
     */
    @Override
    protected void parse(XmlReader reader) {
        // The name is captured before attributes are read so the loop ends at this element's
        // matching end tag.
        String end = reader.getLocalName();
        readAttributes(reader);
        // A self-closing element has no end tag, so return before reading past it.
        if (reader.isEmptyElement()) {
            return;
        }

        // When readChild is true, skip() has already advanced the reader, and the loop reuses that
        // node instead of calling read().
        boolean readChild = false;
        // node type 15 is an end element, 1 a start element
        while ((readChild && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), end))) {
            readChild = false;
            if (reader.getNodeType() == 1) {
                // No child elements are recognised here, so every child is skipped with its
                // subtree.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        readChild = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are excluded so they are never matched as ordinary
            // attributes.
            if ("xmlns".equals(reader.getPrefix())) continue;
            // Only "ref" is stored. Unknown attributes fall through the switch and are ignored.
            switch (attributeNames.indexOf(getAttributeName(reader))) {
                case Names.REF:
                    refValue = reader.getValue();
                    break;
            }
        }
        // Returns to the element node so parse's isEmptyElement check applies to the element and
        // not the last attribute.
        reader.moveToElement();
    }

    /**
     * Constructs an instance and parses input tree from a cursor.
     *
     * @param reader The cursor to parse from.
     */
    public ReferenceElement(XmlReader reader) {
        readElement(reader);
    }

    /**
     * Constructs an empty instance.
     */
    public ReferenceElement() {
        init();
    }

    /**
     * Override to reset values before parsing.
     */
    @Override
    protected void resetDefaults() {
    }

    /**
     * Override to create child elements.
     */
    @Override
    protected void initChildren() {
    }

    /**
     * Inits links between elements.
     */
    @Override
    protected void initLinks() {
    }

    /**
     * Writes current instance to output
     */
    @Override
    public void write(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // "ref" is written unconditionally. refValue remains null when the input had no ref
        // attribute.
        writer.writeAttributeString("ref", refValue);
        writer.writeEndElement();
    }

    /**
     * Base class factory for ReferenceElement elements.
     */
    public static abstract class ReferenceFactory extends ElementBase {
    }

    /**
     * Base class builder for ReferenceElement elements.
     */
    public static abstract class ReferenceBuilder extends ElementBase {
    }

    /**
     * The position of "ref" in this index must equal Names.REF.
     */
    private static final NameIndex attributeNames = new NameIndex("ref");
    private interface Names {
        int REF = 0;
    }
}
