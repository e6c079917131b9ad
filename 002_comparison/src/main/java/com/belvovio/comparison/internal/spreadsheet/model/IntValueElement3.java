/*
 * Holds one integer, read from a val attribute through VertAlign.parseValue and written back
 * through VertAlign.formatValue. Child elements are skipped on reading. write always emits val, so
 * a missing attribute reads as 0 and is written out as VertAlign.formatValue(0).
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.document.spreadsheet.common.util.NameIndex;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.lang.StringUtil;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.lang.xml.XmlWriter;

public class IntValueElement3  extends FormElementBase {

    private int value;

    private static final NameIndex attributeNames = new NameIndex("val");


    @Override
    protected void readContent(XmlReader reader) {

        final String tagName = reader.getLocalName();

        //read attributes
        this.readAttributes(reader);

        if (reader.isEmptyElement())
            return; // Handle a self-closing element.

        boolean readElements = false;
        // The flag is set only after skip(). In that case the current node is examined without a
        // further read(), so the node following the skipped child is not lost.
        while (readElements && !reader.isEof() || reader.read()) {
            readElements = false;
            // node type 1: element
            if (reader.getNodeType() == 1) {
                // With no cases, each child element is skipped regardless of its name; only the
                // end tag named tagName stops the loop.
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
            // Namespace declaration attributes carry no value for this element and are ignored.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            switch (attributeNames.indexOf(getAttributeName(reader))) {
                case 0: {
                    value = VertAlign.parseValue(reader.getValue());
                    continue;
                }
                default:
                    continue;
            }
        }

        // move back to the element
        reader.moveToElement();
    }

    public IntValueElement3(XmlReader reader) {
        super();
        this.readElement(reader);
    }

    public IntValueElement3() {
        super();
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // 0 is the value that reaches write when no val attribute was read.
        this.value = 0;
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
        // There is no comparison with the default, so val is present on every written element.
        writer.writeAttribute("val", VertAlign.formatValue(this.value));
        writer.writeEndElement();
    }
}
