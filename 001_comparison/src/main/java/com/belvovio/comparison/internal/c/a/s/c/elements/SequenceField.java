/*
 * Holds a sequence field: its name, formula, number format, letter-sync flag and reference name
 * attributes, and the plain text that sits directly inside the element. The XmlReader constructor
 * reads the attributes through a callback, then gathers text nodes while skipping nested elements
 * and their content. serialize writes the attributes in a fixed order, followed by the text.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.holder.NameIndex;

public class SequenceField extends OdfElementBase {
    private String name;
    private String formula;
    private String numFormat;
    /**
     * -1 means absent; otherwise 1 is written as "true" and any other value as "false".
     */
    private byte numLetterSync;
    private String refName;
    private String text;

    /**
     * The entries are prefixed names, and their positions 0 to 4 are the switch cases below, so
     * the order must stay as it is.
     */
    private static final NameIndex NAMES = new NameIndex(
            "text:name",
            "text:formula",
            "style:num-format",
            "style:num-letter-sync",
            "text:ref-name"
    );

    public SequenceField(XmlReader xmlReader) {
        this.setDefaults();
        this.parseAttributes(xmlReader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String text, String value) {
                switch (NAMES.indexOf(text)) {
                    case 0:
                        name = value;
                        break;
                    case 1:
                        formula = value;
                        break;
                    case 2:
                        numFormat = value;
                        break;
                    case 3:
                        numLetterSync = OdfElementBase.parseBoolean(value);
                        break;
                    case 4:
                        refName = value;
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        if (xmlReader.isEmptyElement()) {
            return;
        }
        String tmpName = xmlReader.getName();
        boolean skipRead = false;
        // node type 15 is an end element, 1 a start element; 3, 13 and 14 carry text
        while ((skipRead && !xmlReader.isEof() || xmlReader.read())
                && (xmlReader.getNodeType() != 15 || !StringUtil.areEqual(xmlReader.getName(), tmpName))) {
            skipRead = false;
            if (xmlReader.getNodeType() == 1) {
                // There is only a default branch, so every nested element is skipped whatever its
                // name; skipRead then keeps the loop from reading past the node that skip left the
                // reader on.
                switch (NAMES.indexOf(xmlReader.getName())) {
                    default:
                        xmlReader.skip();
                        skipRead = true;
                        continue;
                }
            }
            if (xmlReader.getNodeType() != 3 && xmlReader.getNodeType() != 13 && xmlReader.getNodeType() != 14) {
                continue;
            }
            // Text nodes on either side of a nested element, as in 1<x/>2, are appended in order
            // and give "12".
            this.text = StringUtil.append(this.text, xmlReader.getValue());
        }
    }

    public SequenceField() {
        this.setDefaults();
    }

    private void setDefaults() {
        this.numLetterSync = -1;
    }

    @Override
    public void serialize(String str, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(str, name, null);
        // text:name is written without a null check, unlike the other four attributes, which are
        // omitted when null or -1.
        xmlWriter.writeAttributeString("text:name", this.name);
        if (formula != null) {
            xmlWriter.writeAttributeString("text:formula", formula);
        }
        if (numFormat != null) {
            xmlWriter.writeAttributeString("style:num-format", numFormat);
        }
        if (numLetterSync != -1) {
            xmlWriter.writeAttributeString("style:num-letter-sync", numLetterSync == 1 ? "true" : "false");
        }
        if (refName != null) {
            xmlWriter.writeAttributeString("text:ref-name", refName);
        }
        // The text comes after all attributes, since attributes must be written before any content
        // of the element.
        if (text != null) {
            xmlWriter.writeString(text);
        }
        xmlWriter.writeEndElement();
    }
}
