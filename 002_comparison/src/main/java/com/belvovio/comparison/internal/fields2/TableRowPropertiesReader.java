/*
 * Reads the children of a table row's trPr element into a TableProperties, dispatching on each
 * child's name through one index table that also holds the two trHeight attribute names. Most
 * children become keyed values through props.set, a few use dedicated setters instead or as well,
 * and tracked-change children go to TrackedChangeReader. When the load context ignores formatting,
 * the whole element is passed over and props stays unchanged.
 */
package com.belvovio.comparison.internal.fields2;

final class TableRowPropertiesReader
{
    /**
     * Indices 0 to 14 are child element names for the outer switch; 15 and 16 are attribute names
     * read only inside trHeight.
     */
    private static final com.belvovio.comparison.internal.datetime.AttributeIndex tableRowPropertyNames = new com.belvovio.comparison.internal.datetime.AttributeIndex("cnfStyle",
            "divId", "wBefore", "wAfter", "gridBefore", "gridAfter", "cantSplit", "trHeight", "tblHeader",
            "tblCellSpacing", "jc", "trPrChange", "del", "ins", "hidden", "hRule", "val");

    static void readTableRowProperties(ElementReader reader, TableProperties props) throws Exception
    {
        XmlReader2 xmlReader = reader.getXmlReader();
        DocumentSettings settings = reader.getSettings();
        // Ignoring formatting consumes the whole trPr element at once, so none of its children
        // reach props.
        if (reader.getContext().isFormattingIgnored())
        {
            xmlReader.ignoreElement();
            return;
        }
        while (xmlReader.moveToNextChild("trPr"))
        {
            switch (tableRowPropertyNames.indexOf(xmlReader.getLocalName()))
            {
                case 0:
                    xmlReader.ignoreElement();
                    continue;
                case 1:
                    props.set(5015, xmlReader.readIntValue());
                    continue;
                case 2:
                {
                    // The width before the row is kept twice, through the dedicated setter and
                    // under key 4251, with the same value.
                    int widthBefore = xmlReader.readLength(settings);
                    props.setWidthBefore(widthBefore);
                    props.set(4251, widthBefore);
                    continue;
                }
                case 3:
                    // The wAfter length is what gets stored as row spacing.
                    props.setRowSpacing(xmlReader.readLength(settings));
                    continue;
                case 4:
                    props.set(5104, xmlReader.readIntValue());
                    continue;
                case 5:
                    props.set(5105, xmlReader.readIntValue());
                    continue;
                case 6:
                    // The value is stored inverted: a cantSplit read as true puts false under
                    // 4360, and false puts true.
                    props.set(4360, !xmlReader.readBoolValue());
                    continue;
                case 7:
                {
                    // trHeight carries its data in the hRule and val attributes
                    int width = 0;
                    int widthType = 0;
                    // Both start at 0, so a missing hRule or val, or a val starting with a space,
                    // leaves 0 in that slot; hRule goes into width and val, read as a length, into
                    // widthType.
                    while (xmlReader.moveToNextAttribute())
                    {
                        switch (tableRowPropertyNames.indexOf(xmlReader.getLocalName()))
                        {
                            case 15:
                                width = OoxmlValueParser.parseHeightRule(xmlReader.getValue());
                                continue;
                            case 16:
                                if (!xmlReader.getValue().startsWith(" "))
                                {
                                    widthType = xmlReader.readAttributeLength(settings);
                                }
                                continue;
                            default:
                                // An unknown attribute only raises a warning; the remaining
                                // attributes are still read.
                                xmlReader.warn(16777216, 10,
                                        com.belvovio.comparison.internal.datetime.StringCompare.format("Unexpected attribute '{0}' is occurred while reading document, ignored.",
                                                xmlReader.getLocalName()));
                                continue;
                        }
                    }
                    RtfColor color = new RtfColor(width, widthType);
                    props.set(4120, color);
                    continue;
                }
                case 8:
                    props.set(4040, xmlReader.readBoolValue());
                    continue;
                case 9:
                {
                    RtfSizePair size;
                    // readSize can return null, in which case no spacing is stored; otherwise only
                    // the width of the pair is kept.
                    if ((size = xmlReader.readSize(settings)) != null)
                    {
                        props.set(4290, size.getWidth());
                    }
                    continue;
                }
                case 10:
                    // A missing val attribute reaches parseAlignment as null.
                    props.setAlignment(OoxmlValueParser.parseAlignment(xmlReader.getAttribute("val", null), settings));
                    continue;
                case 11:
                    TrackedChangeReader.readRowDeleted(reader, props);
                    continue;
                case 12:
                    // del and ins share one reader and differ only in the flag, 1 for del and 0
                    // for ins.
                    TrackedChangeReader.readRowMarkChange(reader, props, 1);
                    continue;
                case 13:
                    TrackedChangeReader.readRowMarkChange(reader, props, 0);
                    continue;
                case 14:
                    // Only the presence of hidden matters here; no value is read from it.
                    props.set(4520, true);
                    continue;
                default:
                    // Any other child, including one named hRule or val, is skipped.
                    xmlReader.skipElement();
                    continue;
            }
        }
    }
}
