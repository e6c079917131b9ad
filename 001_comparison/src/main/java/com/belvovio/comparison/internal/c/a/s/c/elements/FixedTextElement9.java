/*
 * Reads an element's optional "text:fixed" attribute as a three-state byte, gathers its text
 * content, and writes both back. fixed starts at -1 for unset and is parsed by
 * OdfElementBase.parseBoolean. writeTo emits "true" for 1, "false" for any other set value, and
 * nothing for -1. Text is built by concatenating the values of nodes of types 3, 13 and 14 until
 * the type 15 node whose name matches the start element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.bundled.core.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * Declares a text element with an optional text:fixed attribute.
 *
 */
public class FixedTextElement9 extends OdfElementBase {
    /**
     * -1 means the attribute was absent; initDefaults sets this in both constructors.
     */
    private byte fixed;
    /**
     * Null when no text nodes were seen, in which case writeTo writes no text.
     */
    private String text;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("text:fixed");

    public FixedTextElement9(XmlReader reader) {
        initDefaults();
        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (ATTRIBUTE_NAMES.indexOf(attrName)) {
                    case 0:
                        fixed = OdfElementBase.parseBoolean(attrValue);
                        return true;
                    default:
                        return false;
                }
            }
        });
        if (reader.isEmptyElement()) {
            return;
        }
        // Collect the text content up to the element's end tag; child elements are skipped
        String name = reader.getName();
        boolean continueLoop = false;
        // After skip, the reader already sits on the next node. continueLoop makes the condition
        // test isEof instead of calling read, which would step over that node.
        while ((continueLoop != false && !reader.isEof())
            || reader.read()) {
            continueLoop = false;
            if (reader.getNodeType() == 1) {
                // ATTRIBUTE_NAMES lists no child names and the switch has only a default branch,
                // so every child element is skipped along with its content.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        continueLoop = true;
                        continue;
                }
            }
            if ((reader.getNodeType() == 3
                || reader.getNodeType() == 13) || reader.getNodeType() == 14) {
                text = StringUtil.concat(text,
                    reader.getValue());
            }
            // Only an end node with the saved name ends the loop.
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getName(), name)) break;
        }
    }

    public FixedTextElement9() {
        initDefaults();
    }

    private void initDefaults() {
        fixed = -1;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        if (fixed != -1) {
            writer.writeAttributeString("text:fixed", fixed == 1 ? "true" : "false");
        }
        if (text != null) {
            writer.writeString(text);
        }
        writer.writeEndElement();
    }
}
