/*
 * Describes a shape's fill: a color value, an integer fill type and the workbook used as palette,
 * and getColor resolves the color value against that palette. The constructor takes the palette
 * from the parent format's owning cell's sheet, so that chain must be non-null. copyFrom shares
 * the other fill's color value object and palette rather than duplicating them.
 */
package com.belvovio.comparison.internal.sheet.layout;

/** The fill of a shape **/
public class FillFormat
{
    //~--- constructors ---------------------------------------------------------

    FillFormat(ShapeFormat parent)
    {
        colorData = new ColorValue(false);
        palette = parent.owner.parent.sheet.getWorkbook();
    }

    void copyFrom(FillFormat other)
    {
        palette = other.palette;
        colorData = other.colorData;
        type = other.type;
    }

    //~--- get methods ----------------------------------------------------------

    ColorValue getColorData()
    {
        return colorData;
    }

    //~--- set methods ----------------------------------------------------------

    void setColorData(ColorValue value)
    {
        colorData = value;
    }

    //~--- get methods ----------------------------------------------------------

    /** The fill color **/
    public ArgbColor getColor()
    {
        return colorData.toColor(palette);
    }

    //~--- get methods ----------------------------------------------------------

    public int getType()
    {
        return type;
    }

    //~--- fields ---------------------------------------------------------------

    private ColorValue colorData;
    /**
     * Starts at 0, the same value ShapeFormat sets explicitly.
     */
    private int type = 0;
    private Workbook palette;

    //~--- set methods ----------------------------------------------------------

    public void setType(int value)
    {
        type = value;
    }
}
