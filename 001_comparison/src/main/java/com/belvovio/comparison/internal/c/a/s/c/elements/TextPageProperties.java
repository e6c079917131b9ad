/*
 * Reads and writes an element with two optional attributes and text content. The reader
 * constructor sets sentinels, applies text:active and text:page-adjust, then collects text nodes
 * up to the matching end node while skipping nested elements. writeElement omits each attribute
 * still at its sentinel and writes the collected text inside the element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.office.model.runtime.types.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.model.runtime.types.xml.XmlReader;

public class TextPageProperties extends OdfElementBase {
    // text:active — attribute — optional
    private byte active;

    // text:page-adjust — attribute — optional
    private int pageAdjust;

    // Text content of the element
    private String text;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "text:active", "text:page-adjust");

    public TextPageProperties(XmlReader reader)
    {
        // Sentinels are set before parsing, so parsed attribute values override them.
        this.resetState();

        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (TextPageProperties.ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        TextPageProperties.this.active = OdfElementBase.parseBoolean(value);
                        return true;
                    case 1:
                        TextPageProperties.this.pageAdjust = ValueConverter.parseInt(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // A self-closing element has no text or children, so the scan ends here.
        if (reader.isEmptyElement()) return;
        final String startName = reader.getLocalName();
        // After a skip the reader already stands on the next node
        boolean skipped = false;
        // After a skip the current node is examined without calling read(). The loop ends when
        // read() returns false or at a type-15 node named like the start element.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.equals(reader.getLocalName(), startName))) {
            skipped = false;

            // Each type-1 node is skipped with its subtree, since the switch has only a default
            // branch.
            if (reader.getNodeType() == 1) {
                final int tokenIndex = ATTRIBUTE_NAMES.indexOf(reader.getLocalName());
                switch (tokenIndex) {
                    default:
                        reader.skip();
                        skipped = true;
                        continue;
                }
            }
            // Values of node types 3, 13 and 14 are appended to text in document order.
            if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                this.text = StringUtil.concat(this.text, reader.getValue());
            }
        }
    }

    public TextPageProperties() {
        this.resetState();
    }

    private void resetState() {
        this.active = -1;
        // 0 doubles as "absent": text:page-adjust="0" parses to 0 and is therefore not written
        // back.
        this.pageAdjust = 0;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // -1 omits the attribute, 1 writes "true", and any other value writes "false".
        if (this.active != -1)
            writer.writeAttribute("text:active", this.active == 1 ? "true" : "false");
        if (this.pageAdjust != 0)
            writer.writeAttribute("text:page-adjust", ValueConverter.formatInt(this.pageAdjust));
        if (this.text != null)
        {
            writer.writeString(this.text);
        }
        writer.writeEndElement();
    }
}
