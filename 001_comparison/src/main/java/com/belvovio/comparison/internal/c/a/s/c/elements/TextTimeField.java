/*
 * Models a time field element with three optional attributes and free text content. The reader
 * constructor first applies defaults, then stores the attributes, then gathers the text nodes
 * inside the element until it reaches the element's own end tag, skipping any nested elements.
 * writeTo emits fixed only when it is not -1, the data style name when it is non-null, and the
 * duration only when it differs from defaultDuration, followed by the collected text.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.common.formats.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.system.array.Duration2;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class TextTimeField extends OdfElementBase {
    /**
     * -1 marks the fixed attribute as absent. 1 is written as "true" and any other value as
     * "false".
     */
    private byte fixed;
    private String dataStyleName;
    /**
     * Allocated once per instance. initDefaults and attribute parsing fill it through copyTo
     * instead of replacing the reference.
     */
    private Duration2 duration = new Duration2();
    private String text;
    public static final Duration2 defaultDuration;
    private static final NameIndex attributeNames;

    public TextTimeField(XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch(TextTimeField.attributeNames.indexOf(name)) {
                    case 0:
                        TextTimeField.this.fixed = OdfElementBase.parseBoolean(value);
                        return true;
                    case 1:
                        TextTimeField.this.dataStyleName = value;
                        return true;
                    case 2:
                        OdfElementBase.parseDuration(value).copyTo(TextTimeField.this.duration);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // An empty element has no content and no end tag to look for, so reading stops after the
        // attributes.
        if(!reader.isEmptyElement()) {
            String elementName = reader.getName();
            // Set after a child element is skipped. While it is set and the reader is not at end
            // of file, the next pass examines the current node instead of calling read.
            boolean isFirstElement = false;

            // collect text content until the matching end element (node type 15)
            while((isFirstElement && !reader.isEof()) || reader.read()) {
                if(reader.getNodeType() == 15 && StringUtil.areEqual(reader.getName(), elementName)) {
                    // Returning here leaves the reader positioned on this element's end tag.
                    return;
                }

                isFirstElement = false;
                if(reader.getNodeType() == 1) {
                    switch(attributeNames.indexOf(reader.getName())) {
                    }

                    isFirstElement = true;
                    reader.skip();
                } else if(reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                    // Text pieces of node types 3, 13 and 14 are joined in reading order. For
                    // example, once "10" is held, a following ":30" makes the text "10:30".
                    this.text = StringUtil.concat(this.text, reader.getValue());
                }
            }

        }
    }

    public TextTimeField() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.fixed = -1;
        // Every instance starts at the shared default, so writeTo omits text:duration unless
        // parsing changed the value.
        defaultDuration.copyTo(this.duration);
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if(this.fixed != -1) {
            writer.writeAttribute("text:fixed", this.fixed == 1?"true":"false");
        }

        if(this.dataStyleName != null) {
            writer.writeAttribute("style:data-style-name", this.dataStyleName);
        }

        // The duration is compared by value against the default, not by reference, so a parsed
        // value equal to the default is also omitted.
        if(Duration2.notEquals(this.duration, defaultDuration)) {
            writer.writeAttribute("text:duration", formatDuration(this.duration.copy()));
        }

        if(this.text != null) {
            writer.writeString(this.text);
        }

        writer.writeEndElement();
    }

    static {
        // The static block runs before any constructor, so initDefaults can always copy from
        // defaultDuration.
        defaultDuration = Duration2.EMPTY.copy();
        attributeNames = new NameIndex(new String[]{"text:fixed", "style:data-style-name", "text:duration"});
    }
}
