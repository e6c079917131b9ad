/*
 * Defines the pivot table style named AutoFormatTable10 by overriding the element hooks of
 * PivotTableStyleBase. buildStyle drives everything. It calls the apply methods in a fixed
 * sequence, and each apply method passes an element code and an array of AreaFormat pairs to the
 * inherited addElementStyle. Each CellFormat is built fresh by a create helper against the shared
 * formatContext. The formats mix thin borders in the default colour, bold fonts, and solid fills
 * that pair RGB(255, 204, 0) with the default colour. buildStyle returns the accumulated
 * tableStyle, and it adds column subheading styles only when there are enough column fields.
 */
package com.belvovio.comparison.internal.sheet.layout;

class AutoFormatTable10Style extends PivotTableStyleBase
{
    /**
     * Passes both arguments to the base constructor, then sets the same style name for every
     * instance of this class.
     */
    AutoFormatTable10Style(SheetCollection array, NoteObject pivotTable)
    {
        super(array, pivotTable);
        this.setStyleName("AutoFormatTable10");
    }

    /**
     * Registers each element style in turn and returns the base tableStyle that addElementStyle
     * fills. The blank row, first row subheading, values and last column styles are applied after
     * the conditional column subheading block, not with the other row and column styles.
     */
    @Override
    TextRun3 buildStyle()
    {
        this.applyWholeTableStyle();
        this.applyPageFieldLabelsStyle();
        this.applyPageFieldValuesStyle();
        this.applyHeaderRowStyle();
        this.applyFirstHeaderCellStyle();
        this.applyTotalRowStyle();
        this.applyFirstRowStripeStyle();
        this.applySecondRowStripeStyle();
        this.applyFirstColumnStripeStyle();
        this.applySecondColumnStripeStyle();
        this.applyFirstColumnStyle();
        this.applyFirstSubtotalColumnStyle();
        this.applySecondSubtotalColumnStyle();
        this.applySecondRowSubheadingStyle();
        this.applyThirdRowSubheadingStyle();

        // The column field count sets how many subheading levels are styled. With three column
        // fields the first and second levels are styled and the third is skipped, because the
        // third needs more than three. Each of these methods also adds nothing when
        // subheadingsEnabled is false.
        if (this.fieldList.getColumnFields().getCount() > 1)
        {
            this.applyFirstColumnSubheadingStyle();
        }

        if (this.fieldList.getColumnFields().getCount() > 2)
        {
            this.applySecondColumnSubheadingStyle();
        }

        if (this.fieldList.getColumnFields().getCount() > 3)
        {
            this.applyThirdColumnSubheadingStyle();
        }

        this.applyBlankRowStyle();

        this.applyFirstRowSubheadingStyle();
        this.applyValuesStyle();
        this.applyLastColumnStyle();

        return this.tableStyle;
    }

    /**
     * Returns a fresh thin-bordered format from FormatFactory, which applyWholeTableStyle uses for
     * area 50 of element 0.
     */
    public CellFormat createBorder(int area)
    {
        CellFormat format = FormatFactory.createBordered(this.formatContext, "thin");

        return format;
    }

    /**
     * Element 0 gets one area entry, 50, carrying the thin border from createBorder.
     */
    @Override
    public void applyWholeTableStyle()
    {
        this.addElementStyle(
                0,
                new AreaFormat[]{
                        new AreaFormat(
                                50,
                                this.createBorder(50)
                        )
                }
        );
    }

    /**
     * Builds a format that only sets bold on its font, with no borders or fill.
     */
    @Override
    public CellFormat createBoldFormat()
    {
        CellFormat format = new CellFormat(this.formatContext);

        format.getFont().setBold(true);

        return format;
    }

    /**
     * Only area 17 gets a format: a bold font plus thin default-colour borders on sides 5, 3, 4
     * and 0. Any other area returns null, so applyHeaderRowStyle, the only caller in this private
     * scope, passes 17.
     */
    private CellFormat createSelectedBorders(int area)
    {
        CellFormat format = null;
        if (area == 17)
        {
            format = new CellFormat(this.formatContext);
            format.getFont().setBold(true);

            format.setBorder(
                    5,
                    "thin",
                    2,
                    ArgbColor.getDefaultColor().toArgb(),
                    0.0
            );

            format.setBorder(
                    3,
                    "thin",
                    2,
                    ArgbColor.getDefaultColor().toArgb(),
                    0.0
            );

            format.setBorder(
                    4,
                    "thin",
                    2,
                    ArgbColor.getDefaultColor().toArgb(),
                    0.0
            );

            format.setBorder(
                    0,
                    "thin",
                    2,
                    ArgbColor.getDefaultColor().toArgb(),
                    0.0
            );
        }

        return format;
    }

