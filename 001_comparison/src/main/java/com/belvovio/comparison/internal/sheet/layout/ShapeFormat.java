/*
 * Holds formatting for a cell-owned shape: two borders, fill and line colors held as ColorValue
 * objects, a FillFormat, a TextFormat, spacing, maximum length, visibility and three margins.
 * Colors are resolved against the workbook reached through owner.parent.sheet, so that chain must
 * be set. create builds on the constructor with explicit borders, a fixed fill color and zero
 * margins. copyFrom builds new border, fill and text objects for this owner rather than sharing
 * the source's.
 */
package com.belvovio.comparison.internal.sheet.layout;

/** Formatting of a shape: borders, fill and line colors, text and margins. **/
public class ShapeFormat
{
    public BorderFormat getPrimaryBorder()
    {
        // A default border is created on first access (argument 2, versus 1 for the secondary
        // border). create sets borders 7 and 6 directly, so the getters then return those.
        if (primaryBorder == null)
            primaryBorder = new BorderFormat(owner, 2, null);
        return primaryBorder;
    }

    public BorderFormat getSecondaryBorder()
    {
        if (secondaryBorder == null)
            secondaryBorder = new BorderFormat(owner, 1, null);
        return secondaryBorder;
    }

    /**
     * Setting null makes the next getter create a default border again.
     */
    void setSecondaryBorder(BorderFormat security)
    {
        secondaryBorder = security;
    }

    void setPrimaryBorder(BorderFormat security)
    {
        primaryBorder = security;
    }

    //~--- get methods ----------------------------------------------------------

    public ArgbColor getFillColor()
    {
        return fillColorData.toColor(owner.parent.sheet.getWorkbook());
    }

    //~--- set methods ----------------------------------------------------------

    public void setFillColor(ArgbColor value)
    {
        // Stores value.toArgb() with code 2, the same code create uses for its fixed fill color; a
        // null value throws NullPointerException.
        fillColorData.set(2, value.toArgb());
    }

    //~--- get methods ----------------------------------------------------------

    ColorValue getFillColorData()
    {
        return fillColorData;
    }

    //~--- set methods ----------------------------------------------------------

    void setFillColorData(ColorValue value)
    {
        fillColorData = value;
    }

    //~--- get methods ----------------------------------------------------------
    public int getSpacing()
    {
        return spacing;
    }


    //~--- set methods ----------------------------------------------------------
    public void setSpacing(int value)
    {
        spacing = value;
    }

    //~--- get methods ----------------------------------------------------------
    public int getMaxLength()
    {
        return maxLength;
    }


    //~--- set methods ----------------------------------------------------------
    public void setMaxLength(int value)
    {
        maxLength = value;
    }

    //~--- get methods ----------------------------------------------------------

    /**
     * The visibility of drawing
     */
    public boolean isVisible()
    {
        return visible;
    }


    //~--- set methods ----------------------------------------------------------

    public void setVisible(boolean value)
    {
        visible = value;
    }

    ShapeFormat(Cell owner)
    {
        this.owner = owner;
        // The fill and line color values must exist before copyFrom, which copies into them
        // instead of replacing them.
        fillColorData = new ColorValue(false);
        lineColorData = new ColorValue(false);
        // FillFormat's constructor reads the palette through this format's owner, so owner has to
        // be assigned first.
        fillFormat = new FillFormat
                (
                        this
                );
        textFormat = new TextFormat
                (
                        this
                );

        // The FillFormat gets its own color value, separate from fillColorData.
        ColorValue c = new ColorValue(false);
        getFillFormat().setColorData(c);
        getFillFormat().setType
                (
                        0
                );
        c = new ColorValue(false);
        c.set(2, 0);
        setLineColorData
                (
                        c
                );

        // Default margins are left 2, top 1 and right 0; create overrides all three with 0.
        setMarginLeft
                (
                        2
                );
        setMarginTop
                (
                        1
                );
        setMarginRight
                (
                        0
                );
    }

