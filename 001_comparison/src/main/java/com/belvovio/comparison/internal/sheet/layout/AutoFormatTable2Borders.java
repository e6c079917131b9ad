/*
 * Builds the cell formats for the "AutoFormatTable2" table preset and hands them to the base
 * class. Each apply...Styles method calls setElementStyles with an element number and an array of
 * StyleEntry pairs. Each pair holds a type number and the CellFormat that the matching
 * create...Borders method builds for that type. The overridden no-argument create methods return
 * one format per table region. Formats are built fresh on the inherited rawStyleCollection, and
 * the inherited hasInnerBorders flag decides whether the header, whole-table, inside and footer
 * formats get borders at all.
 */
package com.belvovio.comparison.internal.sheet.layout;

class AutoFormatTable2Borders extends AutoFormatTableBase
{
    /**
     * Delegates to StyleFactory for a "thin" border style on the shared style collection.
     */
    public CellFormat createDefaultBorders( int t)
    {
        return StyleFactory.createBorderStyle(rawStyleCollection, "thin");
    }

    @Override
    public void applyDefaultStyles()
    {
        // Element 0 gets a single entry, of type 50.
        setElementStyles(0, new StyleEntry[]{ new StyleEntry(50, createDefaultBorders(50)) });
    }

    /**
     * Type 17 adds a bold font and border 8, and any other type adds nothing here. The borders
     * after the switch apply to every type, so type 0 ends with four thin borders and type 17 ends
     * with five.
     */
    private CellFormat createCellBorders(int typeID)
    {
        CellFormat style = new CellFormat(rawStyleCollection);

        switch (typeID)
        {
            case 17:
                style.getFont().setBold(true);
                style.setBorder(8, "thin", 2, ArgbColor.defaultColor().toArgb(), 0.0);
                break;
        }

        // 3+t for t = 0, 1, 2 gives borders 3, 4 and 5.
        for ( int t = 0; t < 3; t++)
        {
            style.setBorder(3+t, "thin", 2, ArgbColor.defaultColor().toArgb(), 0.0);
        }

        style.setBorder(0, "thin", 2, ArgbColor.defaultColor().toArgb(), 0.0);

        return style;
    }

    @Override
    public CellFormat createBoldOutlineBorders()
    {
        CellFormat style = new CellFormat(rawStyleCollection);

        style.getFont().setBold(true);

        style.setBorder(3, "none", 2, ArgbColor.defaultColor().toArgb(), 0.0);
        style.setBorder(5, "none", 2, ArgbColor.defaultColor().toArgb(), 0.0);
        style.setBorder(4, "none", 2, ArgbColor.defaultColor().toArgb(), 0.0);
        style.setBorder(0, "thin", 2, ArgbColor.defaultColor().toArgb(), 0.0);

        return style;
    }

    @Override
    public CellFormat createOddRowBorders()
    {
        // Odd rows, even rows and odd columns all share the two-border layout of
        // createOuterBorders, but each call returns its own instance.
        return  createOuterBorders();
    }

    @Override
    public CellFormat createEvenRowBorders()
    {
        return  createOuterBorders();
    }

    @Override
    public CellFormat createOddColumnBorders()
    {
        return  createOuterBorders();
    }

    /**
     * Type 11 adds a bold 333399 font over fill C0C0C0 with pattern style 1. The border loop below
     * runs for every type, so both title entries carry thin borders 3, 4, 5 and 0.
     */
    public CellFormat createTitleBorders(int typeID)
    {
        CellFormat style = new CellFormat(rawStyleCollection);

        if (typeID == 11)
        {
            style.getFont().setBold(true);
            style.getFont().setColor(ArgbColor.fromRgb(0x33, 0x33, 0x99));
            style.setPatternStyle(1);
            style.setFillColor(ArgbColor.fromRgb(0xC0, 0xC0, 0xC0));
        }

        for (int t = 0; t < 3; t++)
        {
            style.setBorder(3+t, "thin", 2, ArgbColor.defaultColor().toArgb(), 0.0);
        }

        style.setBorder(0, "thin", 2, ArgbColor.defaultColor().toArgb(), 0.0);

        return style;
    }

