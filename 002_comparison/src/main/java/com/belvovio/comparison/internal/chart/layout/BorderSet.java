/*
 * Snapshot of every border of a cell format: four sides, two separate diagonal lines, and a shared
 * diagonal line with down and up switches. fromCell builds a snapshot from a CellFormat, sameAs
 * compares two snapshots line by line, and applyTo writes one onto another CellFormat, skipping
 * null lines. Border indexes are 1 left, 2 right, 4 top and 8 bottom, with 0x10 and 0x20 for the
 * shared diagonal.
 */
package com.belvovio.comparison.internal.chart.layout;

class BorderSet
{
    int flags;

    BorderLine topBorder;
    BorderLine leftBorder;
    BorderLine bottomBorder;
    BorderLine rightBorder;
    BorderLine diagonalBorder;
    BorderLine diagonalDownBorder;
    BorderLine diagonalUpBorder;
    boolean diagonalDownOn = false;
    boolean diagonalUpOn = false;

    /**
     * The style is set only when the style name is non-empty, but the color is always copied.
     */
    private void applyLine(BorderLine bl, LineFormat line)
    {
        if (bl.styleName != null && bl.styleName.length() > 0)
            line.setLineStyle(AlignmentMapper.parseLineStyle(bl.styleName));
        line.color.copyFrom(bl.color);
    }

    void applyTo(CellFormat cf)
    {
        if (topBorder != null)
            applyLine(topBorder, cf.getBorders().getBorder(4));
        if (bottomBorder != null)
            applyLine(bottomBorder, cf.getBorders().getBorder(8));
        if (leftBorder != null)
            applyLine(leftBorder, cf.getBorders().getBorder(1));
        if (rightBorder != null)
            applyLine(rightBorder, cf.getBorders().getBorder(2));
        // Each separate diagonal gets a fresh LineFormat (0x80 for down, 0x40 for up), installed
        // on the borders before its style and color are applied.
        if (diagonalDownBorder != null || diagonalUpBorder != null)
        {
            if (diagonalDownBorder != null)
            {
                cf.getBorders().setDiagonalDown(new LineFormat(cf.getBorders(), 0x80));
                applyLine(diagonalDownBorder, cf.getBorders().getDiagonalDown());
            }
            if (diagonalUpBorder != null)
            {
                cf.getBorders().setDiagonalUp(new LineFormat(cf.getBorders(), 0x40));
                applyLine(diagonalUpBorder, cf.getBorders().getDiagonalUp());
            }
        }
        // The shared line goes to slot 0x10 when down is on and to slot 0x20 when up is on. It
        // goes to both slots when both are on.
        if (diagonalBorder != null)
        {
            if (diagonalDownOn)
                applyLine(diagonalBorder, cf.getBorders().getBorder(0x10));
            if (diagonalUpOn)
                applyLine(diagonalBorder, cf.getBorders().getBorder(0x20));
        }
    }

    static BorderSet fromCell(CellFormat format)
    {
        BorderSet bs = new BorderSet();
        // The four sides are always captured, so a snapshot from fromCell never has a null side.
        // The separate diagonals are captured only when present.
        bs.topBorder = BorderLine.fromCell(format, 4);
        bs.leftBorder = BorderLine.fromCell(format, 1);
        bs.bottomBorder = BorderLine.fromCell(format, 8);
        bs.rightBorder = BorderLine.fromCell(format, 2);
        if (format.getBorders().getDiagonalDown() != null)
            bs.diagonalDownBorder = BorderLine.fromLine(format.getBorders().getDiagonalDown());
        if (format.getBorders().getDiagonalUp() != null)
            bs.diagonalUpBorder = BorderLine.fromLine(format.getBorders().getDiagonalUp());
        // A diagonal flags value of 3 turns both switches on, 2 turns on only up, 1 turns on only
        // down, and any other value turns both off.
        switch (format.getBorders().getDiagonalFlags())
        {
            case 3:
                bs.diagonalDownOn = true;
                bs.diagonalUpOn = true;
                break;
            case 2:
                bs.diagonalDownOn = false;
                bs.diagonalUpOn = true;
                break;
            case 1:
                bs.diagonalDownOn = true;
                bs.diagonalUpOn = false;
                break;
            default:
                bs.diagonalDownOn = false;
                bs.diagonalUpOn = false;
                break;
        }
        // The shared line is read from 0x10 when down is on, otherwise from 0x20 when up is on,
        // and stays null when neither is on.
        if (bs.diagonalDownOn)
            bs.diagonalBorder = BorderLine.fromCell(format, 0x10);
        else if (bs.diagonalUpOn)
            bs.diagonalBorder = BorderLine.fromCell(format, 0x20);
        return bs;
    }

    /**
     * Nulls are handled as in BorderLine.sameAs, and all seven lines and both switches must match.
     */
    static boolean sameAs(BorderSet bs1, BorderSet bs2)
    {
        if (bs1 == null && bs2 == null)
            return true;
        if (bs1 == null || bs2 == null)
            return false;
        if (!BorderLine.sameAs(bs1.bottomBorder, bs2.bottomBorder))
            return false;
        if (!BorderLine.sameAs(bs1.topBorder, bs2.topBorder))
            return false;
        if (!BorderLine.sameAs(bs1.leftBorder, bs2.leftBorder))
            return false;
        if (!BorderLine.sameAs(bs1.rightBorder, bs2.rightBorder))
            return false;
        if (!BorderLine.sameAs(bs1.diagonalBorder, bs2.diagonalBorder))
            return false;
        if (!BorderLine.sameAs(bs1.diagonalDownBorder, bs2.diagonalDownBorder))
            return false;
        if (!BorderLine.sameAs(bs1.diagonalUpBorder, bs2.diagonalUpBorder))
            return false;
        if (bs1.diagonalDownOn != bs2.diagonalDownOn)
            return false;
        if (bs1.diagonalUpOn != bs2.diagonalUpOn)
            return false;
        return true;
    }
}
