/*
 * Models a number format element with an optional num-format attribute, a three-state letter-sync
 * flag, and the element's text content. readContent takes the attributes through parseAttributes,
 * skips every child element, and joins the text and whitespace nodes into content in document
 * order. write emits the attributes that are set and then the collected text.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.StringUtil;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.xml.XmlWriter;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.util.NameIndex;

public class NumberFormatStyle extends FormElementBase {
    private String numFormat;
    private byte letterSync;
    private String content;
    /**
     * The table holds attribute names only, so no child element matches an index in readContent.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("style:num-format", "style:num-letter-sync");

    @Override
    protected void readContent(XmlReader reader) {
        String tag = reader.getLocalName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) return;
        // Set after each skip() so the loop head does not call read() and pass over the node that
        // skip() left the reader on.
        boolean readNextChild = false;

        // After skip() the reader already stands on the next node, so read() is only called otherwise;
        // node type 15 is the end element of this tag.
        while ((readNextChild && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.equals(reader.getLocalName(), tag))) {
            readNextChild = false;

            if (reader.getNodeType() == 1) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    // With no cases, every child element is skipped as a whole, and the text that
                    // follows it is still appended, so text split by a child is joined into one
                    // string.
                    default:
                        reader.skip(); readNextChild = true;
                        break;
                }
            }
            // text and whitespace nodes are collected as content
            else if (reader.getNodeType() == 3
                    || reader.getNodeType() == 13
                    || reader.getNodeType() == 14) {
                // A body split into several text or whitespace nodes is appended piece by piece,
                // so content holds the whole text in order.
                content = StringUtil.append(content, reader.getValue());
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) continue;
            switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(reader))) {
                case 0:
                    numFormat = reader.getValue();
                    break;
                case 1:
                    // parseBoolean gives the byte form; write prints true only for 1.
                    letterSync = parseBoolean(reader.getValue());
                    break;
            }
        }
        // Moves the reader back to the element so the empty-element check and the child loop see
        // the element node.
        reader.moveToElement();
    }

    public NumberFormatStyle(XmlReader reader) {
        readElement(reader);
    }

    public NumberFormatStyle() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // -1 means the letter sync flag was not set
        letterSync = -1;
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName,  null);

        if (numFormat != null) {
            writer.writeAttribute("style:num-format", numFormat);
        }

        // -1 leaves the attribute out; any stored value other than 1 is written as false.
        if (letterSync != -1) {
            writer.writeAttribute("style:num-letter-sync", (letterSync == 1) ? "true" : "false");
        }

        if (content != null) {
            // Text goes out after the attributes and only when at least one text or whitespace
            // node was read or content was otherwise set.
            writer.writeString(content);
        }

        writer.writeEndElement();
    }
}