    void copyFrom(ShapeFormat fromFmt, CopyOptions options)
    {
        spacing = fromFmt.spacing;
        visible = fromFmt.visible;
        maxLength = fromFmt.maxLength;

        // A source border is copied into a new BorderFormat for this owner. When the source has
        // none, the current border is kept rather than cleared.
        if (fromFmt.secondaryBorder != null)
        {
            secondaryBorder = new BorderFormat(owner);
            secondaryBorder.copyFrom(fromFmt.secondaryBorder, options);
        }
        if (fromFmt.primaryBorder != null)
        {
            primaryBorder = new BorderFormat(owner);
            primaryBorder
                    .copyFrom(fromFmt.primaryBorder, options);
        }
        // The colors are copied into the existing ColorValue objects, which stay owned by this
        // format.
        fillColorData.copyFrom(fromFmt.fillColorData);
        lineColorData.copyFrom(fromFmt.lineColorData);

        marginLeft = fromFmt.marginLeft;
        marginTop = fromFmt.marginTop;
        marginRight = fromFmt.marginRight;

        // New fill and text formats are built for this format, but FillFormat.copyFrom then
        // replaces the new fill's palette with the source's palette.
        if (fromFmt.fillFormat != null)
        {
            fillFormat = new FillFormat
                    (
                            this
                    );
            fillFormat.copyFrom
                    (
                            fromFmt.fillFormat
                    );
        }
        if (fromFmt.textFormat != null)
        {
            textFormat = new TextFormat(this);
            textFormat.copyFrom
                    (
                            fromFmt.textFormat
                    );
        }
    }

    ColorValue getLineColorData()
    {
        return lineColorData;
    }

    void setLineColorData(ColorValue value)
    {
        lineColorData = value;
    }

    //~--- get methods ----------------------------------------------------------

    public ArgbColor getLineColor()
    {
        return lineColorData.toColor(owner.parent.sheet.getWorkbook());
    }

    //~--- set methods ----------------------------------------------------------

    public void setLineColor(ArgbColor value)
    {
        lineColorData.set(2, value.toArgb());
    }

    /// The left margin
    public int getMarginLeft()
    {
        return marginLeft;
    }


    public void setMarginLeft(int value)
    {
        marginLeft = value;
    }


    public int getMarginTop()
    {
        return marginTop;
    }


    public void setMarginTop(int value)
    {
        marginTop = value;
    }


    public int getMarginRight()
    {
        return marginRight;
    }

    public void setMarginRight(int value)
    {
        marginRight = value;
    }

    //~--- get methods ----------------------------------------------------------

    public FillFormat getFillFormat()
    {
        return fillFormat;
    }

    //~--- get methods ----------------------------------------------------------

    public TextFormat getTextFormat()
    {
        return textFormat;
    }

    //~--- methods --------------------------------------------------------------

    static ShapeFormat create(Cell owner)
    {
        ShapeFormat f = new ShapeFormat(owner);
        f.primaryBorder = new BorderFormat
                (
                        owner, 7, null
                );
        f.secondaryBorder = new BorderFormat
                (
                        owner, 6, null
                );

        ColorValue c = new ColorValue(false);
        // The constructor's fill color is replaced by this fixed ARGB value, which ColorParser
        // reads from its hex text.
        c.set(2, ColorParser.parseArgb("FF638EC6"));
        f.setFillColorData
                (
                        c
                );

        c = new ColorValue(false);
        f.getFillFormat().setColorData(c);
        f.getFillFormat().setType
                (
                        0
                );
        c = new ColorValue(false);
        c.set(2, 0);
        f.setLineColorData
                (
                        c
                );

        f.setMarginLeft
                (
                        0
                );
        f.setMarginTop
                (
                        0
                );
        f.setMarginRight
                (
                        0
                );
        return f;
    }

    //~--- fields ---------------------------------------------------------------

    final Cell owner;
    /**
     * Package-visible and may be null; the getters fill them on demand.
     */
    BorderFormat primaryBorder = null;
    BorderFormat secondaryBorder = null;
    private ColorValue fillColorData;
    private ColorValue lineColorData;

    private FillFormat fillFormat = null;
    private TextFormat textFormat = null;


    private int spacing = 10;
    private int maxLength = 90;
    private boolean visible = true;
    private int marginLeft = 0;
    private int marginTop = 0;
    private int marginRight = 0;
}
