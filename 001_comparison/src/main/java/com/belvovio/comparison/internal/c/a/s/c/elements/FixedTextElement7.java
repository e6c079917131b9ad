/*
 * Reads an element that has an optional text:fixed flag and collects its text content, then writes
 * both back out. The constructor fills the fields from an XmlReader that stands on the start tag.
 * writeElement emits the attribute only when it was set and the text only when some was read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.external.office.core.system.array.xml.XmlReader;

/// <summary>
/// The FixedTextElement holds text content and an optional text:fixed attribute.
/// </summary>
public class FixedTextElement7 extends OdfElementBase {
    /**
     * A value of -1 means the attribute is absent. writeElement writes "true" for 1 and "false"
     * for any other value.
     */
    private byte fixed;
    private String text;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("text:fixed");

    /// <summary>
    /// Initializes a new instance of the {@link FixedTextElement7} class.
    /// </summary>
    /// <param name="reader">XML reader.</param>
    public FixedTextElement7(XmlReader reader) {
        // Runs before parseAttributes, so fixed stays -1 unless the attribute appears.
        applyDefaults();

        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        fixed = parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // A self-closing tag has no children or end tag to consume, so reading stops here.
        if (reader.isEmptyElement()) {
            return;
        }

        String startName = reader.getName();

        // After a skip the reader already stands on the next node, so no read is needed then.
        boolean focus = false;
        // The loop ends when a node of type 15 carries the same name as the start tag, or when the
        // reader has nothing left to read.
        while ((focus && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), startName))) {
            focus = false;

            // Nested elements are skipped whole. The switch has only a default branch, so every
            // child element is dropped, whatever its name.
            if (reader.getNodeType() == 1) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        focus = true;
                        continue;
                }
            }

            // Text from these three node types is appended in document order, so runs that are
            // split around skipped children join into one string.
            if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                text = StringUtil.concat(text, reader.getValue());
            }
        }
    }

    public FixedTextElement7() {
        applyDefaults();
    }

    private void applyDefaults() {
        fixed = -1;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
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
