/*
 * Snapshot of one border line's color and style, taken from a cell border or a LineFormat and
 * compared by sameAs.
 */
package com.belvovio.comparison.internal.chart.layout;

class BorderLine
{
    ColorRef color = new ColorRef(false);

    String styleName;

    int lineStyle;

    static BorderLine fromCell(CellFormat format, int index)
    {
        BorderLine bl = new BorderLine();
        bl.color.copyFrom(format.getBorders().getBorder(index).color);
        // Both factories replace an automatic color with set(1, 64) before storing it.
        if (bl.color.isAutomatic())
            bl.color.set(1, 64);
        bl.styleName = AlignmentMapper.lineStyleToString(format.getBorders().getBorder(index).getLineStyle());
        bl.lineStyle = format.getBorders().getBorder(index).getLineStyle();
        return bl;
    }

    static BorderLine fromLine(LineFormat line)
    {
        BorderLine bl = new BorderLine();
        bl.color.copyFrom(line.color);
        if (bl.color.isAutomatic())
            bl.color.set(1, 64);
        bl.styleName = AlignmentMapper.lineStyleToString(line.getLineStyle());
        bl.lineStyle = line.getLineStyle();
        return bl;
    }

    /**
     * Two nulls are equal and one null is not. Otherwise color and style name decide, and the raw
     * lineStyle int is not compared.
     */
    static boolean sameAs(BorderLine bl1, BorderLine bl2)
    {
        if (bl1 == null && bl2 == null)
            return true;
        if (bl1 == null || bl2 == null)
            return false;
        if (bl1.color.differsFrom(bl2.color))
            return false;
        if (!bl1.styleName.equals(bl2.styleName))
            return false;
        return true;
    }
}
