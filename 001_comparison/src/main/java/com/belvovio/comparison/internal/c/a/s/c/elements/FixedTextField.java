package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.common.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * Fixed text field class.
 */
public class FixedTextField extends OdfElementBase {
    private byte fixed;
    private String text;

    /**
     * The only attribute name; no child names are listed, so every child element is skipped and
     * only direct text is kept.
     */
    private static final NameIndex ATTRS = new NameIndex("text:fixed");

    /**
     * Initializes a new instance of the {@link FixedTextField} class.
     * @param reader XML reader.
     */
    public FixedTextField(XmlReader reader) {

        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean readAttribute(String name, String value) {

                switch (ATTRS.indexOf(name)) {
                    case 0:
                        fixed = parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // A self-closing element has no content, and reading on would move into sibling nodes.
        if (reader.isEmptyElement())
            return;

        // The name is kept so the loop stops at this element's own end node and not at a nested
        // one.
        String baseElement = reader.getName();
        // After skipElement the reader already sits on the next node, so the next pass checks for
        // end of input instead of calling moveNext again.
        boolean skipReading = false;

        // Stops at a node of type 15 whose name equals the starting element's name.
        while ((skipReading && !reader.isEof() || reader.moveNext()) && !(reader.getNodeType() == 15 && StringUtil.isEqual(reader.getName(), baseElement))) {
            skipReading = false;

            if (reader.getNodeType() == 1)
                switch (ATTRS.indexOf(reader.getName())) {
                    default:
                        reader.skipElement();
                        skipReading = true;
                        continue;
                }

            // Only node types 3, 13 and 14 add to the text, appended in document order; other node
            // types are ignored.
            switch (reader.getNodeType()) {
                case 3:
                case 13:
                case 14:
                    text = StringUtil.concat(text, reader.getText());
                    break;
            }
        }
    }

    /**
     * Initializes a new instance of the {@link FixedTextField} class.
     */
    public FixedTextField() {
        resetDefaults();
    }

    /**
     * Resets object properties to its default values.
     */
    private void resetDefaults() {
        // -1 means "text:fixed" was absent, and writeTo then omits the attribute.
        fixed = -1;
    }

    /**
     * Write to specified writer.
     * @param prefix the prefix of the element.
     * @param writer XML writer to write into.
     * @param name name of the element.
     */
    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        if (fixed != -1)
            writer.writeAttribute("text:fixed", fixed == 1 ? "true" : "false");

        // text stays null when the element held no collected text nodes; the element is then
        // written with no content.
        if (text != null)
            writer.writeString(text);

        writer.writeEndElement();
    }

}
