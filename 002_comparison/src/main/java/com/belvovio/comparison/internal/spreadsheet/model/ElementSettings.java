/*
 * Holds the position, range and axis settings of one XML element and writes them back. readContent
 * reads the nine attributes and then skips every child element. String attributes are kept as
 * read, while invx, invy and switch pass through flag codecs into ints. write leaves out each
 * attribute whose field is null or 0.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.base.collections.NameIndex;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.system.ElementBase;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.system.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.system.xml.XmlWriter;

/// <summary>
/// Element position and range settings class
/// </summary>
public class ElementSettings extends FormElementBase
{
    public abstract static class ScatterListenerBase extends ElementBase
    {
    }

    public abstract static class ScatterChildBase extends ElementBase
    {
    }

    // Attribute keys
    private static final NameIndex attributeKeys = new NameIndex
        (
            "position",
            "polar",
            "map",
            "invx",
            "invy",
            "switch",
            "xrange",
            "yrange",
            "radiusrange"
        );

    // Simple attributes
    private String position;
    private String polar;
    private String map;
    /**
     * The three int flags treat 0 as unset: resetDefaults puts 0 there, and write skips any flag
     * that is 0.
     */
    private int invertX;
    private int invertY;
    private int switchAxes;
    private String xRange;
    private String yRange;
    private String radiusRange;

    @Override
    protected void readContent(XmlReader reader)
    {
        // Kept so the loop can recognise event type 15 carrying this element's own name and stop
        // there.
        String startName = reader.getName();
        readAttributes(reader);

        // An empty element ends after its attributes, and the child loop is never entered.
        if (reader.isEmptyElement())
        {
            return;
        }

        boolean skip = false;
        // With skip set and the reader not at the element's end, the next pass handles the node
        // skipElement stopped on, without calling hasNextChild. In every other case hasNextChild
        // decides.
        while ((skip && (!reader.isEndOfElement())) || reader.hasNextChild())
        {
            skip = false;

            if (reader.getEventType() == 1)
            {
                // No case is listed, so every child is skipped, even one named like an attribute
                // such as xrange. skip is then set for the next loop test.
                switch (attributeKeys.indexOf(reader.getName()))
                {
                    default:
                        reader.skipElement();
                        skip = true;
                        break;
                }
            }
            else if ((reader.getEventType() == 15) && StringUtil.sameName(reader.getName(), startName))
                return;
        }
    }

    private void readAttributes(XmlReader reader)
    {
        while (reader.nextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeName()))
                continue;

            // Case numbers follow the name order in attributeKeys, with position as 0 and
            // radiusrange as 8, so the list and the cases must change together. A key outside the
            // nine matches no case and is dropped, and a repeated attribute overwrites the earlier
            // value.
            switch (attributeKeys.indexOf(getAttributeKey(reader)))
            {
                case 0:
                    position = reader.getAttributeValue();
                    break;

                case 1:
                    polar = reader.getAttributeValue();
                    break;

                case 2:
                    map = reader.getAttributeValue();
                    break;

                case 3:
                    // invx and invy use BoolFlagCodec while switch uses FlagCodec; write formats
                    // each with the codec that parsed it.
                    invertX = BoolFlagCodec.parse(reader.getAttributeValue());
                    break;

                case 4:
                    invertY = BoolFlagCodec.parse(reader.getAttributeValue());
                    break;

                case 5:
                    switchAxes = FlagCodec.parse(reader.getAttributeValue());
                    break;

                case 6:
                    xRange = reader.getAttributeValue();
                    break;

                case 7:
                    yRange = reader.getAttributeValue();
                    break;

                case 8:
                    radiusRange = reader.getAttributeValue();
                    break;
            }
        }

        // Called once after the last attribute, before readContent tests for an empty element.
        reader.finishAttributes();
    }

    public ElementSettings(XmlReader reader)
    {
        readElement(reader);
    }

    public ElementSettings()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        // Only the flags are set here; the String fields are left unchanged.
        invertX = 0x00000000;
        invertY = 0x00000000;
        switchAxes = 0x00000000;
    }

    @Override
    protected void initChildren()
    {
    }

    @Override
    protected void initLinks()
    {
    }

    @Override
    public void write(String ns, XmlWriter writer, String name)
    {
        // Attributes are written in field order, each only when it is non-null or nonzero. For
        // example, an invertX of 0 writes no invx attribute.
        writer.writeStartElement(ns, name, null);

        if (position != null)
            writer.writeAttribute("position", position);

        if (polar != null)
            writer.writeAttribute("polar", polar);

        if (map != null)
            writer.writeAttribute("map", map);

        if (invertX != 0x00000000)
            writer.writeAttribute("invx", BoolFlagCodec.format(invertX));

        if (invertY != 0x00000000)
            writer.writeAttribute("invy", BoolFlagCodec.format(invertY));

        if (switchAxes != 0x00000000)
            writer.writeAttribute("switch", FlagCodec.format(switchAxes));

        if (xRange != null)
            writer.writeAttribute("xrange", xRange);

        if (yRange != null)
            writer.writeAttribute("yrange", yRange);

        if (radiusRange != null)
            writer.writeAttribute("radiusrange", radiusRange);

        writer.writeEndElement();
    }
}
