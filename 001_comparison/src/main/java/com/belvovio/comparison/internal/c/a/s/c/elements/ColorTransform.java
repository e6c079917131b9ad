/*
 * Models an element with an unsigned "idx" attribute, an optional raw "mods" string, at most one
 * color child from six kinds, and an optional "styleClr" child. Parsing handles attributes first
 * and children second, and a later color child replaces an earlier one. Each color is kept in a
 * NamedObject tagged with its element name. writeElement uses that tag to choose both the cast and
 * the output name, and writes idx, mods, the color under prefix "a" and the style color under
 * prefix "cs", in that order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.office.engine.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.lib.office.engine.runtime.system.xml.XmlReader;

public class ColorTransform extends OdfElementBase {
    private long idx;
    private String modifiers;
    private NamedObject colorChoice;
    private ColorTransforms2 styleColor;
    /**
     * One table serves both attributes and children: indices 0 and 1 are attribute names, 2 to 7
     * are the six color elements and 8 is the style color element. Reordering it changes the
     * meaning of every switch below.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("idx", "mods", "scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr", "styleClr");

    public ColorTransform(XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(localName)) {
                    case 0:
                        // Kept as a long so the full unsigned range fits. It stays 0 when the
                        // attribute is absent, and that 0 is still written out.
                        idx = parseUnsignedLong(value);
                        return true;
                    case 1:
                        modifiers = value;
                        return true;
                }
                return false;
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Returning false leaves an unrecognised child to parseChildren, and returning
                // true marks it as consumed.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 2:
                        colorChoice = new NamedObject("scrgbClr", new RgbColorModel(reader));
                        break;
                    case 3:
                        colorChoice = new NamedObject("srgbClr", new ColorTransforms4(reader));
                        break;
                    case 4:
                        colorChoice = new NamedObject("hslClr", new ColorTransforms3(reader));
                        break;
                    case 5:
                        colorChoice = new NamedObject("sysClr", new ColorValue2(reader));
                        break;
                    case 6:
                        colorChoice = new NamedObject("schemeClr", new ColorElement(reader));
                        break;
                    case 7:
                        colorChoice = new NamedObject("prstClr", new ColorTransformCollection(reader));
                        break;
                    case 8:
                        styleColor = new ColorTransforms2(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ColorTransform() {}

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        writer.writeAttribute("idx", ValueConverter.longToString(idx));
        if (modifiers != null)
            writer.writeAttribute("mods", modifiers);
        // The stored tag is looked up in the same table to pick the cast. For example, the tag
        // "srgbClr" gives index 3 and is cast to ColorTransforms4. A tag outside indices 2 to 7
        // writes no color at all.
        if (colorChoice != null)
            switch (ATTRIBUTE_NAMES.indexOf(colorChoice.getId())) {
                case 2:
                    ((RgbColorModel)colorChoice.getValue()).writeElement("a", writer, colorChoice.getId());
                    break;
                case 3:
                    ((ColorTransforms4)colorChoice.getValue()).writeElement("a", writer, colorChoice.getId());
                    break;
                case 4:
                    ((ColorTransforms3)colorChoice.getValue()).writeElement("a", writer, colorChoice.getId());
                    break;
                case 5:
                    ((ColorValue2)colorChoice.getValue()).writeElement("a", writer, colorChoice.getId());
                    break;
                case 6:
                    ((ColorElement)colorChoice.getValue()).writeElement("a", writer, colorChoice.getId());
                    break;
                case 7:
                    ((ColorTransformCollection)colorChoice.getValue()).writeElement("a", writer, colorChoice.getId());
                    break;
            }
        // The style color is written after any color choice, under its fixed element name.
        if (styleColor != null)
            styleColor.writeElement("cs", writer, "styleClr");
        writer.writeEndElement();
    }

    public final long getIdx() {
        return this.idx;
    }

    public final NamedObject getColorChoice() {
        return this.colorChoice;
    }

    public final ColorTransforms2 getStyleColor() {
        return this.styleColor;
    }
}
