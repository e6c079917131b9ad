/*
 * Reads an element with an optional form:label attribute and text content. Nested child elements
 * are skipped, so their text is not kept. writeElement writes the attribute and the collected text
 * back inside a single element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.office.common.system.array.xml.XmlReader;

public class LabelElement extends OdfElementBase {

    private String label;
    private String content;

    public LabelElement(XmlReader reader) {

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (LABEL_LOOKUP.indexOf(name)) {
                    case 0:
                        label = value;
                        return true;
                    default:
                        return false;
                }
            }
        });


        // A self-closing element has no content or end tag, so reading on would consume nodes that
        // belong to the parent.
        if (reader.isEmptyElement()) {
            return;
        }

        // The start element's name is saved so that the loop stops at its own end tag and not at
        // an end tag of the same kind deeper inside.
        String name = reader.getName();
        Boolean wasParsed = false;

        // collect the text inside this element; child elements are skipped
        while ((wasParsed && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), name))) {
            // reader.skip() leaves the reader already on the next node. When wasParsed is true,
            // the loop condition tests that node instead of calling read() again, so no node is
            // lost. The flag is cleared here so the next pass reads normally.
            wasParsed = false;

            if (reader.getNodeType() == 1) {
                // LABEL_LOOKUP lists only the attribute name and there are no cases, so every
                // child element, whatever its name, goes to the default branch and is skipped
                // whole.
                switch (LABEL_LOOKUP.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        wasParsed = true;
                        continue;
                }
            }


            // Only these node types add to the content. Each value is appended in order, so
            // several text pieces join into one string.
            if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                content = StringUtil.append(content, reader.getValue());
            }
        }

    }

    public LabelElement() {
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String name) {
        writer.writeStartElement(nsPrefix, name, null);
        if (label != null) {
            writer.writeAttributeString("form:label", label);
        }
        if (content != null) {
            writer.writeString(content);
        }

        writer.writeEndElement();
    }

    private static final NameIndex LABEL_LOOKUP = new NameIndex(
            "form:label"
    );
}
