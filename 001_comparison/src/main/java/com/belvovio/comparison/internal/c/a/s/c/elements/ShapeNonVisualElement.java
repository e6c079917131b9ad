/*
 * Reads a shape's name, protected flag and display mode from attributes, and its title and
 * description from child elements, then writes them all back. One name table serves both passes:
 * its first three entries match attributes and its last two match children. Values equal to their
 * defaults, protected false and display always, are left out on write.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.bundled.office.core.platform.system.xml.NumberConvert;
import com.belvovio.comparison.internal.bundled.office.core.platform.system.xml.XmlReader;

/**
 * Specifies non-visual properties for the drawing shape.
 */

public class ShapeNonVisualElement extends OdfElementBase {
    private String name;
    private boolean protectedFlag;
    private int displayMode;
    private String title;
    private String description;

    public static final int defaultDisplay = DisplayCodec.parseValue("always");

    /**
     * Indices 0 to 2 are attribute names and 3 to 4 are child names. The attribute handler has no
     * case for 3 or 4 and the child handler none for 0 to 2, so a title given as an attribute is
     * not stored.
     */
    private static final NameIndex attrKeys =
            new NameIndex("draw:name", "draw:protected", "draw:display", "title", "desc");

    public ShapeNonVisualElement(XmlReader reader) {
        resetDefaults();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String value) {
                switch (attrKeys.indexOf(attrName)) {
                    case 0:
                        name = value;
                        return true;
                    case 1:
                        protectedFlag = NumberConvert.parseBooleanValue(value);
                        return true;
                    case 2:
                        displayMode = DisplayCodec.parseValue(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Matches the child's local name against the same table the attribute handler
                // uses.
                switch (attrKeys.indexOf(reader.getLocalName())) {
                    case 3:
                        // Takes the first text, then for a non-empty element keeps stepping and
                        // appending text until the end element. This joins text that is split
                        // across several nodes into one string.
                        title = reader.readText();

                        if (!reader.isEmptyElement()) {
                            // node type 15 is the end element
                            while (reader.getNodeType() != 15) {
                                reader.moveNext();
                                title = StringUtil.concat(title, reader.readText());
                            }
                        }

                        return true;
                    case 4:
                        // Applies the same accumulation as for title, this time to the
                        // description.
                        description = reader.readText();

                        if (!reader.isEmptyElement()) {
                            while (reader.getNodeType() != 15) {
                                reader.moveNext();
                                description = StringUtil.concat(description, reader.readText());
                            }
                        }

                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public ShapeNonVisualElement() {
        resetDefaults();
    }

    /**
     * Only the two defaulted values are set here; name, title and description stay null until they
     * are read.
     */
    private void resetDefaults() {
        protectedFlag = false;
        displayMode = defaultDisplay;
    }

    /**
     * Writes this element.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.startElement(prefix, name, null);

        // The field holds the shape name, not the parameter of the same name, and both are in
        // scope here.
        if (this.name != null)
            writer.writeAttribute("draw:name", this.name);

        // Written only when the shape is protected, since false is the default.
        if (protectedFlag)
            writer.writeAttribute("draw:protected", protectedFlag ? "true" : "false");

        if (displayMode != defaultDisplay)
            writer.writeAttribute("draw:display", DisplayCodec.formatValue(displayMode));

        // Title and description are written as child text elements under the svg prefix, not as
        // attributes.
        if (title != null)
            writeText("svg", writer, "title", title, false);

        if (description != null)
            writeText("svg", writer, "desc", description, false);

        writer.endElement();
    }

    /**
     * Gets the shape name.
     */
    public final String getName() {
        return name;
    }

    /**
     * Gets the shape display mode.
     */
    public final int getDisplayMode() {
        // Returns the DisplayCodec code, which is defaultDisplay when no draw:display attribute
        // was read.
        return displayMode;
    }
}