    /**
     * Header row element 8 gets one entry for area 17. The area must match the value passed to
     * createSelectedBorders, or the entry would carry null.
     */
    @Override
    public void applyHeaderRowStyle()
    {
        this.addElementStyle(
                8,
                new AreaFormat[]{
                        new AreaFormat(
                                17,
                                this.createSelectedBorders(17)
                        )
                }
        );
    }

    /**
     * Sets thin default-colour borders on sides 5 and 4 only, leaving sides 3 and 0 bare and the
     * font unchanged.
     */
    public CellFormat createTotalBorder(int area)
    {
        CellFormat format = new CellFormat(this.formatContext);

        format.setBorder(
                5,
                "thin",
                2,
                ArgbColor.getDefaultColor().toArgb(),
                0.0
        );

        format.setBorder(
                4,
                "thin",
                2,
                ArgbColor.getDefaultColor().toArgb(),
                0.0
        );

        return format;
    }

    /**
     * When subheadings are on, element 25 gets two entries, areas 55 and 12. Each has its own
     * createTotalBorder result, so the two AreaFormat objects do not share a CellFormat.
     */
    @Override
    public void applyFirstColumnSubheadingStyle()
    {
        if (!this.subheadingsEnabled)
        {
            return;
        }

        this.addElementStyle(
                25,
                new AreaFormat[]
                        {
                                new AreaFormat(
                                        55,
                                        this.createTotalBorder(55)
                                ),
                                new AreaFormat(
                                        12,
                                        this.createTotalBorder(12)
                                )
                        }
        );
    }

    /**
     * Element 26 gets one area 55 entry whose format has only a thin border on side 4, lighter
     * than the two-sided first subheading level.
     */
    @Override
    public void applySecondColumnSubheadingStyle()
    {
        if (this.subheadingsEnabled)
        {
            CellFormat format = new CellFormat(this.formatContext);

            format.setBorder(
                    4,
                    "thin",
                    2,
                    ArgbColor.getDefaultColor().toArgb(),
                    0.0
            );

            this.addElementStyle(
                    26,
                    new AreaFormat[]
                            {
                                    new AreaFormat(
                                            55,
                                            format
                                    )
                            }
            );
        }
    }

    /**
     * Registers the same single side-4 border as the second level, here for element 27. buildStyle
     * reaches this only with four or more column fields.
     */
    @Override
    public void applyThirdColumnSubheadingStyle()
    {
        if (this.subheadingsEnabled)
        {
            CellFormat format = new CellFormat(this.formatContext);

            format.setBorder(
                    4,
                    "thin",
                    2,
                    ArgbColor.getDefaultColor().toArgb(),
                    0.0
            );

            this.addElementStyle(
                    27,
                    new AreaFormat[]
                            {
                                    new AreaFormat(
                                            55,
                                            format
                                    )
                            }
            );
        }
    }

    /**
     * Bold text on a solid pattern-1 fill of RGB(255, 204, 0), with a thin default-colour border
     * on side 0 only.
     */
    @Override
    public CellFormat createHighlightFormat()
    {
        CellFormat format = new CellFormat(this.formatContext);

        format.getFont().setBold(true);
        format.setPattern(1);
        format.setFillColor(ArgbColor.fromRgb(255, 204, 0));

        format.setBorder(
                0,
                "thin",
                2,
                ArgbColor.getDefaultColor().toArgb(),
                0.0
        );

        return format;
    }

    /**
     * Thin default-colour borders on sides 5 and 0, with no font or fill change.
     */
    @Override
    public CellFormat createFirstSubtotalFormat()
    {
        CellFormat format = new CellFormat(this.formatContext);

        format.setBorder(
                5,
                "thin",
                2,
                ArgbColor.getDefaultColor().toArgb(),
                0.0
        );

        format.setBorder(
                0,
                "thin",
                2,
                ArgbColor.getDefaultColor().toArgb(),
                0.0
        );

        return format;
    }

