/*
 * Models a pattern fill: a byte preset code from the "prst" attribute and optional ColorChoice2
 * children "fgClr" and "bgClr". Reading parses the attribute through PatternFillTypes, then hands
 * each color child to a ColorChoice2 constructor. Built in code, each color is created through its
 * create method, which throws DuplicateElementException if that color already exists. writeTo
 * emits the preset only when it is nonzero and writes the colors under prefix "a", declaring the
 * DrawingML namespace on the start element unless the writer already maps it to "a".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.bundled.core.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

/**
 * Defines a pattern fill with foreground and background colors.
 *
 */
public class PatternFill extends OdfElementBase {
    /**
     * 0 means no preset, and writeTo then omits prst.
     */
    private byte preset;
    private ColorChoice2 foregroundColor;
    private ColorChoice2 backgroundColor;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("prst",
        "fgClr", "bgClr");

    public PatternFill(XmlReader reader) {
        initDefaults();
        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                // ATTRIBUTE_NAMES mixes the attribute name at index 0 with child names at 1 and 2.
                // The attribute handler acts only on index 0 and the child handler only on 1 and
                // 2.
                switch (ATTRIBUTE_NAMES.indexOf(attrName)) {
                    case 0:
                        preset = PatternFillTypes.parsePatternType(attrValue);
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 1:
                        // A repeated fgClr or bgClr child replaces the earlier one while reading;
                        // only the create methods reject a second color.
                        foregroundColor = new ColorChoice2(reader);
                        break;
                    case 2:
                        backgroundColor = new ColorChoice2(reader);
                        break;
                        default:
                        return false;
                }
                return true;
            }
        });
    }

    public PatternFill() {
        initDefaults();
    }

    private void initDefaults() {
        preset = 0;
    }

    public final byte getPreset() {
        return preset;
    }

    public final void setPreset(byte value) {
        preset = value;
    }

    public final ColorChoice2 getForegroundColor() {
        return foregroundColor;
    }

    public final ColorChoice2 getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        // Declare the DrawingML namespace unless it is already bound to the "a" prefix
        if (!"a".equals(writer
            .lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main"))) {
            writer.writeStartElement(prefix, name,
                "http://schemas.openxmlformats.org/drawingml/2006/main");
        } else {
            writer.writeStartElement(prefix, name, null);
        }
        if (preset != 0) {
            writer.writeAttributeString("prst", PatternFillTypes.formatPatternType(preset));
        }
        if (foregroundColor != null) {
            // Colors are written with prefix "a", the prefix the namespace check above relies on.
            foregroundColor.writeTo("a", writer, "fgClr");
        }
        if (backgroundColor != null) {
            backgroundColor.writeTo("a", writer, "bgClr");
        }
        writer.writeEndElement();
    }

    /**
     * Throws when a foreground color exists, whether it came from parsing or from an earlier call.
     * Otherwise it stores and returns a new empty ColorChoice2 for the caller to fill.
     */
    public final ColorChoice2 createForegroundColor() {
        if (foregroundColor != null) {
            throw new DuplicateElementException(
                "Only one <fgClr> element can be added.");
        }
        foregroundColor = new ColorChoice2();
        return foregroundColor;
    }

    /**
     * Same rule as createForegroundColor, applied to the background color.
     */
    public final ColorChoice2 createBackgroundColor() {
        if (backgroundColor != null) {
            throw new DuplicateElementException(
                "Only one <bgClr> element can be added.");
        }
        backgroundColor = new ColorChoice2();
        return backgroundColor;
    }
}
