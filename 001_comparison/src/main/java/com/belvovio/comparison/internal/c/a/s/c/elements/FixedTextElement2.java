/*
 * Reads a "text:fixed" flag and the text content of an element, drops any nested elements, and
 * writes both back.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.lib.office.engine.runtime.system.xml.XmlReader;

public class FixedTextElement2 extends OdfElementBase {
    /**
     * Has three states: -1 when the attribute is absent, 1 for true, and any other value for
     * false, as writeElement tests them.
     */
    private byte fixedFlag;
    private String text;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("text:fixed");

    public FixedTextElement2(XmlReader reader) {
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(localName)) {
                    case 0:
                        FixedTextElement2.this.fixedFlag = parseBoolean(value);
                        return true;
                }
                return false;
            }
        });
        // An empty element has no end node of its own, and the loop below stops only at a matching
        // end node or at the end of input.
        if (reader.isEmptyElement())
            return;
        String endLocalTagName = reader.getLocalName();
        // After skip() the reader already sits on the next node. This flag makes the next pass use
        // that node instead of calling read() and losing it, and the Eof test stops the loop if
        // skip() reached the end of input.
        boolean needRead = false;
        // collect the text content up to the closing tag; child elements are skipped
        while ((needRead && !reader.isEof()) || reader.read()) {
            needRead = false;
            if (reader.getNodeType() == 1) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        needRead = true;
                        continue;
                }
            } else if (reader.getNodeType() == 3 || reader

            .getNodeType() == 13 || reader

            .getNodeType() == 14) {
                // Successive text nodes are appended in order, so text split around a skipped
                // child is joined: "ab", then a child, then "c" gives "abc".
                this.text = StringUtil.concat(this.text, reader
                        .getValue());
                continue;
            }
            if (reader

                    .getNodeType() == 15 && StringUtil.equals(reader.getLocalName(), endLocalTagName)) {
                break;
            }
        }
    }

    public FixedTextElement2() {
        resetDefaults();
    }

    private void resetDefaults() {
        fixedFlag = -1;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        if (fixedFlag != -1)
            writer.writeAttribute("text:fixed", (fixedFlag == 1) ? "true" : "false");
        if (text != null)
            writer.writeString(text);
        writer.writeEndElement();
    }
}
