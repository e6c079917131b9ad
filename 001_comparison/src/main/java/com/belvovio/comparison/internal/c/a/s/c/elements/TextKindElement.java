/*
 * Reads a text:kind attribute into an integer code through ChartAxisUnits and gathers the
 * element's text into one string, skipping any child elements; write emits both again. kind
 * defaults to 0, and text stays null when the element is empty or has no text.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class TextKindElement extends OdfElementBase
{
    private int kind;
    private String text;
    private static final NameIndex kindNames = new NameIndex("text:kind");

    public TextKindElement(XmlReader reader) {
        this.init();
        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                boolean handled = true;
                switch(TextKindElement.kindNames.indexOf(name)) {
                    case 0:
                        TextKindElement.this.kind = ChartAxisUnits.parseAxisUnit(value);
                        break;
                    default:
                        handled = false;
                }

                return handled;
            }
        });
        // A self-closing element has no end tag to search for, so the loop is skipped and text
        // stays null.
        if(reader.isEmptyElement()) {
            return;
        }

        // The name is saved so the loop stops at the end tag with exactly this name.
        String elementName = reader.getName();
        // After a skip, the next pass examines the node the reader was left on instead of calling
        // read, provided the reader is not at end of file.
        boolean skipped = false;

        // read up to the matching end element, skipping child elements and collecting text nodes
        while((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), elementName))) {
            skipped = false;
            if(reader.getNodeType() == 1) {
                // kindNames holds no element names that are handled here, so only the default case
                // runs and every child element is skipped.
                switch(kindNames.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        skipped = true;
                        continue;
                }
            }

            // Only node types 3, 13 and 14 add their value to text; all other nodes are passed
            // over.
            if(reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14) {
                continue;
            }

            // Pieces are appended in document order, so text split across several such nodes is
            // joined into one string.
            this.text = StringUtil.append(this.text, reader.getValue());
        }
    }

    public TextKindElement() {
        this.init();
    }

    private void init() {
        this.kind = 0;
    }

    @Override
    public void write(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, (String)null);
        writer.writeAttribute("text:kind", ChartAxisUnits.formatAxisUnit(this.kind));
        // When text is null, only the attribute is written before the end tag.
        if(this.text != null) {
            writer.writeString(this.text);
        }

        writer.writeEndElement();
    }
}
