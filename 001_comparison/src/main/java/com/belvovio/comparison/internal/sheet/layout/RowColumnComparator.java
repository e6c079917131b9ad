/*
 * Orders CellEntry objects by column, then by row within a column. It never returns 0, so two
 * entries at the same position compare as -1 in either order.
 */
package com.belvovio.comparison.internal.sheet.layout;

import java.util.Comparator;

class RowColumnComparator implements Comparator
{
    @Override
    public int compare(Object o1, Object o2)
    {
        CellEntry cell1 = (CellEntry)o1;
        CellEntry cell2 = (CellEntry)o2;

        if (cell1.getColumn() > cell2.getColumn())
            return 1;
        else if (cell1.getColumn() == cell2.getColumn())
        {
            if (cell1.getRow() > cell2.getRow())
                return 1;
            else
                return -1;
        }
        else
            return -1;
    }
}
