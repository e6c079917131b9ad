/*
 * Geometric helpers over table regions made of cells with rectangle corners. findCellAt and
 * allIntersect walk nested lists of cells. Each iterator is handled in a finally block that calls
 * dispose when b.j(iterator, J.class) holds, so an early return or an exception still reaches that
 * step. sortRectangles reorders a list of regions in place, and the methods share no state.
 */
package com.belvovio.comparison.pdf.tables;

import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.ms.a.J;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.internal.c.a.ms.c.b;
import com.belvovio.comparison.pdf.contracts.IComparisonElement;
import com.belvovio.comparison.pdf.contracts.IPoint;
import com.belvovio.comparison.pdf.contracts.TableRegion;

import java.util.Iterator;

public class TableHelper {
    /**
     * Scans tables in list order, then each cell list from getCellColumns, and returns the first
     * cell whose rectangle holds (x, y). Left and bottom edges are inclusive, right and top edges
     * exclusive: for a cell from (10, 20) to (30, 40), (10, 20) matches but (30, 25) does not.
     * Returns null when nothing matches, including for an empty table list.
     */
    public IComparisonElement findCellAt(int x, int y, GenericList<TableRegion> tables) {
        Iterator tableIterator = tables.aDg_2();
        try {
            while (tableIterator.hasNext()) {
                TableRegion table = (TableRegion) tableIterator.next();
                Iterator rowIterator = table.getCellColumns().aDg_2();
                try {
                    while (rowIterator.hasNext()) {
                        Iterator cellIterator = ((GenericList) rowIterator.next()).aDg_2();
                        try {
                            while (cellIterator.hasNext()) {
                                IComparisonElement cell = (IComparisonElement) cellIterator.next();
                                if (x >= cell.getRectangle().getLowerLeft().getX() && x < cell.getRectangle().getUpperRight().getX() && y >= cell.getRectangle().getLowerLeft().getY() && y < cell.getRectangle().getUpperLeft().getY()) {
                                    return cell;
                                }
                            }
                        } finally {
                            // Disposable enumerators are released after iteration
                            if (b.j(cellIterator, J.class)) {
                                ((J) cellIterator).dispose();
                            }
                        }
                    }
                } finally {
                    if (b.j(rowIterator, J.class)) {
                        ((J) rowIterator).dispose();
                    }
                }
            }
            return null;
        } finally {
            if (b.j(tableIterator, J.class)) {
                ((J) tableIterator).dispose();
            }
        }
    }

    // Bubble-sorts by X ascending, then (stably) by Y descending
    public GenericList<TableRegion> sortRectangles(GenericList<TableRegion> items) {
        // A list of size 0 or 1 comes back as is; size 0 would simply skip both loops. In every
        // case the passed list itself is sorted in place and returned.
        if (items.size() == 1) {
            return items;
        }
        for (int i = 0; i < items.size(); i++) {
            for (int j = 0; j < items.size() - 1 - i; j++) {
                if (items.get_Item(j).getX() > items.get_Item(j + 1).getX()) {
                    TableRegion temp = items.get_Item(j);
                    items.set_Item(j, items.get_Item(j + 1));
                    items.set_Item(j + 1, temp);
                }
            }

        }
        // This pass swaps only on a strictly smaller Y, so regions with equal Y keep the order
        // from the first pass. The result is Y descending, with X ascending among ties. Example:
        // (x5,y10), (x1,y10), (x3,y20) becomes (1,10), (3,20), (5,10) after the first pass and
        // (3,20), (1,10), (5,10) after this one.
        for (int i = 0; i < items.size(); i++) {
            for (int j = 0; j < items.size() - 1 - i; j++) {
                if (items.get_Item(j).getY() < items.get_Item(j + 1).getY()) {
                    TableRegion temp = items.get_Item(j);
                    items.set_Item(j, items.get_Item(j + 1));
                    items.set_Item(j + 1, temp);
                }
            }
        }
        return items;
    }

    /**
     * Returns true only when every point finds a cell in region.getCellRows for which
     * point.containsPoint holds against at least one of the cell's four corners. An empty point
     * list gives true. Any exception is logged as a warning and yields false.
     */
    public boolean allIntersect(GenericList<IPoint> points, TableRegion region) {
        try {
            Iterator pointIterator = points.aDg_2();
            try {
                while (pointIterator.hasNext()) {
                    IPoint point = (IPoint) pointIterator.next();
                    boolean flag = false;
                    Iterator rowIterator = region.getCellRows().aDg_2();
                    try {
                        while (rowIterator.hasNext()) {
                            Iterator cellIterator = ((GenericList) rowIterator.next()).aDg_2();
                            try {
                                while (cellIterator.hasNext()) {
                                    IComparisonElement cell = (IComparisonElement) cellIterator.next();
                                    if ((point.containsPoint(cell.getRectangle().getLowerRight())) || (point.containsPoint(cell.getRectangle().getLowerLeft())) || (point.containsPoint(cell.getRectangle().getUpperLeft())) || (point.containsPoint(cell.getRectangle().getUpperRight()))) {
                                        flag = true;
                                        break;
                                    }
                                }
                            } finally {
                                if (b.j(cellIterator, J.class)) {
                                    ((J) cellIterator).dispose();
                                }
                            }
                            // The break above leaves only the cell loop. This one stops the row
                            // scan on a match, after the cell iterator has been released.
                            if (flag) break;
                        }
                    } finally {
                        if (b.j(rowIterator, J.class)) {
                            ((J) rowIterator).dispose();
                        }
                    }
                    // One unmatched point is enough to answer false, so the remaining points are
                    // not checked.
                    if (!flag) return flag;
                }
                return true;
            } finally {
                if (b.j(pointIterator, J.class)) {
                    ((J) pointIterator).dispose();
                }
            }
        } catch (Exception ex) {
            ComparisonLogger.warn(am.S("Exception occurred while setting tables", ex.getMessage()));
        }
        return false;
    }
}
