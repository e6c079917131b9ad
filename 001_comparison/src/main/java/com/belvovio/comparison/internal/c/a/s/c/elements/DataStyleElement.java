/*
 * Reads and writes one element whose three recognised attributes go to name, display and
 * dataStyleName, and whose body text is gathered into content. The reading constructor sets
 * defaults first, then takes attributes through parseAttributes, then walks the element's body
 * itself, appending text nodes and skipping every child element. writeElement writes the fields
 * back, leaving out display when it is 0 and leaving out dataStyleName or content when null;
 * text:name is the one attribute written unconditionally.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.shared.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;

/// <summary>
/// Element with the text:name, text:display and style:data-style-name attributes and text content.
/// </summary>
public class DataStyleElement extends OdfElementBase {
    // members 
    private static final NameIndex attributeNames;
    private String name;
    /**
     * Numeric value type code from ValueTypeNames; 0 is the default and is not written.
     */
    private int display;
    private String dataStyleName;
    /**
     * Text of the body nodes joined in document order; stays null when no text node is read.
     */
    private String content;

    // constructors 
    /**
     * Creates object from XML node.
     * @param reader XML reader.
     */
    public DataStyleElement(XmlReader reader) {
        initDefaults();
        parseAttributes(reader,
                new AttributeValueHandler() {
                    @Override
                    public boolean handleAttribute(String name, String value) {
                        switch (DataStyleElement.attributeNames.indexOf(name)) {
                            case 0:
                            {
                                DataStyleElement.this.name = value;
                                return true;
                            }

                            case 1:
                            {
                                // Stored as the code that ValueTypeNames.indexOfValueType gives
                                // for the attribute text.
                                DataStyleElement.this.display = ValueTypeNames.indexOfValueType(value);
                                return true;
                            }

                            case 2:
                            {
                                DataStyleElement.this.dataStyleName = value;
                                return true;
                            }
                        }

                        return false;
                    }
                });
        // An empty element has no body, so reading stops after its attributes and content keeps
        // its initial value.
        if (reader.isEmpty()) {
            return;
        }
        // Collects text content up to the matching end element; child elements are skipped.
        String startName = reader.getName();
        boolean skip = false;
        // After skipElement the reader already stands on the following node, so while skip is set
        // next() is not called again unless the reader is at its end; otherwise each pass advances
        // one node, and the walk also ends when next() returns false.
        while (skip && !reader.isAtEnd() || reader.next()) {
            // Only node type 15 whose name matches the start element by StringUtil.sameName ends
            // the walk, so a same-typed node of another name does not stop it.
            if (reader.getNodeType() == 15 && (StringUtil.sameName(reader.getName(), startName))) {
                break;
            }

            skip = false;
            if (reader.getNodeType() == 1) {
                // No case is listed, so a node of type 1 takes the default branch whatever its
                // name.
                switch (DataStyleElement.attributeNames.indexOf(reader.getName())) {
                    default:
                    {
                        reader.skipElement();
                        skip = true;
                        continue;
                    }
                }
            }

            // Node types 3, 13 and 14 each contribute their text; any other node type is passed
            // over.
            if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                content = StringUtil.concat(content, reader.getText());
            }

        }
    }

    /**
     * Creates an empty object.
     */
    public DataStyleElement() {
        initDefaults();
    }

    // private initialization 
    private void initDefaults() {
        display = 0;
    }

    // Element as XML Writer 
    /**
     * Writes object into XML stream.
     * @param ns0 The namespace prefix.
     * @param writer XML writer.
     * @param root The root element name.
     */
    @Override
    public void writeElement(String ns0, XmlWriter writer, String root) {
        writer.writeStartElement(ns0, root, null);
        // Written even when the other attributes are left out.
        writer.writeAttribute("text:name", name);
        if (display != 0) {
            // Turns the stored code back into its name through ValueTypeNames.nameOfValueType.
            writer.writeAttribute("text:display", ValueTypeNames.nameOfValueType(display));
        }

        if (dataStyleName != null) {
            writer.writeAttribute("style:data-style-name", dataStyleName);
        }

        if (content != null) {
            writer.writeText(content);
        }

        writer.writeEndElement();
    }

    static {
        attributeNames = new NameIndex("text:name", "text:display", "style:data-style-name");
    }
}