    /**
     * Builds a new format with the same side 5 and side 0 thin borders as
     * createFirstSubtotalFormat.
     */
    @Override
    public CellFormat createSecondSubtotalFormat()
    {
        CellFormat format = new CellFormat(this.formatContext);

        format.setBorder(
                5,
                "thin",
                2,
                ArgbColor.getDefaultColor().toArgb(),
                0.0
        );

        format.setBorder(
                0,
                "thin",
                2,
                ArgbColor.getDefaultColor().toArgb(),
                0.0
        );

        return format;
    }

    /**
     * Starts from the factory's thin-bordered format and swaps the highlight colours: the font
     * takes RGB(255, 204, 0), while the solid pattern-1 fill takes the default colour.
     */
    @Override
    public CellFormat createGrandTotalFormat()
    {
        CellFormat format = FormatFactory.createBordered(this.formatContext, "thin");

        format.getFont().setBold(true);
        format.getFont().setColor(ArgbColor.fromRgb(255, 204, 0));
        format.setPattern(1);
        format.setFillColor(ArgbColor.getDefaultColor());

        return format;
    }

    /**
     * Area 11 gets bold RGB(255, 204, 0) text on a solid default-colour fill. Area 15 gets the
     * three thin header borders. Any other area gets an unmodified new format, not null.
     */
    public CellFormat createFirstRowBorder(int area)
    {
        CellFormat format = new CellFormat(this.formatContext);
        if (area == 11)
        {
            format.getFont().setBold(true);
            format.setPattern(1);
            format.getFont().setColor(ArgbColor.fromRgb(255, 204, 0));
            format.setFillColor(ArgbColor.getDefaultColor());
        }
        else if (area == 15)
        {
            this.applyHeaderBorders(format);
        }

        return format;
    }

    /**
     * Adds thin default-colour borders on sides 5, 3 and 4 to the given format in place. Both
     * createFirstRowBorder and createFirstColumnBorder use it for area 15.
     */
    private void applyHeaderBorders(CellFormat format)
    {
        format.setBorder(
                5,
                "thin",
                2,
                ArgbColor.getDefaultColor().toArgb(),
                0.0
        );

        format.setBorder(
                3,
                "thin",
                2,
                ArgbColor.getDefaultColor().toArgb(),
                0.0
        );

        format.setBorder(
                4,
                "thin",
                2,
                ArgbColor.getDefaultColor().toArgb(),
                0.0
        );
    }

    /**
     * Sides 5 and 4 are always thin, and the flag picks the style of side 3: true gives three thin
     * sides, false makes side 3 dotted. The row subheadings pass false and the column subheading
     * formats pass true.
     */
    private CellFormat createBorderSet(boolean withThinBottom)
    {
        CellFormat format = new CellFormat(this.formatContext);

        format.setBorder(
                5,
                "thin",
                2,
                ArgbColor.getDefaultColor().toArgb(),
                0.0
        );

        format.setBorder(
                3,
                withThinBottom ? "thin" : "dotted",
                2,
                ArgbColor.getDefaultColor().toArgb(),
                0.0
        );

        format.setBorder(
                4,
                "thin",
                2,
                ArgbColor.getDefaultColor().toArgb(),
                0.0
        );

        return format;
    }

    /**
     * Element 22 gets two entries from createFirstRowBorder: the area 11 text-and-fill format and
     * the area 15 border format.
     */
    @Override
    public void applyFirstRowSubheadingStyle()
    {
        this.addElementStyle(
                22,
                new AreaFormat[]
                        {
                                new AreaFormat(
                                        11,
                                        this.createFirstRowBorder(
                                                11
                                        )
                                ),
                                new AreaFormat(
                                        15,
                                        this.createFirstRowBorder(
                                                15
                                        )
                                )
                        }
        );
    }

    /**
     * Element 23 gets one area 15 entry whose side 3 border is dotted, because createBorderSet is
     * called with false.
     */
    @Override
    public void applySecondRowSubheadingStyle()
    {
        this.addElementStyle(
                23,
                new AreaFormat[]
                        {
                                new AreaFormat(
                                        15,
                                        this.createBorderSet(false
                                        )
                                )
                        }
        );
    }

    /**
     * Element 24 is styled like element 23, with a dotted side 3 border on area 15.
     */
    @Override
    public void applyThirdRowSubheadingStyle()
    {
        this.addElementStyle(
                24,
                new AreaFormat[]
                        {
                                new AreaFormat(
                                        15,
                                        this.createBorderSet(false
                                        )
                                )
                        }
        );
    }

