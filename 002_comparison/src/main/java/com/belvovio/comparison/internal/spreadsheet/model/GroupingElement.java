/*
 * Holds a single val attribute parsed and formatted through UnderlineStyle, with the parsed form
 * of "single" as its default. Child elements are skipped on reading. write emits val only when it
 * differs from that default, so a val of "single" and a missing val both come back as a bare
 * element.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.document.spreadsheet.common.util.NameIndex;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.lang.StringUtil;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.lang.xml.XmlWriter;

public class GroupingElement extends FormElementBase {

    private int value;

    /**
     * Computed once when the class loads. resetDefaults and write both use it, which keeps the
     * starting value and the omission test identical.
     */
    public static final int defaultValue = UnderlineStyle.parseValue("single");

    private static final NameIndex attributeNames = new NameIndex("val");

    @Override
    protected void readContent(XmlReader reader) {

        final String tagName = reader.getLocalName();

        // read attributes
        this.readAttributes(reader);

        // readAttributes has returned the reader to the element node, so this check applies to the
        // element itself rather than to its last attribute.
        if (reader.isEmptyElement()) {
            return; // Handle a self-closing element.
        }

        boolean readElements = false;
        // When the previous pass skipped a child, the reader already sits on the following node,
        // so read() is not called again unless the end of input was reached.
        while ((readElements && !reader.isEof()) || reader.read()) {
            readElements = false;
            // node type 1: element
            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    default:

                        reader.skip();
                        readElements = true;
                        break;
                }
            } else {

                // node type 15: end element
                if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), tagName)) {
                    break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        // read attributes
        while (reader.moveToNextAttribute()) {
            // xmlns attributes are namespace declarations, not the val value, so they are passed
            // over.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            switch (attributeNames.indexOf(getAttributeName(reader))) {
                case 0: {
                    this.value = UnderlineStyle.parseValue(reader.getValue());
                    continue;
                }
                default:
                    continue;
            }
        }

        // move back to the element
        reader.moveToElement();
    }

    public GroupingElement(XmlReader reader) {
        super();
        this.readElement(reader);
    }

    public GroupingElement() {
        super();
        this.init();
    }

    @Override
    protected void resetDefaults() {
        this.value = GroupingElement.defaultValue;
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        if (this.value != GroupingElement.defaultValue) {
            writer.writeAttribute("val", UnderlineStyle.formatValue(this.value));
        }

        writer.writeEndElement();
    }
}
