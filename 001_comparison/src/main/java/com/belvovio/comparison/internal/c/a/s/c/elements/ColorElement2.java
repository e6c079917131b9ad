/*
 * Models an element with an idx attribute, an optional mods attribute, one optional color choice
 * and an optional styleClr child. A single COLOR_NAMES table serves both stages: indexes 0 and 1
 * are attribute names and 2 to 8 are child element names, so the attribute switch uses only the
 * first two cases and the child switch only the rest. write emits the attributes first, then the
 * color choice under prefix "a", then styleClr under prefix "cs".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.base.shared.system.lang.xml.XmlReader;

public class ColorElement2 extends ElementBase {

    /**
     * Parsed from text and formatted back by TickMarkConverter; stays 0 when built with the no-arg
     * constructor.
     */
    private byte index;
    private String mods;
    private NamedObject colorChoice;
    private ColorTransforms2 styleColor;

    public ColorElement2(XmlReader reader) {
        parseAttributes(reader, new ElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Child names such as "srgbClr" also resolve in this table, but they fall to
                // default here and are reported as unhandled attributes.
                switch (COLOR_NAMES.indexOf(name)) {
                    case 0:
                        index = TickMarkConverter.parseTickMark(value);
                        return true;
                    case 1:
                        mods = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        parseChildren(reader, new ElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader element) {
                // An element named "idx" or "mods" resolves to 0 or 1, falls to default and is not
                // handled. A repeated color child overwrites the earlier choice.
                switch (COLOR_NAMES.indexOf(reader.getLocalName())) {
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
                        // styleClr is kept apart from colorChoice, so both can be present
                        // together.
                        styleColor = new ColorTransforms2(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public ColorElement2() {
    }

    @Override
    public void write(final String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // idx is always written; mods only when set.
        writer.writeAttribute("idx", TickMarkConverter.formatTickMark(index));
        if (mods != null)
            writer.writeAttribute("mods", mods);

        if (colorChoice != null) {
            // The stored id is always one of indexes 2 to 7, matching the cases here. Index 8
            // never lands here because styleClr is not stored in colorChoice.
            switch (COLOR_NAMES.indexOf(colorChoice.getId())) {
                case 2:
                    ((RgbColorModel) colorChoice.getValue()).writeElement("a", writer, colorChoice.getId());
                    break;
                case 3:
                    ((ColorTransforms4) colorChoice.getValue()).writeElement("a", writer, colorChoice.getId());
                    break;
                case 4:
                    ((ColorTransforms3) colorChoice.getValue()).write("a", writer, colorChoice.getId());
                    break;
                case 5:
                    ((ColorValue2) colorChoice.getValue()).writeElement("a", writer, colorChoice.getId());
                    break;
                case 6:
                    ((ColorElement) colorChoice.getValue()).writeXml("a", writer, colorChoice.getId());
                    break;
                case 7:
                    ((ColorTransformCollection) colorChoice.getValue()).writeElement("a", writer, colorChoice.getId());
                    break;
            }
        }

        if (styleColor != null)
            styleColor.writeElement("cs", writer, "styleClr");

        writer.writeEndElement();
    }

    /**
     * There are no setters, so a no-arg instance keeps index 0 and null children.
     */
    public final byte getIndex() {
        return index;
    }

    public final NamedObject getColorChoice() {
        return colorChoice;
    }

    public final ColorTransforms2 getStyleColor() {
        return styleColor;
    }

    private static final NameIndex COLOR_NAMES = new NameIndex(
            "idx",
            "mods",
            "scrgbClr",
            "srgbClr",
            "hslClr",
            "sysClr",
            "schemeClr",
            "prstClr",
            "styleClr"
    );
}
