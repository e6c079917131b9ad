/*
 * Reads an element with an optional text:fixed flag, collects its character content while skipping
 * any child elements, and writes the flag and the collected text back out. Attributes go through
 * the base-class handler, but the content is read by a hand-written loop that stops at the end tag
 * matching the start element's local name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.lib.common.runtime.system.base.XmlReader;

public class FixedText2 extends OdfElementBase
{
    /**
     * Three states: -1 means the attribute was absent and is not written; 1 is written as "true"
     * and any other value as "false".
     */
    private byte fixedFlag;
    private String text;
    private static final NameIndex attributeNames;
    
    static {
        attributeNames = new NameIndex("text:fixed");
    }
    
    public FixedText2(final XmlReader reader) {
        this.resetDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (FixedText2.attributeNames.indexOf(name)) {
                    case 0: {
                        FixedText2.this.fixedFlag = OdfElementBase.parseBoolean(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // An empty element has no content and no end tag to read, so the loop must not start.
        if (reader.isEmptyElement()) {
            return;
        }
        final String startName = reader.getLocalName();
        boolean empty = false;
        // after skip() the reader already stands on the next node, so no read() is needed
        while ((empty && !reader.isEof()) || reader.read()) {
            // Stops at a node of type 15 whose local name equals the start element's; nested end
            // tags with the same name never get here, because child elements are skipped whole.
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), startName)) {
                break;
            }
            empty = false;
            if (reader.getNodeType() == 1) {
                // Every child element takes the default branch and is skipped, so its text is not
                // collected; setting empty stops the loop condition from calling read() and
                // passing over the node that skip() left the reader on.
                switch (FixedText2.attributeNames.indexOf(reader.getLocalName())) {
                    default: {
                        reader.skip();
                        empty = true;
                        continue;
                    }
                }
            }
            // Only node types 3, 13 and 14 add to the text, and each value is appended in document
            // order.
            if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14) {
                continue;
            }
            this.text = StringUtil.concat(this.text, reader.getValue());
        }
    }
    
    public FixedText2() {
        this.resetDefaults();
    }
    
    private void resetDefaults() {
        this.fixedFlag = -1;
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String name) {
        writer.writeStartElement(prefix, name, null);
        if (this.fixedFlag != -1) {
            writer.writeAttribute("text:fixed", (this.fixedFlag == 1) ? "true" : "false");
        }
        // Text stays null when no content node was read, and then nothing is written between the
        // tags.
        if (this.text != null) {
            writer.writeString(this.text);
        }
        writer.writeEndElement();
    }
}
