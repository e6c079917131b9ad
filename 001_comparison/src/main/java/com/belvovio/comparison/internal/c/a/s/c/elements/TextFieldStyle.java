/*
 * Reads a text field element's name, display mode and data-style attributes, then gathers its
 * character content while discarding nested elements, and writes all of it back. Order in the
 * constructor matters: attributes are read first, then the content loop runs until the matching
 * end element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.engine.formats.runtime.system.StringExtensions;
import com.belvovio.comparison.internal.core.engine.formats.runtime.system.xml.XmlReader;

public class TextFieldStyle extends OdfElementBase {
    private String name;
    private int displayMode;
    private String dataStyleName;
    private String text;

    private static final NameIndex attributeNames = new NameIndex(
            "text:name",
            "text:display",
            "style:data-style-name");

    public TextFieldStyle(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attr, String value) {
        switch (attributeNames.indexOf(attr)) {
                    case 0:
                        name = value;
                        return true;
                    case 1:
                        displayMode = ValueFormulaKinds.parseIndex(value);
                        return true;
                    case 2:
                        dataStyleName = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        // An empty element has no content or end tag to scan for, so text stays null and writeTo
        // emits no text.
        if (reader.isEmptyElement()) {
            return;
        }

        // Collect the text content up to the matching end element (node type 15), skipping child elements.
        String elementName = reader.getName();
        // Set after skipElement so the next loop test checks isAtEnd instead of calling hasNext,
        // keeping the node skipElement moved to from being passed over.
        boolean wantsNext = false;
        while (((wantsNext && !reader.isAtEnd()) || reader.hasNext()) && (reader.getNodeType() != 15 || !StringExtensions.sameName(reader.getName(), elementName))) {
            wantsNext = false;
            if (reader.getNodeType() == 1) {
        // The switch has only a default branch, so every nested element is skipped whatever its
        // name.
        switch (attributeNames.indexOf(reader.getName())) {
                    default:
                        reader.skipElement();
                        wantsNext = true;
                        continue;
                }
            }

            // Text from node types 3, 13 and 14 is appended in document order, so pieces on either
            // side of a skipped child end up joined in one string.
            if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                text = StringExtensions.append(text, reader.getText());
            }
        }
    }

    public TextFieldStyle() {
        initDefaults();
    }

    private void initDefaults() {
        displayMode = 0;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        writer.writeAttributeString("text:name", name);

        // Display mode 0 is the default set by initDefaults and is left out when writing.
        if (displayMode != 0) {
            writer.writeAttributeString("text:display", ValueFormulaKinds.formatName(displayMode));
        }

        if (dataStyleName != null) {
            writer.writeAttributeString("style:data-style-name", dataStyleName);
        }

        if (text != null) {
            writer.writeText(text);
        }

        writer.writeEndElement();
    }
}
