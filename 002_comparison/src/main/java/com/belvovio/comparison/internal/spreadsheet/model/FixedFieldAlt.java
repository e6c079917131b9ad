/*
 * Represents an element with an optional text:fixed flag and text content, read from XML and
 * written back. readContent reads the attributes, then appends each text or whitespace node inside
 * the element to content, skipping any child element with its subtree. write reproduces the flag
 * when it was set, followed by the gathered text as one string.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.formats.spreadsheet.common.lookup.NameIndex;
import com.belvovio.comparison.internal.engine.formats.spreadsheet.common.util.StringUtil;
import com.belvovio.comparison.internal.engine.formats.spreadsheet.common.util.xml.XmlReader;
import com.belvovio.comparison.internal.engine.formats.spreadsheet.common.util.xml.XmlWriter;

public class FixedFieldAlt extends FormElementBase {
    /**
     * -1 when text:fixed is absent and 1 for true; write turns any other value into "false".
     */
    private byte fixed;
    /**
     * Null until text is read, so it stays null for an empty element or one holding only child
     * elements.
     */
    private String content;
    private static final NameIndex ATTRIBUTE_NAMES;

    @Override
    protected void readContent(final XmlReader xmlReader) {
        final String elementName = xmlReader.getLocalName();
        this.readAttributes(xmlReader);
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean flag = false;
        // Node type 1 starts a child element, 15 ends one; a skipped child has already moved the reader on.
        while ((flag && !xmlReader.isEof() || xmlReader.read()) && (xmlReader.getNodeType() != 15 || !StringUtil.areEqual(xmlReader.getLocalName(), elementName))) {
            flag = false;
            // The table holds only an attribute name, so every child element lands in default and
            // is dropped along with any text inside it.
            if (xmlReader.getNodeType() == 1) {
                switch (FixedFieldAlt.ATTRIBUTE_NAMES.indexOf(xmlReader.getLocalName())) {
                    default: {
                        xmlReader.skip();
                        flag = true;
                        continue;
                    }
                }
            }
            // Text (3) and whitespace (13, 14) nodes are collected as content.
            if (xmlReader.getNodeType() != 3 && xmlReader.getNodeType() != 13) {
                if (xmlReader.getNodeType() != 14) {
                    continue;
                }
            }
            // Example: for ab<x/>cd, the pieces "ab" and "cd" are appended in that order and x is
            // skipped, giving abcd.
            content = StringUtil.concat(content, xmlReader.getValue());
        }
    }

    private void readAttributes(final XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            switch (FixedFieldAlt.ATTRIBUTE_NAMES.indexOf(this.getAttributeName(xmlReader))) {
                case 0: {
                    fixed = parseBoolean(xmlReader.getValue());
                    continue;
                }
            }
        }
        xmlReader.moveToElement();
    }

    public FixedFieldAlt(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }

    public FixedFieldAlt() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // Starts unset, so write omits text:fixed unless the attribute was read.
        fixed = -1;
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(final String s, final XmlWriter xmlWriter, final String s2) {
        xmlWriter.writeStartElement(s, s2, null);
        if (fixed != -1) {
            xmlWriter.writeAttributeString("text:fixed", (fixed == 1) ? "true" : "false");
        }
        if (content != null) {
            // The gathered text goes out as a single string, so whitespace nodes are kept but the
            // skipped child elements are not restored.
            xmlWriter.writeString(content);
        }
        xmlWriter.writeEndElement();
    }

    static {
        ATTRIBUTE_NAMES = new NameIndex("text:fixed");
    }
}