    @Override
    public void applyTitleStyles()
    {
        // Element 22 gets title formats for types 11 and 15.
        setElementStyles(22, new StyleEntry[]{ new StyleEntry(11, createTitleBorders(11)), new StyleEntry(15, createTitleBorders(15)) });
    }

    public CellFormat createSubtitleBorders(int type)
    {
        CellFormat style = new CellFormat(rawStyleCollection);

        // Unlike the title format, type 11 here gets only font and fill and no borders. Every
        // other type gets four thin borders and keeps the default font.
        if (type == 11)
        {
            style.getFont().setBold(true);
            style.getFont().setColor(ArgbColor.fromRgb(0x33, 0x33, 0x99));
            style.setPatternStyle(1);
            style.setFillColor(ArgbColor.fromRgb(0xC0, 0xC0, 0xC0));
        } else
        {
            style.setBorder(3, "thin", 2, ArgbColor.defaultColor().toArgb(), 0.0);
            style.setBorder(4, "thin", 2, ArgbColor.defaultColor().toArgb(), 0.0);
            style.setBorder(5, "thin", 2, ArgbColor.defaultColor().toArgb(), 0.0);
            style.setBorder(0, "thin", 2, ArgbColor.defaultColor().toArgb(), 0.0);
        }

        return style;
    }

    @Override
    public void applySubtitleStyles()
    {
        setElementStyles(15, new StyleEntry[]{ new StyleEntry(11, createSubtitleBorders(11)), new StyleEntry(15, createSubtitleBorders(15)) });
    }

    @Override
    public CellFormat createTotalRowBorders()
    {
        // Total rows and total columns both use the bold four-border format from createAllBorders.
        return  createAllBorders();
    }

    @Override
    public CellFormat createTotalColumnBorders()
    {
        return  createAllBorders();
    }

    /**
     * Bold, format flags 259 and thin borders 3, 4 and 5 for every type. Border 0 is added only
     * for type 0, so in applyTotalStyles type 0 gets four borders and type 15 gets three.
     */
    public CellFormat createTotalBorders(int typeID)
    {
        CellFormat style = new CellFormat(rawStyleCollection);

        style.getFont().setBold(true);
        style.setFormatFlags(259);

        for ( int t = 0; t < 3; t++)
        {
            style.setBorder(3+t, "thin", 2, ArgbColor.defaultColor().toArgb(), 0.0);
        }

        if (typeID == 0)
        {
            style.setBorder(0, "thin", 2, ArgbColor.defaultColor().toArgb(), 0.0);
        }

        return style;
    }

    @Override
    public void applyTotalStyles()
    {
        setElementStyles(130, new StyleEntry[]{ new StyleEntry(0, createTotalBorders(0)), new StyleEntry(15, createTotalBorders(15)) });
    }

    @Override
    public CellFormat createLastRowBorders()
    {
        // Only border 5 is set; the last row has no font or fill changes.
        CellFormat style = new CellFormat(rawStyleCollection);

        style.setBorder(5, "thin", 2, ArgbColor.defaultColor().toArgb(), 0.0);

        return style;
    }

    /**
     * Same borders as createCellBorders(0), 3, 4, 5 and 0, but with a bold font.
     */
    CellFormat createAllBorders()
    {
        CellFormat style = new CellFormat(rawStyleCollection);

        style.getFont().setBold(true);

        for ( int t = 0; t < 3; t++)
        {
            style.setBorder(3+t, "thin", 2, ArgbColor.defaultColor().toArgb(), 0.0);
        }

        style.setBorder(0, "thin", 2, ArgbColor.defaultColor().toArgb(), 0.0);

        return style;
    }

    /**
     * Only borders 3 and 4, with no font change.
     */
    CellFormat createOuterBorders()
    {
        CellFormat style = new CellFormat(rawStyleCollection);

        style.setBorder(3, "thin", 2, ArgbColor.defaultColor().toArgb(), 0.0);
        style.setBorder(4, "thin", 2, ArgbColor.defaultColor().toArgb(), 0.0);

        return style;
    }

