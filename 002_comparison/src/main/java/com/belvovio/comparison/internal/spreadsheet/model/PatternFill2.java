/*
 * Models a pattern fill: a preset pattern kept as a byte index taken from the prst attribute, plus
 * optional foreground and background color children. Reading parses prst through PatternTypes,
 * builds the fgClr and bgClr children from the reader and skips all other children. write outputs
 * prst only when it is set, then the colors. Colors can also be added through the factories
 * created in initChildren, whose create methods allow one of each.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.openxml.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.base.lang.InvalidElementException;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.base.lang.StringUtil;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.base.lang.xml.XmlWriter;

public class PatternFill2 extends FormElementBase
{
    /**
     * Holds an index into PatternTypes. 0 is the default, and write omits prst for it.
     */
    private byte alphaPattern;
    private ColorChoice foregroundColor, backgroundColor;
    private ColorChoice.ColorChoiceFactory foregroundColorFactory;
    private ColorChoice.ColorChoiceBase foregroundColorBase;
    private ColorChoice.ColorChoiceFactory backgroundColorFactory;
    private ColorChoice.ColorChoiceBase backgroundColorBase;
    /**
     * One table serves both lookups: indexes 0 and 1 are child names handled in readContent, and
     * index 2 is the prst attribute handled in readAttributes. So a child named prst, or an
     * attribute named fgClr, matches an index that has no case and is ignored.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("fgClr", "bgClr", "prst");

    @Override
    protected void readContent(XmlReader reader)
    {
        String startName = reader.getLocalName();
        readAttributes(reader);

        if (reader.isEmptyElement())
        {
            return;
        }

        // After a skip the reader already stands on the next node; node type 1 is an element start, 15 an element end
        for (boolean repeat = false; ((repeat && !reader.isEof()) || reader.read()) &&
                ((reader.getNodeType() != 15) || (!StringUtil.areEqual(reader.getLocalName(), startName)));)
        {
            repeat = false;
            if (reader.getNodeType() == 1)
            {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        // The ColorChoice reader constructor consumes the child. A repeated fgClr
                        // overwrites the earlier one.
                        foregroundColor = new ColorChoice(reader);
                        break;

                    case 1:
                        backgroundColor = new ColorChoice(reader);
                        break;

                    default:
                        // Any other child is skipped along with its content. Setting repeat stops
                        // the loop condition from reading past the node the skip left current.
                        reader.skip();
                        repeat = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }

            switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(reader)))
            {
                case 2:
                    // PatternTypes.indexOf maps the prst name to its index, which byteValue
                    // narrows to a byte.
                    alphaPattern = Integer.valueOf(PatternTypes.indexOf(reader.getValue())).byteValue();
                    break;
            }
        }
        // Needed before readContent's isEmptyElement check, which must see the element and not the
        // last attribute.
        reader.moveToElement();
    }

    public PatternFill2(XmlReader reader)
    {
        readElement(reader);
    }

    public PatternFill2()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        alphaPattern = 0;
    }

    @Override
    protected void initChildren()
    {
        // The anonymous factory forwards create to createForegroundColor, so colors added this way
        // obey the one-instance rule.
        foregroundColorFactory = new ColorChoice.ColorChoiceFactory()
        {
            @Override
            public ColorChoice create()
            {
                return createForegroundColor();
            }
        };

        foregroundColorBase = new ColorChoice.ColorChoiceBase(){};

        backgroundColorFactory = new ColorChoice.ColorChoiceFactory()
        {
            @Override
            public ColorChoice create()
            {
                return createBackgroundColor();
            }
        };

        backgroundColorBase = new ColorChoice.ColorChoiceBase(){};
    }

    @Override
    protected void initLinks()
    {
    }

    @Override
    public void write(String name, XmlWriter writer, String xmlnsUri)
    {
        writer.writeStartElement(name, xmlnsUri, null);

        // prst goes out as an attribute before any color child, and nameOf reverses the indexOf
        // mapping used when reading.
        if (alphaPattern != 0)
        {
            writer.writeAttributeString("prst", PatternTypes.nameOf(alphaPattern));
        }

        if (foregroundColor != null)
        {
            foregroundColor.write("a", writer, "fgClr");
        }

        if (backgroundColor != null)
        {
            backgroundColor.write("a", writer, "bgClr");
        }

        writer.writeEndElement();
    }

    public ColorChoice.ColorChoiceFactory getForegroundColorFactory()
    {
        return foregroundColorFactory;
    }

    /**
     * Throws InvalidElementException if a foreground color is already present, from reading or an
     * earlier call; otherwise it stores and returns a new ColorChoice.
     */
    private ColorChoice createForegroundColor()
    {
        if (foregroundColor != null)
        {
            throw new InvalidElementException("Only one <fgClr> element can be added.");
        }
        foregroundColor = new ColorChoice();
        return foregroundColor;
    }

    public ColorChoice.ColorChoiceFactory getBackgroundColorFactory()
    {
        return backgroundColorFactory;
    }

    /**
     * Applies the same one-instance rule for the background color, independent of the foreground
     * color.
     */
    private ColorChoice createBackgroundColor()
    {
        if (backgroundColor != null)
        {
            throw new InvalidElementException("Only one <bgClr> element can be added.");
        }
        backgroundColor = new ColorChoice();
        return backgroundColor;
    }

    public byte getPattern()
    {
        return this.alphaPattern;
    }

    /**
     * Takes the raw PatternTypes index as given; 0 means write leaves prst out.
     */
    public void setPattern(byte value)
    {
        this.alphaPattern = value;
    }

    public ColorChoice getForegroundColor()
    {
        return foregroundColor;
    }

    public ColorChoice getBackgroundColor()
    {
        return backgroundColor;
    }
}
