package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.office.common.runtime.system.xml.XmlReader;

/// <summary>
/// This class represents an element with a &quot;text:fixed&quot; attribute and text content.
/// </summary>
public class FixedTextProperties extends OdfElementBase {
    private byte textFixed;
    private String text;


    /**
     * text:fixed is read first. Then all text and whitespace up to the matching end tag is
     * gathered, and nested elements are skipped.
     */
    public FixedTextProperties(XmlReader reader) {
        super();
        initDefaults();

        // Parse all attributes
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (attributeNames.indexOf(attrName)) {
                    case 0: {
                        textFixed = OdfElementBase.parseBoolean(attrValue);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });

        // For an empty element, text stays null and writeElement writes no text.
        if (reader.isEmptyElement())
            return;

        // See if we have children
        String endName = reader.getName();
        boolean nextSkipped = false;
        while ((nextSkipped && !reader.isEof()) || reader.read()) {
            // Node type 15 is the end element
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getName(), endName))
                break;

            // Skip child elements (node type 1)
            nextSkipped = false;
            if (reader.getNodeType() == 1) {
                // Every child element is skipped, so its content is neither stored nor written
                // back.
                switch (attributeNames.indexOf(reader.getName())) {
                    default: {
                        reader.skip();
                        // The skip has already moved the reader on.
                        nextSkipped = true;
                        // continue keeps the text check below from seeing the node the skip has
                        // reached. That node is handled on the next pass.
                        continue;
                    }
                }
            }

            // Append text and whitespace content (node types 3, 13 and 14)
            if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
                text = StringUtil.concat(text, reader.getValue());
        }
    }


    private static final NameIndex attributeNames = new NameIndex(
            "text:fixed");


    public FixedTextProperties() {
        initDefaults();
    }


    private void initDefaults() {
        // 0xFF means text:fixed was absent. Only 1 is written as "true".
        textFixed = (byte) 0xFF;
    }


    @Override
    public void writeElement(String elementName, XmlWriter writer, String prefix) {
        writer.writeStartElement(elementName, prefix, null);

        // Save all attributes
        if (textFixed != (byte) 0xFF)
            writer.writeAttribute("text:fixed", textFixed == 1 ? "true" : "false");

        // Save text and space elements
        if (text != null)
            writer.writeText(text);

        writer.writeEndElement();
    }


}
