/*
 * Reads WordML table-property elements into a TableProperties object, storing each value under a
 * numeric attribute code. readTableProperties walks the children of the current element. It
 * handles the style, floating-position, overlap, right-to-left and band-size children itself and
 * passes every other child to readTableProperty. readTableExtras sends each child of a tblPrEx
 * element through that same readTableProperty, so both entry points share its width, alignment,
 * border, shading, layout, margin and look handling. All three methods look names up in one shared
 * index and read from the XmlReader2 owned by the given ElementReader.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;

/**
 * WordML reader for table properties.
 *
 */
final class BookmarkReader
{

    /**
     * Each name's zero-based position in this list is the case number used in the switches below,
     * so inserting or reordering a name shifts every case after it. For example, "tblW" sits at
     * 17, and the nested border names "top" to "insideV" sit at 27 to 32.
     */
    private static final AttributeIndex bookmarkIndex = new AttributeIndex(new String[] { "tblStyle", "tblpPr", "tblOverlap", "tblRtl", "bidiVisual", "tblStyleRowBandSize", "tblStyleColBandSize", "leftFromText",
            "rightFromText", "topFromText", "bottomFromText", "vertAnchor", "horzAnchor", "tblpXSpec", "tblpX", "tblpYSpec", "tblpY", "tblW", "jc", "tblCellSpacing", "tblInd", "tblBorders", "shd", "tblLayout",
            "tblCellMar", "tblLook", "annotation", "top", "left", "bottom", "right", "insideH", "insideV" });

    /**
     * Reads element's properties.
     */
    static void readTableProperties(TableProperties tableProps, ElementReader reader, boolean nestedTable) throws Exception
    {
        XmlReader2 xmlReader = reader.xmlReader();
        // Puts the reader back on the element itself, not on one of its attributes, so that
        // getLocalName below returns the name of the parent that bounds the child loop.
        xmlReader.moveToElement();

        // When the current story is empty, the whole element is consumed unread and tableProps is
        // left untouched, including the defaults set below.
        if (reader.currentStory().isEmpty())
        {
            xmlReader.skip();
            return;
        }

        // Only top-level tables get the auto-fit and 4140 defaults; nested tables keep whatever
        // tableProps already holds. A later tblLook child overwrites the 4140 value set here.
        if (!nestedTable)
        {
            tableProps.setAllowAutoFit(true);
            tableProps.set(4140, 0x600);
        }

        String parentName = xmlReader.getLocalName();
        // nextIs advances to the next child and returns false at the end of the element named
        // parentName, so each pass handles exactly one child.
        while (xmlReader.nextIs(parentName))
        {
            switch (bookmarkIndex.indexOf(xmlReader.getLocalName()))
            {
                case 0:
                    // The style id comes from the val attribute, or null when it is absent, and
                    // the reader resolves it with kind 11.
                    tableProps.setStyle(reader.resolveStyle(xmlReader.getAttr("val", null), 11));
                    break;

                case 1:
                {
                    // tblpPr carries its data in attributes rather than in children, so this loop
                    // walks attributes. It looks each attribute name up in the same index, where
                    // "leftFromText" is 7 and "tblpY" is 16.
                    for (AttributeSet attrs = tableProps; xmlReader.hasNextAttribute(); )
                    {
                        switch (bookmarkIndex.indexOf(xmlReader.getLocalName()))
                        {
                            case 8:
                                attrs.set(4270, xmlReader.getIntValue());
                                break;

                            case 9:
                                attrs.set(4220, xmlReader.getIntValue());
                                break;

                            case 10:
                                attrs.set(4280, xmlReader.getIntValue());
                                break;

                            case 7:
                                attrs.set(4210, xmlReader.getIntValue());
                                break;

                            case 11:
                            {
                                Integer vertAnchor = ShapeTextParser.parseVertAnchor(xmlReader.getValue());
                                attrs.set(4160, vertAnchor);
                                break;
                            }

                            case 12:
                            {
                                Integer horzAnchor = ShapeTextParser.parseHorzAnchor(xmlReader.getValue());
                                attrs.set(4150, horzAnchor);
                                break;
                            }

                            case 14:
                            {
                                // The stored value is the read integer minus one, so tblpX="1440"
                                // is stored as 1439; case 16 does the same for tblpY.
                                Integer alignment = xmlReader.getIntValue() - 1;
                                attrs.set(4170, alignment);
                                break;
                            }

                            case 16:
                            {
                                Integer alignment = xmlReader.getIntValue() - 1;
                                attrs.set(4190, alignment);
                                break;
                            }

                            case 13:
                            {
                                Integer alignment = ShapeTextParser.parseXSpec(xmlReader.getValue());
                                attrs.set(4180, alignment);
                                break;
                            }

                            case 15:
                            {
                                Integer alignment = ShapeTextParser.parseYSpec(xmlReader.getValue());
                                attrs.set(4200, alignment);
                                break;
                            }

                            default:
                                // Cases 7 through 16 cover every attribute this branch accepts;
                                // any other attribute name on tblpPr stops reading with an
                                // exception naming it.
                                throw new IllegalArgumentException("Parameter name: " + xmlReader.getLocalName());
                        }
                    }
                    break;
                }

                case 2:
                {
                    String value = xmlReader.getAttr("val", null);
                    // Only the exact value "Never" stores false; any other or missing val leaves
                    // the overlap setting as it was.
                    if ("Never".equals(value))
                    {
                        Boolean overlap = false;
                        tableProps.set(4350, overlap);
                    }
                    break;
                }

                case 3:
                    // Ignore
                    xmlReader.skipCurrent();
                    break;
                case 4:
                {
                    Boolean rtl = xmlReader.readBoolean();
                    tableProps.set(4380, rtl);
                    break;
                }

                case 5:
                {
                    // The row band size goes under 4500 and, in the next case, the column band
                    // size under 4510, each read as an integer from the element.
                    Integer stripe = xmlReader.readIntValue();
                    tableProps.set(4500, stripe);
                    break;
                }

                case 6:
                {
                    Integer stripe = xmlReader.readIntValue();
                    tableProps.set(4510, stripe);
                    break;
                }

                default:
                    // Every index value not handled above goes to readTableProperty, which also
                    // consumes unknown names.
                    readTableProperty(tableProps, reader);
                    break;
            }
        }
    }

