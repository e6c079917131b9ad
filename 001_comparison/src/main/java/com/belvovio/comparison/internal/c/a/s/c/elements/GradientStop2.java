/*
 * A gradient stop with a position and one color child chosen from six color element kinds, read
 * from XML and written back. The position is kept as a percentage number and converted on write,
 * with a '%' suffix for ODF output and multiplied by 1000 otherwise. The color is stored as a
 * NamedObject whose id is its element name, and write and setColor both map that name through keys
 * to pick the concrete type, so ids and cases must match. setColor creates an empty color of the
 * named kind and refuses to replace an existing one.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.common.shared.platform.system.xml.NumberConverter;
import com.belvovio.comparison.internal.core.common.shared.platform.system.xml.XmlReader;

/**
 * Gradient stop element with a position and a color.
 * */
public class GradientStop2 extends OdfElementBase
{
    public GradientStop2(XmlReader reader)
    {
        // Position starts as NaN and stays NaN when the pos attribute is absent.
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler()
        {
        @Override
        public boolean handleAttribute(String name, String value)
        {
            switch (keys.parse(name))
            {
            // Case 0 is pos: "50%" drops the sign and stores 50, while "50000" is divided by 1000
            // and also stores 50; an empty value makes charAt throw
            // StringIndexOutOfBoundsException.
            case 0:
                // either a percentage with a '%' suffix or a value in thousandths
                if (value.charAt(value.length() - 1) == '%')
                    GradientStop2.this.position = (float) NumberConverter.parseDouble(StringUtil.substring(value, 0, value.length() - 1));
                else
                    GradientStop2.this.position = NumberConverter.parseFloat(value) / 1000;
                return true;
            default:
                return false;
            }
        }
        });
        parseChildren(reader, new ElementHandler()
        {
        @Override
        public boolean handleElement(XmlReader childReader)
        {
            // Cases 1 to 6 are the color element names at those positions in keys; each color
            // child replaces any read before it, unlike setColor, which throws.
            switch (keys.parse(reader.readName()))
            {
            case 1:
                // Each color is wrapped with its element name as id so write can later cast to the
                // same type and reuse the tag name.
                GradientStop2.this.color = new NamedObject("scrgbClr", new RgbColorModel(reader));
                break;
            case 2:
                GradientStop2.this.color = new NamedObject("srgbClr", new ColorTransforms4(reader));
                break;
            case 3:
                GradientStop2.this.color = new NamedObject("hslClr", new ColorTransforms3(reader));
                break;
            case 4:
                GradientStop2.this.color = new NamedObject("sysClr", new ColorValue2(reader));
                break;
            case 5:
                GradientStop2.this.color = new NamedObject("schemeClr", new ColorElement(reader));
                break;
            case 6:
                GradientStop2.this.color = new NamedObject("prstClr", new ColorTransformCollection(reader));
                break;
            default:
                return false;
            }
            return true;
        }
        });
    }

    public GradientStop2()
    {
        initDefaults();
    }

    private float position;

    /**
     * Gets the position.
     * 
     * @return The position.
     * */
    public final float getPosition()
    {
        return position;
    }

    /**
     * Sets the position.
     * 
     * @param value The position.
     * */
    public final void setPosition(float value)
    {
        this.position = value;
    }

    private NamedObject color;

    /**
     * Gets the color.
     * 
     * @return The color.
     * */
    public final NamedObject getColor()
    {
        return color;
    }

    @Override
    public void write(String prefix, XmlWriter writer, String tagName)
    {
        writer.writeStartElement(prefix, tagName, null);
        // Reverses the parsing: a stored 50 is written as "50%" for ODF and otherwise as round(50
        // * 1000) = 50000.
        if (writer.odf)
            writer.writeAttribute("pos", StringUtil.concat(NumberConverter.toDouble(position), "%"));
        else
            writer.writeAttribute("pos", NumberConverter.format(TypeChecks.convertInt((MathUtil.round(position * 1000)), 14)));
        if (color != null)
        {
            // The stored id decides the cast, and every branch writes the color under the "a"
            // prefix with the id as its tag name; an id outside 1 to 6 writes no color child.
            switch (keys.parse(color.getId()))
            {
            case 1:
                ((RgbColorModel)color.getValue()).write("a", writer, color.getId());
                break;
            case 2:
                ((ColorTransforms4)color.getValue()).write("a", writer, color.getId());
                break;
            case 3:
                ((ColorTransforms3)color.getValue()).write("a", writer, color.getId());
                break;
            case 4:
                ((ColorValue2)color.getValue()).write("a", writer, color.getId());
                break;
            case 5:
                ((ColorElement)color.getValue()).write("a", writer, color.getId());
                break;
            case 6:
                ((ColorTransformCollection)color.getValue()).write("a", writer, color.getId());
                break;
            }
        }
        writer.writeEndElement();
    }

    /**
     * Sets the color.
     * 
     * @param name The name.
     * @return The color.
     * */
    public final NamedObject setColor(String name)
    {
        // Only one color per stop: a second call throws DuplicateElementException, even for the
        // same name.
        if (color != null)
            throw new DuplicateElementException("Color already is initialized.");
        // Returns the new, empty color for the caller to fill; any name not at indexes 1 to 6 in
        // keys, including "pos", throws with a "Wrong element" message.
        switch (keys.parse(name))
        {
        case 1:
            color = new NamedObject("scrgbClr", new RgbColorModel());
            break;
        case 2:
            color = new NamedObject("srgbClr", new ColorTransforms4());
            break;
        case 3:
            color = new NamedObject("hslClr", new ColorTransforms3());
            break;
        case 4:
            color = new NamedObject("sysClr", new ColorValue2());
            break;
        case 5:
            color = new NamedObject("schemeClr", new ColorElement());
            break;
        case 6:
            color = new NamedObject("prstClr", new ColorTransformCollection());
            break;
        default:
            throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }
        return color;
    }

    /**
     * Index 0 is the pos attribute and 1 to 6 are the color element names, shared by parsing,
     * write and setColor.
     */
    private static final NameIndex keys = new NameIndex(
            "pos",
            "scrgbClr",
            "srgbClr",
            "hslClr",
            "sysClr",
            "schemeClr",
            "prstClr");
    private void initDefaults()
    {
        position = Float.NaN;
    }
}
