/*
 * Reads a conditional-text element. Four attributes hold a condition, the strings for its true and
 * false outcomes and an optional current value, and the element's text content is gathered
 * separately. writeElement emits the attributes followed by that text.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.engine.format.model.platform.system.xml.XmlReader;

public class ConditionalText extends OdfElementBase {
    private String condition;
    private String stringValueIfTrue;
    private String stringValueIfFalse;
    /**
     * Three states: -1 means the current-value attribute was absent, 1 means true and any other
     * value means false.
     */
    private byte currentValue;
    private String text;

    public ConditionalText(XmlReader reader) {
        init();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                switch (NAMES.indexOf(localName)) {
                    case 0: {
                        ConditionalText.this.condition = value;
                        return true;
                    }
                    case 1: {
                        ConditionalText.this.stringValueIfTrue = value;
                        return true;
                    }
                    case 2: {
                        ConditionalText.this.stringValueIfFalse = value;
                        return true;
                    }
                    case 3: {
                        ConditionalText.this.currentValue = parseBoolean(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });

        // A self-closing element has no content to read, so text stays null and nothing is written
        // between the tags.
        if (reader.isEmptyElement()) {
            return;
        }

        String elementName = reader.getLocalName();
        // Set after skip(), which already leaves the reader on the next node. The loop condition
        // then tests isEof instead of calling read, so that node is not passed over.
        boolean attributesOnly = false;

        // Collect the text content up to the closing tag, skipping child elements
        while ((attributesOnly && !reader.isEof()) || reader.read()) {
            if (reader.getNodeType() == 15 && StringUtil.stringEquals(reader.getLocalName(), elementName)) {
                break;
            }

            attributesOnly = false;

            if (reader.getNodeType() == 1) {
                // Every child element takes the default branch and is skipped whole, so its text
                // never reaches the gathered content.
                switch (NAMES.indexOf(reader.getLocalName())) {
                    default: {
                        reader.skip();
                        attributesOnly = true;
                        continue;
                    }
                }
            }

            if (reader.getNodeType() == 3
                    || reader.getNodeType() == 13
                    || reader.getNodeType() == 14) {
                // Text pieces separated by skipped children are joined with no separator: "a",
                // then a child, then "b" yields "ab".
                text = StringUtil.concat(text, reader.getValue());
            }
        }
    }

    public ConditionalText() {
        init();
    }

    private void init() {
        this.currentValue = -1;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        writer.writeAttribute("text:condition", condition);
        writer.writeAttribute("text:string-value-if-true", stringValueIfTrue);
        writer.writeAttribute("text:string-value-if-false", stringValueIfFalse);
        // current-value is emitted only when it was present in the input, as true for 1 and false
        // for any other value.
        if (currentValue != -1) {
            writer.writeAttribute("text:current-value", this.currentValue == 1 ? "true" : "false");
        }
        if (text != null) {
            writer.writeString(text);
        }
        writer.writeEndElement();
    }

    private static final NameIndex NAMES = new NameIndex(
            "text:condition",
            "text:string-value-if-true",
            "text:string-value-if-false",
            "text:current-value");
}