    /**
     * Reads element's extras.
     */
    static void readTableExtras(TableProperties tableProps, ElementReader reader) throws Exception
    {
        XmlReader2 xmlReader = reader.xmlReader();

        // Each child of tblPrEx goes straight to readTableProperty; unlike readTableProperties,
        // this method does no empty-story check and sets no defaults.
        while (xmlReader.nextIs("tblPrEx"))
            readTableProperty(tableProps, reader);
    }

    /**
     * Reads element's property.
     */
    private static void readTableProperty(TableProperties tableProps, ElementReader reader) throws Exception
    {
        XmlReader2 xmlReader = reader.xmlReader();
        // Each branch consumes the current element, so the caller's child loop can move on
        // afterwards.
        switch (bookmarkIndex.indexOf(xmlReader.getLocalName()))
        {
            case 17:
                // The width is read as a dimension with no width context and stored under 4230.
                tableProps.set(4230, xmlReader.readDimension((WidthContext) null));
                return;

            case 18:
            {
                tableProps.setAlignment(TableAlignment.parse(xmlReader.getAttr("val", null), null));
                return;
            }

            case 19:
            {
                // When readCellDef yields null, nothing is stored and control leaves the switch
                // without any further read.
                CellDef cellDef = xmlReader.readCellDef(null);
                if (cellDef != null)
                {
                    tableProps.set(4290, cellDef.getWidth());
                    return;
                }
                break;
            }

            case 20:
            {
                Integer w = xmlReader.readTwips(null);
                tableProps.set(4340, w);
                return;
            }

            case 21:
            {
                // Walks the children of tblBorders and stores each of the six border sides under
                // its own code. Children with other names are skipped.
                for (AttributeSet attrs = tableProps; xmlReader.nextIs("tblBorders"); )
                {
                    switch (bookmarkIndex.indexOf(xmlReader.getLocalName()))
                    {
                        case 27:
                        {
                            LineFormat rec = xmlReader.readBorder();
                            attrs.set(4050, rec);
                            break;
                        }

                        case 28:
                        {
                            LineFormat rec = xmlReader.readBorder();
                            attrs.set(4060, rec);
                            break;
                        }

                        case 29:
                        {
                            LineFormat rec = xmlReader.readBorder();
                            attrs.set(4070, rec);
                            break;
                        }

                        case 30:
                        {
                            LineFormat rec = xmlReader.readBorder();
                            attrs.set(4080, rec);
                            break;
                        }

                        case 31:
                        {
                            LineFormat rec = xmlReader.readBorder();
                            attrs.set(4090, rec);
                            break;
                        }

                        case 32:
                        {
                            LineFormat rec = xmlReader.readBorder();
                            attrs.set(4100, rec);
                            break;
                        }

                        default:
                            xmlReader.skipCurrent();
                            break;
                    }
                }
                return;
            }

            case 22:
            {
                Shading shd = xmlReader.readShading();
                tableProps.set(4330, shd);
                return;
            }

            case 23:
                // Scans every attribute and acts only on "type": auto-fit is true unless the value
                // is exactly "Fixed", so type="autofit" stores true.
                while (xmlReader.hasNextAttribute())
                {
                    if ("type".equals(xmlReader.getLocalName()))
                    {
                        Boolean autoFit = !"Fixed".equals(xmlReader.getValue());
                        tableProps.set(4240, autoFit);
                    }
                }
                return;

            case 24:
                // Walks the children of tblCellMar. Positions 27 to 30 set the padding and indent
                // values on tableProps, while insideH, insideV and unknown names are skipped.
                for (TableProperties tmp = tableProps; xmlReader.nextIs("tblCellMar"); )
                {
                    switch (bookmarkIndex.indexOf(xmlReader.getLocalName()))
                    {
                        case 27:
                            tmp.setLeftPadding(xmlReader.readTwips(null));
                            break;

                        case 28:
                            tmp.setLeftIndent(xmlReader.readTwips(null));
                            break;

                        case 29:
                            tmp.setRightPadding(xmlReader.readTwips(null));
                            break;

                        case 30:
                            tmp.setRightIndent(xmlReader.readTwips(null));
                            break;

                        default:
                            xmlReader.skipCurrent();
                            break;
                    }
                }
                return;

            case 25:
                // The parsed on/off value is XORed with 0x600, the same default that
                // readTableProperties sets for top-level tables. A parsed 0 therefore stores
                // 0x600, and a parsed 0x600 stores 0.
                Integer flags = ValueParser.parseOnOff(xmlReader.getAttr("val", null)) ^ 0x600;
                tableProps.set(4140, flags);
                return;

            case 26:
                // The annotation is read directly into tableProps rather than into the document
                // tree.
                ObjectReader.readAnnotationInto(reader, tableProps);
                return;

            default:
                // Unknown names are skipped so that the enclosing loop continues with the next
                // sibling.
                xmlReader.skipCurrent();
                break;
        }
    }

}
