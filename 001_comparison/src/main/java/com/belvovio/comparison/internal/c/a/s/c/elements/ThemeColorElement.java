/*
 * Keeps a shading definition's w: attributes: a pattern value, a color and a fill as given, theme
 * color and theme fill as codes, and four tint and shade strings. The reader constructor fills
 * fields from attributes only and skips any child elements. writeElement always writes w:val, and
 * writes every other attribute only when it is non-null or non-zero.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.office.runtime.system.common.XmlReader;

/**
 * Defines shading values, colors and theme colors.
 */
public class ThemeColorElement extends OdfElementBase
{
    private int value;
    private String color;
    private int themeColor;
    private String themeTint;
    private String themeShade;
    private String fill;
    private int themeFill;
    private String themeFillTint;
    private String themeFillShade;

    /**
     * Initializes a new instance of the <see cref="ThemeColorElement"/> class from a reader.
     * @param reader The source reader.
     */
    public ThemeColorElement(final XmlReader reader)
    {
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String qname, String value)
            {
                // Cases are positions in ATTRIBUTE_KEYS. Names outside them return false and are
                // not stored.
                switch (ATTRIBUTE_KEYS.indexOf(qname))
                {
                    case 0: // "w:val"
                        // The handler's parameter value hides the field of the same name, so the
                        // field is reached through ThemeColorElement.this.
                        ThemeColorElement.this.value = PatternType.indexOf(value);
                        break;
                    case 1: // "w:color"
                        color = value;
                        break;
                    case 2: // "w:themeColor"
                        // Both theme attributes go through ThemeColorMap.parse, and writeElement
                        // uses ThemeColorMap.format only for non-zero codes.
                        themeColor = ThemeColorMap.parse(value);
                        break;
                    case 3: // "w:themeTint"
                        // Tint and shade values are kept as the raw strings, never parsed, and are
                        // written back unchanged.
                        themeTint = value;
                        break;
                    case 4: // "w:themeShade"
                        themeShade = value;
                        break;
                    case 5: // "w:fill"
                        fill = value;
                        break;
                    case 6: // "w:themeFill"
                        themeFill = ThemeColorMap.parse(value);
                        break;
                    case 7: // "w:themeFillTint"
                        themeFillTint = value;
                        break;
                    case 8: // "w:themeFillShade"
                        themeFillShade = value;
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });

        // Child content is not kept, so any children are lost when the element is written.
        skipChildren(reader);
    }

    /**
     * Initializes a new instance of the <see cref="ThemeColorElement"/> class.
     */
    public ThemeColorElement()
    {
        initDefaults();
    }

    /**
     * Initializes default values of the element.
     */
    private void initDefaults()
    {
        // Zero is the unset code for themeColor and themeFill. value also starts at zero, but it
        // is still written.
        value = 0;
        themeColor = 0;
        themeFill = 0;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        // w:val is written even at its default of zero, using PatternType.nameOf.
        writer.writeAttribute("w:val", PatternType.nameOf(value));

        if (color != null)
            writer.writeAttribute("w:color", color);

        if (themeColor != 0)
            writer.writeAttribute("w:themeColor", ThemeColorMap.format(themeColor));

        if (themeTint != null)
            writer.writeAttribute("w:themeTint", themeTint);

        if (themeShade != null)
            writer.writeAttribute("w:themeShade", themeShade);

        if (fill != null)
            writer.writeAttribute("w:fill", fill);

        if (themeFill != 0)
            writer.writeAttribute("w:themeFill", ThemeColorMap.format(themeFill));

        if (themeFillTint != null)
            writer.writeAttribute("w:themeFillTint", themeFillTint);

        if (themeFillShade != null)
            writer.writeAttribute("w:themeFillShade", themeFillShade);

        writer.writeEndElement();
    }

    private static final NameIndex ATTRIBUTE_KEYS = new NameIndex(
        "w:val",
        "w:color",
        "w:themeColor",
        "w:themeTint",
        "w:themeShade",
        "w:fill",
        "w:themeFill",
        "w:themeFillTint",
        "w:themeFillShade");
}