    /**
     * Every area gets number format 1802. Only area 0 also gets bold size-10 text and thin borders
     * on sides 5, 3 and 4, so the area 15 entry in applyValuesStyle carries the number format
     * alone.
     */
    public CellFormat createWholeTableBorder(int area)
    {
        CellFormat format = new CellFormat(this.formatContext);
        format.setNumber(1802);

        if (area == 0)
        {
            format.getFont().setBold(true);
            format.getFont().setSize(10);

            format.setBorder(
                    5,
                    "thin",
                    2,
                    ArgbColor.getDefaultColor().toArgb(),
                    0.0
            );

            format.setBorder(
                    3,
                    "thin",
                    2,
                    ArgbColor.getDefaultColor().toArgb(),
                    0.0
            );

            format.setBorder(
                    4,
                    "thin",
                    2,
                    ArgbColor.getDefaultColor().toArgb(),
                    0.0
            );
        }

        return format;
    }

    /**
     * Values element 130 is registered with areas 0 and 15, each with its own
     * createWholeTableBorder result.
     */
    @Override
    public void applyValuesStyle()
    {
        this.addElementStyle(
                130,
                new AreaFormat[]
                        {
                                new AreaFormat(
                                        0,
                                        this.createWholeTableBorder(0)
                                ),
                                new AreaFormat(
                                        15,
                                        this.createWholeTableBorder(15)
                                )
                        }
        );
    }

    /**
     * Uses the same branching as createFirstRowBorder: area 11 gets bold text on a default-colour
     * fill, area 15 the three thin header borders, and any other area a plain new format.
     */
    public CellFormat createFirstColumnBorder(int area)
    {
        CellFormat format = new CellFormat(this.formatContext);
        if (area == 11)
        {
            format.getFont().setBold(true);
            format.setPattern(1);
            format.getFont().setColor(ArgbColor.fromRgb(255, 204, 0));
            format.setFillColor(ArgbColor.getDefaultColor());
        }
        else if (area == 15)
        {
            this.applyHeaderBorders(format);
        }

        return format;
    }

    /**
     * First column element 15 gets an area 11 entry and an area 15 entry from
     * createFirstColumnBorder.
     */
    @Override
    public void applyFirstColumnStyle()
    {
        this.addElementStyle(
                15,
                new AreaFormat[]
                        {
                                new AreaFormat(
                                        11,
                                        this.createFirstColumnBorder(11)
                                ),
                                new AreaFormat(
                                        15,
                                        this.createFirstColumnBorder(15)
                                )
                        }
        );
    }

    /**
     * Three thin sides, 5, 3 and 4, through createBorderSet(true).
     */
    @Override
    public CellFormat createFirstColumnSubheadingFormat()
    {
        return this.createBorderSet(true);
    }

    /**
     * Returns another createBorderSet(true) result: the same borders as the first column
     * subheading format, but a separate instance.
     */
    @Override
    public CellFormat createSecondColumnSubheadingFormat()
    {
        return this.createBorderSet(true);
    }

    /**
     * Number format 1802 applies to every area. Area 0 adds the three thin borders without the
     * bold and size change of createWholeTableBorder. Area 11 adds bold RGB(255, 204, 0) text on a
     * default-colour fill.
     */
    public CellFormat createLastColumnBorder(int area)
    {
        CellFormat format = new CellFormat(this.formatContext);
        format.setNumber(1802);

        if (area == 0)
        {
            format.setBorder(
                    5,
                    "thin",
                    2,
                    ArgbColor.getDefaultColor().toArgb(),
                    0.0
            );

            format.setBorder(
                    3,
                    "thin",
                    2,
                    ArgbColor.getDefaultColor().toArgb(),
                    0.0
            );

            format.setBorder(
                    4,
                    "thin",
                    2,
                    ArgbColor.getDefaultColor().toArgb(),
                    0.0
            );
        }
        else if (area == 11)
        {
            format.getFont().setBold(true);
            format.setPattern(1);
            format.getFont().setColor(ArgbColor.fromRgb(255, 204, 0));
            format.setFillColor(ArgbColor.getDefaultColor());
        }

        return format;
    }

    /**
     * Last column element 28 takes area 11 first and then area 0, each from its own
     * createLastColumnBorder call.
     */
    @Override
    public void applyLastColumnStyle()
    {
        this.addElementStyle(
                28,
                new AreaFormat[]
                        {
                                new AreaFormat(
                                        11,
                                        this.createLastColumnBorder(11)
                                ),
                                new AreaFormat(
                                        0,
                                        this.createLastColumnBorder(0)
                                )
                        }
        );
    }
}