    private CellFormat createHeaderBorders(int typeID)
    {
        CellFormat style = new CellFormat(rawStyleCollection);

        // Type 11 always gets a bold 666699 font, the C0C0C0 fill and a thick border 0, plus thin
        // border 4 when hasInnerBorders is set. Types 12 and 3 get only thin border 5 or 4, and
        // only with inner borders. Any other type comes back as an empty format.
        switch (typeID)
        {
            case 11:
                style.getFont().setColor(ArgbColor.fromRgb(0x66, 0x66, 0x99));
                style.getFont().setBold(true);
                style.setPatternStyle(1);
                style.setFillColor(ArgbColor.fromRgb(0xC0, 0xC0, 0xC0));

                if (hasInnerBorders)
                {
                    style.setBorder(4, "thin", 2, ArgbColor.defaultColor().toArgb(), 0.0);
                }

                style.setBorder( 0, "thick", 2, ArgbColor.defaultColor().toArgb(), 0.0);
                break;
            case 12:
                if (hasInnerBorders)
                {
                    style.setBorder(5, "thin", 2, ArgbColor.defaultColor().toArgb(), 0.0);
                }
                break;
            case 3:
                if (hasInnerBorders)
                {
                    style.setBorder(4, "thin", 2, ArgbColor.defaultColor().toArgb(), 0.0);
                }
                break;
        }

        return style;
    }

    @Override
    public CellFormat createWholeTableBorders()
    {
        CellFormat style = new CellFormat(rawStyleCollection);

        style.getFont().setBold(true);

        // The bold font is applied in all cases. Without inner borders the whole-table format
        // carries nothing else.
        if (hasInnerBorders)
        {
            for ( int t = 0; t < 3; t++)
            {
                style.setBorder(3 + t, "thin", 2, ArgbColor.defaultColor().toArgb(), 0.0);
            }

            style.setBorder(0, "thin", 2, ArgbColor.defaultColor().toArgb(), 0.0);
        }

        return style;
    }

    @Override
    public CellFormat createInsideBorders()
    {
        // Callers get null rather than an empty format when there are no inner borders, so they
        // must check for it.
        if (!hasInnerBorders)
        {
            return null; //no formatting here
        }

        CellFormat style = new CellFormat(rawStyleCollection);

        style.setBorder(4, "thin", 2, ArgbColor.defaultColor().toArgb(), 0.0);
        style.setBorder(5, "thin", 2, ArgbColor.defaultColor().toArgb(), 0.0);

        return style;
    }

    public CellFormat createFooterBorders(int typeID)
    {
        CellFormat style = new CellFormat(rawStyleCollection);

        // Format flags 259 apply to every type. Type 30 additionally sets border 3 to "none", but
        // only when the workbook context reports more than one sheet. With a single sheet, the
        // type 30 and type 15 footer formats come out identical.
        style.setFormatFlags(259);

        switch (typeID)
        {
            case 30:
                if (WorkbookContext.getSheets().getCount() > 1)
                {
                    style.setBorder(3, "none", 2, ArgbColor.defaultColor().toArgb(), 0.0);
                }
                break;
        }

        return style;
    }

    @Override
    public void applyFooterStyles()
    {
        // Without inner borders, element 131 receives no entries, because setElementStyles is
        // never reached.
        if (!hasInnerBorders) return; //no formatting

        setElementStyles(131, new StyleEntry[]{ new StyleEntry(30, createFooterBorders(30)), new StyleEntry(15, createFooterBorders(15)) });
    }

    @Override
    public CellFormat createFirstRowBorders()
    {
        // Bold 11-point font in headerTextColor on a 666699 fill, with a thick border 0 and border
        // 8 explicitly cleared to "none".
        CellFormat style = new CellFormat(rawStyleCollection);

        style.getFont().setBold(true);
        style.getFont().setColor(ArgbColor.headerTextColor());
        style.getFont().setSize(11);
        style.setPatternStyle(1);
        style.setFillColor(ArgbColor.fromRgb(0x66, 0x66, 0x99));

        style.setBorder(0, "thick", 2, ArgbColor.defaultColor().toArgb(), 0.0);
        style.setBorder(8, "none", 2, ArgbColor.defaultColor().toArgb(), 0.0);

        return style;
    }

