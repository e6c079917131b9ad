/*
 * Reads and writes a user field declaration. Its name, description, value type, display mode and
 * data style come from attributes, and the element's text becomes its content. After the
 * attributes, the reader constructor walks the element's nodes up to its own end tag, skipping any
 * child element and joining text and whitespace in order. writeElement always writes the name and
 * value type, and writes the other attributes and the text only when they are set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.engine.office.system.array.xml.XmlReader;

public class OdfUserField extends OdfElementBase {
    private String name;
    private String description;
    private String valueType;
    /**
     * 0 is the default, and it leaves text:display out of the output.
     */
    private int display;
    private String dataStyleName;
    /**
     * Stays null if the element has no text nodes, and then no text is written.
     */
    private String content;

    public OdfUserField(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String propertyName, String propertyValue) {
                switch (names.indexOf(propertyName)) {
                    case 0:
                        name = propertyValue;
                        break;
                    case 1:
                        description = propertyValue;
                        break;
                    case 2:
                        valueType = propertyValue;
                        break;
                    case 3:
                        display = DisplayEnum.parse(propertyValue);
                        break;
                    case 4:
                        dataStyleName = propertyValue;
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        // A self-closing element has no content and no end tag, so reading further would move into
        // the nodes that follow it.
        if (reader.isEmptyElement())
            return;
        String startName = reader.getName();
        // Set after skip(). The condition then examines the node skip() left the reader on,
        // without calling read(), so that node is not passed over.
        boolean pending = false;
        // Reads until the matching end element (node type 15), collecting text and whitespace (3, 13, 14) and skipping child elements (1)
        while ((pending && !reader.isEof()
                || reader.read())
                && !(reader.getNodeType() == 15 && StringUtil.areEqual(reader.getName(), startName))) {
            pending = false;
            if (reader.getNodeType() == 1) {
                // The switch has only a default, so every child element is skipped. For example,
                // for <f>ab<x/>cd</f> the loop collects ab and cd into the content abcd.
                switch (names.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        pending = true;
                        continue;
                }
            }
            if (reader.getNodeType() == 3 || reader.getNodeType() == 13
                    || reader.getNodeType() == 14)
                content = StringUtil.concat(content, reader.getValue());
        }
    }


    @SuppressWarnings("UnusedDeclaration")
    public OdfUserField() {
        initDefaults();
    }

    private void initDefaults() {
        display = 0;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        writer.writeAttribute("text:name", name);
        if (description != null)
            writer.writeAttribute("text:description", description);
        writer.writeAttribute("office:value-type", valueType);
        if (display != 0)
            writer.writeAttribute("text:display", DisplayEnum.format(display));
        if (dataStyleName != null)
            writer.writeAttribute("style:data-style-name", dataStyleName);
        if (content != null)
            writer.writeString(content);
        writer.writeEndElement();
    }

    private static final NameIndex names = new NameIndex("text:name", "text:description", "office:value-type", "text:display", "style:data-style-name");
}
