/*
 * Models one list level with numeric, style and numbering attributes, an optional number text and
 * a single child that is either a paragraph ("p") or a ListItem ("h"). The reading constructor
 * fills these from attributes and child elements. writeElement emits each attribute only when it
 * differs from its initFields default, then the number, then the child, with all children under
 * the "text" prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * Describes a concrete list level.
 */

public class ListLevelElement extends OdfElementBase {
    private long level;
    private String styleName;
    private byte continueNumbering;
    private long startValue;
    private String number;
    private NamedObject child;

    private static final NameIndex attributeNames;

    static {
        // Positions 0 to 3 are qualified attribute names and positions 4 to 6 are child local
        // names; the switch cases and the child id lookup in writeElement use these positions.
        attributeNames = new NameIndex("text:level", "text:style-name", "text:continue-numbering", "text:start-value", "number", "p", "h");
    }

    public ListLevelElement(XmlReader reader) {
        initFields();
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        level = parseUnsignedLong(value);
                        return true;
                    case 1:
                        styleName = value;
                        return true;
                    case 2:
                        continueNumbering = parseBoolean(value);
                        return true;
                    case 3:
                        startValue = parseUnsignedLong(value);
                        return true;
                }
                return false;
            }
        });
        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader r) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 4:
                        // The number text starts with readString(); for a non-empty element,
                        // further read() and readString() results are appended until the reader
                        // stands on a node of type 15.
                        number = reader.readString();
                        if (!reader.isEmptyElement()) {
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                number = StringUtil.concat(number, reader.readString());
                            }
                        }
                        break;
                    case 5:
                        // A later p or h child replaces an earlier one, since only one child is
                        // kept.
                        child = new NamedObject("p", new TextParagraphElement(reader));
                        break;
                    case 6:
                        child = new NamedObject("h", new ListItem(reader));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ListLevelElement() {
        initFields();
    }

    private void initFields() {
        // Level 1, an unset numbering flag (-1) and a start value of 0xFFFFFFFF are the defaults
        // that writeElement omits; a level of 3, for example, is written as text:level="3".
        level = 1L;
        continueNumbering = -1;
        startValue = 4294967295L;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // The comparison uses the low 32 bits, so a level whose low 32 bits equal 1 is omitted
        // just like the default.
        if ((level & 0xFFFFFFFFL) != 1L) {
            writer.writeAttributeString("text:level", XmlConvert.toString(level));
        }
        if (styleName != null) {
            writer.writeAttributeString("text:style-name", styleName);
        }
        if (continueNumbering != -1) {
            writer.writeAttributeString("text:continue-numbering", (continueNumbering == 1) ? "true" : "false");
        }
        // The start value is omitted when its low 32 bits are all ones, which is the marker set in
        // initFields.
        if ((startValue & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttributeString("text:start-value", XmlConvert.toString(startValue));
        }
        if (number != null) {
            writeText("text", writer, "number", number, false);
        }
        if (child != null) {
            switch (attributeNames.indexOf(child.getId())) {
                case 5:
                    ((TextParagraphElement) child.getValue()).writeElement("text", writer, child.getId());
                    break;
                case 6:
                    ((ListItem) child.getValue()).writeElement("text", writer, child.getId());
                    break;
            }
        }
        writer.writeEndElement();
    }
}