    @Override
    public CellFormat createFirstColumnBorders()
    {
        // Bold font on the C0C0C0 fill, with thin borders 5 and 0.
        CellFormat style = new CellFormat(rawStyleCollection);

        style.getFont().setBold(true);
        style.setPatternStyle(1);
        style.setFillColor(ArgbColor.fromRgb(0xC0, 0xC0, 0xC0));

        style.setBorder(5, "thin", 2, ArgbColor.defaultColor().toArgb(), 0.0);
        style.setBorder(0, "thin", 2, ArgbColor.defaultColor().toArgb(), 0.0);

        return style;
    }

    @Override
    public CellFormat createLastColumnBorders()
    {
        CellFormat style = new CellFormat(rawStyleCollection);

        style.setBorder(5, "thin", 2, ArgbColor.defaultColor().toArgb(), 0.0);
        style.setBorder(0, "thin", 2, ArgbColor.defaultColor().toArgb(), 0.0);

        return style;
    }

    /**
     * Type 11 gets the coloured font and fill but no borders, and other types get four thin
     * borders. Flags 259 are set after the branch, so both band entries carry them.
     */
    public CellFormat createBandBorders(int typeID)
    {
        CellFormat style = new CellFormat(rawStyleCollection);

        if (typeID == 11)
        {
            style.getFont().setBold(true);
            style.getFont().setColor(ArgbColor.fromRgb(0x33, 0x33, 0x99));
            style.setPatternStyle(1);
            style.setFillColor(ArgbColor.fromRgb(0xC0, 0xC0, 0xC0));
        } else
        {
            for ( int t = 0; t < 3; t++)
            {
                style.setBorder(3 + t, "thin", 2, ArgbColor.defaultColor().toArgb(), 0.0);
            }

            style.setBorder(0, "thin", 2, ArgbColor.defaultColor().toArgb(), 0.0);
        }

        style.setFormatFlags(259);

        return style;
    }

    @Override
    public CellFormat createCornerBorders()
    {
        // A thin border 3 and a thick border 0, with borders 7 and 8 explicitly set to "none"
        // rather than left unset.
        CellFormat style = new CellFormat(rawStyleCollection);

        style.getFont().setBold(true);
        style.getFont().setColor(ArgbColor.fromRgb(0x66, 0x66, 0x99));

        style.setPatternStyle(1);
        style.setFillColor(ArgbColor.fromRgb(0xC0, 0xC0, 0xC0));

        style.setBorder(3, "thin", 2, ArgbColor.defaultColor().toArgb(), 0.0);
        style.setBorder(0, "thick", 2, ArgbColor.defaultColor().toArgb(), 0.0);
        style.setBorder(7, "none", 2, ArgbColor.defaultColor().toArgb(), 0.0);
        style.setBorder(8, "none", 2, ArgbColor.defaultColor().toArgb(), 0.0);

        return style;
    }

    /**
     * Both arguments go to the base constructor first. The header-row flag and format name are set
     * afterwards, so they replace any values the base constructor assigned.
     */
    AutoFormatTable2Borders( SheetCollection sheetCollection, NoteObject event)
    {
        super( sheetCollection, event);
        hasHeaderRow = true;
        setFormatName("AutoFormatTable2");
    }

    @Override
    public void applyCellStyles()
    {
        // Element 8 gets cell formats for types 0 and 17.
        setElementStyles( 8, new StyleEntry[]{ new StyleEntry( 0, createCellBorders( 0)), new StyleEntry( 17, createCellBorders( 17)) });
    }

    @Override
    public void applyBandStyles()
    {
        // Element 28 gets band formats for types 11 and 0.
        setElementStyles( 28, new StyleEntry[]{ new StyleEntry( 11, createBandBorders( 11)), new StyleEntry( 0, createBandBorders( 0)) });
    }

    @Override
    public void applyHeaderStyles()
    {
        // The array always has three slots. Without inner borders the type 3 and type 12 slots
        // hold null rather than being dropped, so its length stays three.
        setElementStyles(25, new StyleEntry[]{ new StyleEntry( 11, createHeaderBorders( 11)),
                hasInnerBorders ? new StyleEntry( 3, createHeaderBorders( 3)) : null,
                                 hasInnerBorders ? new StyleEntry( 12, createHeaderBorders( 12)) : null
                              } );
    }
}
