/*
 * Reads table formatting from tblPr and tblPrEx elements into a TableProperties object keyed by
 * numeric property ids. readTableProperties walks the children of the current element. It handles
 * style, floating position, overlap, direction and band sizes itself, and passes everything else
 * to readTablePropertyElement, which readTablePropertiesExceptions also uses for tblPrEx. When the
 * options ask to skip table formatting, only tblLayout is read from tblPr and the rest is skipped.
 * After a tblpPr is read, its position values are normalised: a set that matches the checked
 * defaults is removed, and some values are set or reduced by one.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;

final class TablePropertiesReader
{
    /**
     * Local names resolve to positions in this list, and every switch in this class depends on
     * those positions. Names such as top and left are shared by tblBorders and tblCellMar, while
     * leftFromText through tblpY are attribute names of tblpPr.
     */
    private final static AttributeIndex TABLE_PROPERTY_NAMES = 
            new AttributeIndex(new String[] { "tblStyle", 
                    "tblpPr", 
                    "tblOverlap", 
                    "bidiVisual", 
                    "tblStyleRowBandSize", 
                    "tblStyleColBandSize", 
                    "leftFromText", 
                    "rightFromText", 
                    "topFromText", 
                    "bottomFromText", 
                    "vertAnchor", 
                    "horzAnchor", 
                    "tblpXSpec", 
                    "tblpX", 
                    "tblpYSpec", 
                    "tblpY", 
                    "tblW", 
                    "jc", 
                    "tblCellSpacing", 
                    "tblInd", 
                    "tblBorders", 
                    "shd", 
                    "tblLayout", 
                    "tblCellMar", 
                    "tblLook", 
                    "tblPrChange", 
                    "tblPrExChange", 
                    "tblDescription", 
                    "tblCaption", 
                    "top", 
                    "left", 
                    "start", 
                    "bottom", 
                    "right", 
                    "end", 
                    "insideH", 
                    "insideV", 
                    "type" });

    static void readTableProperties(ElementReader context, TableProperties properties) throws Exception{
        XmlReader2 reader = context.getReader();
        DocumentSettings settings = context.getSettings();
        reader.moveToElement();

        // Skip mode still reads tblLayout, so the layout setting survives even when all other
        // table formatting is dropped.
        if (context.getOptions().skipTableFormatting())
        {
            String localName = reader.getLocalName();

            while (reader.readNextChild(localName))
            {
                if ("tblLayout".equals(reader.getLocalName()))
                    TablePropertiesReader.readTableLayout(reader, properties);
                else
                    reader.skipElement();
            }
        }
        else
        {
            String localName = reader.getLocalName();

            while (reader.readNextChild(localName))
            {
                switch (TABLE_PROPERTY_NAMES.indexOf(reader.getLocalName()))
                {
                    case  /*tblStyle*/0:
                    {
                        properties.setPreferredWidth(context.getStyleIndex(reader.getAttribute("val", null), 11));
                        break;
                    }

                    case  /*tblpPr*/1:
                    {
                        // Each tblpPr attribute is either read in twips or parsed by PitchParser,
                        // and stored under its own property id. Attributes not in the list are
                        // ignored.
                        while (reader.moveToNextAttribute())
                            switch (TABLE_PROPERTY_NAMES.indexOf(reader.getLocalName()))
                            {
                                case /*leftFromText*/6:
                                    properties.set(4210, reader.readTwipsValue(settings));
                                    break;

                                case /*rightFromText*/7:
                                    properties.set(4270, reader.readTwipsValue(settings));
                                    break;

                                case /*topFromText*/8:
                                    properties.set(4220, reader.readTwipsValue(settings));
                                    break;

                                case /*bottomFromText*/9:
                                    properties.set(4280, reader.readTwipsValue(settings));
                                    break;

                                case /*vertAnchor*/10:
                                    properties.set(4160,  (PitchParser.parseVerticalAnchor(reader.getValue())));
                                    break;

                                case /*horzAnchor*/11:
                                    properties.set(4150,  (PitchParser.parseHorizontalAnchor(reader.getValue())));
                                    break;

                                case /*tblpXSpec*/12:
                                    properties.set(4180,  (PitchParser.parseHorizontalPositionSpec(reader.getValue())));
                                    break;

                                case /*tblpX*/13:
                                    properties.set(4170, reader.readTwipsValue(settings));
                                    break;

                                case /*tblpYSpec*/14:
                                    properties.set(4200,  (PitchParser.parseVerticalPositionSpec(reader.getValue())));
                                    break;

                                case /*tblpY*/15:
                                    properties.set(4190, reader.readTwipsValue(settings));
                                    break;
                            }

                        // If the getters report these values once reading is done, all ten
                        // positioning properties are removed, so none of them stay set on the
                        // table.
                        if ((properties.getLeftFromText() == 0) && (properties.getDistanceFromText() == 0) && (properties.getRelativeHorizontalPosition() == 2) && (properties.getRelativeVerticalPosition() == 0) && (properties.getHorizontalAlignment() == 0) && (properties.getVerticalAlignment() == 0))
                        {
                            properties.remove(4170);
                            properties.remove(4190);
                            properties.remove(4210);
                            properties.remove(4220);
                            properties.remove(4270);
                            properties.remove(4280);
                            properties.remove(4150);
                            properties.remove(4160);
                            properties.remove(4180);
                            properties.remove(4200);
                        }

                        // The check runs after the removal above, so it sees the properties as
                        // they stand at this point.
                        boolean emptyPaddings = (properties.getRelativeHorizontalPosition() == 0) && (properties.getRelativeVerticalPosition() == 0) && (properties.getDistanceFromText() == 0) && !properties.hasVerticalAlignment();

                        if (emptyPaddings)
                        {
                            properties.set(4160,  (2));
                            properties.set(4190, 0);
                        }

                        // 4190 is reduced only when emptyPaddings is false. For example, a tblpY
                        // read as 300 ends up as 299, while in the emptyPaddings case 4190 is
                        // forced to 0 and stays at 0.
                        if(!emptyPaddings)
                            TablePropertiesReader.decrementProperty(properties, 4190);

                        // 4170 is reduced by one in both branches whenever it is set. For example,
                        // a tblpX of 0 becomes -1.
                        TablePropertiesReader.decrementProperty(properties, 4170);
                        break;
                    }

                    case  /*tblOverlap*/2:
                        // Only the value never clears 4350. Any other val leaves the property as
                        // it was.
                        if ("never".equals(reader.getAttribute("val", null)))
                            properties.set(4350, false);
                        break;

                    case  /*bidiVisual*/3:
                        properties.set(4380, reader.readBoolean());
                        break;

                    case  /*tblStyleRowBandSize*/4:
                        properties.set(4500, reader.readInteger());
                        break;

                    case  /*tblStyleColBandSize*/5:
                        properties.set(4510, reader.readInteger());
                        break;

                    default:
                        TablePropertiesReader.readTablePropertyElement(context, properties);
                        break;
                }
            }
        }
    }
    
    /**
     * Subtracts one from an integer property only when it is set, so an absent value stays absent
     * instead of becoming -1. The stored value must be an Integer, or the cast fails.
     */
    private static void decrementProperty(TableProperties tableProperties, int propertyId)
    {
        if (tableProperties.hasProperty(propertyId))
        {
            int property = ((Integer) tableProperties.get(propertyId));
            property--;
            tableProperties.set(propertyId, property);
        }
    }
    
    static void readTablePropertiesExceptions(ElementReader context, TableProperties properties) throws Exception{
        XmlReader2 reader = context.getReader();

        // In skip mode the whole tblPrEx element is skipped, tblLayout included, unlike
        // readTableProperties.
        if (context.getOptions().skipTableFormatting())
            reader.skipElement();
        else
            while (reader.readNextChild("tblPrEx"))
                TablePropertiesReader.readTablePropertyElement(context, properties);
    }
    
    /**
     * Handles one property child shared by tblPr and tblPrEx. Unknown names are skipped so that
     * the reader moves on to the next sibling.
     */
    private static void readTablePropertyElement(ElementReader context, TableProperties properties) throws Exception{
        XmlReader2 reader = context.getReader();
        switch (TABLE_PROPERTY_NAMES.indexOf(reader.getLocalName()))
        {
            case  /*tblW*/16:
                properties.set(4230, reader.readPreferredWidth(context.getSettings()));
                break;

            case  /*jc*/17:
                properties.setAlignment(TableAlignmentParser.parse(reader.getAttribute("val", null), context.getSettings()));
                break;

            case  /*tblCellSpacing*/18:
                RtfSizePair spacing;
                // readCellSpacing may return null, and in that case 4290 is left as it was.
                if ((spacing = reader.readCellSpacing(context.getSettings())) != null)
                    properties.set(4290, spacing.getIntValue());
                break;

            case  /*tblInd*/19:
                properties.set(4340, reader.readWidth(context.getSettings()));
                break;

            case  /*tblBorders*/20:
            {
                DocumentSettings settings = context.getSettings();
                // Each border side is stored under its own id. start shares the id of left and end
                // shares the id of right, and both also record start/end usage in the settings.
                // When both left and start appear, the one read last wins.
                while (reader.readNextChild("tblBorders"))
                    switch (TABLE_PROPERTY_NAMES.indexOf(reader.getLocalName()))
                    {
                        case  /*top*/29:
                            properties.set(4050, reader.readBorder());
                            break;

                        case  /*left*/30:
                            properties.set(4060, reader.readBorder());
                            break;

                        case  /*start*/31:
                            settings.registerStartEndUsage();
                            properties.set(4060, reader.readBorder());
                            break;

                        case  /*bottom*/32:
                            properties.set(4070, reader.readBorder());
                            break;

                        case  /*right*/33:
                            properties.set(4080, reader.readBorder());
                            break;

                        case  /*end*/34:
                            settings.registerStartEndUsage();
                            properties.set(4080, reader.readBorder());
                            break;

                        case  /*insideH*/35:
                            properties.set(4090, reader.readBorder());
                            break;

                        case  /*insideV*/36:
                            properties.set(4100, reader.readBorder());
                            break;

                        default:
                            reader.skipUnknownElement();
                            break;
                    }
                break;
            }
            case  /*shd*/21:
                properties.set(4330, reader.readShading());
                break;

            case  /*tblLayout*/22:
                TablePropertiesReader.readTableLayout(reader, properties);
                break;

            case  /*tblCellMar*/23:
            {
                DocumentSettings settings = context.getSettings();
                // start and end call the same setters as left and right and also record start/end
                // usage. When both forms appear, the one read last wins.
                while (reader.readNextChild("tblCellMar"))
                    switch (TABLE_PROPERTY_NAMES.indexOf(reader.getLocalName()))
                    {
                        case  /*top*/29:
                            properties.setLeftPadding(reader.readWidth(settings));
                            break;

                        case  /*left*/30:
                            properties.setLeftIndent(reader.readWidth(settings));
                            break;

                        case  /*start*/31:
                            settings.registerStartEndUsage();
                            properties.setLeftIndent(reader.readWidth(settings));
                            break;

                        case  /*bottom*/32:
                            properties.setRightPadding(reader.readWidth(settings));
                            break;

                        case  /*right*/33:
                            properties.setRightIndent(reader.readWidth(settings));
                            break;

                        case  /*end*/34:
                            settings.registerStartEndUsage();
                            properties.setRightIndent(reader.readWidth(settings));
                            break;

                        default:
                            reader.skipUnknownElement();
                            break;
                    }
                break;
            }
            case  /*tblLook*/24:
                properties.set(4140, TableLookReader.readTableLook(reader, context.getSettings()));
                break;

            case  /*tblPrChange*/25:
            case  /*tblPrExChange*/26:
                // Both change elements are passed to TrackedChangeReader.readRowInserted together
                // with this property set.
                TrackedChangeReader.readRowInserted(context, properties);
                break;

            case  /*tblDescription*/27:
                properties.set(5010, reader.getAttribute("val", null));
                break;

            case  /*tblCaption*/28:
                properties.set(5000, reader.getAttribute("val", null));
                break;

            default:
                reader.skipUnknownElement();
                break;
        }
    }
    
    /**
     * Only the type attribute counts. fixed stores false under 4240, and any other value stores
     * true. With no type attribute, 4240 is not set at all.
     */
    private static void readTableLayout(XmlReader2 reader, TableProperties properties)
    {
        while (reader.moveToNextAttribute())
        {
            switch (TABLE_PROPERTY_NAMES.indexOf(reader.getLocalName()))
            {
                case  /*type*/37:
                    properties.set(4240, !"fixed".equals(reader.getValue()));
                    break;
            }
        }
    }
}
