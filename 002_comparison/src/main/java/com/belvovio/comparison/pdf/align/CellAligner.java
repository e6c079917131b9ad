/*
 * Turns a grid of edit codes into two equal-length lists of comparison elements, one for the
 * source side and one for the target side. alignCells walks the map and takes source and target
 * elements in order, inserting null gaps or new change-detail elements where a code asks for them.
 * alignSafely turns any exception into two empty lists.
 */
package com.belvovio.comparison.pdf.align;

import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.f_2;
import com.belvovio.comparison.pdf.contracts.IComparisonElement;
import com.belvovio.comparison.pdf.contracts.ObjectFactory;

/**
 * Cell aligner.
 */
public class CellAligner {
    /**
     * Any exception from alignCells, such as an index past the end of source or target, is logged
     * and answered with two empty lists instead of being thrown.
     */
    public GenericList<IComparisonElement>[] alignSafely(
            String[][] map, IComparisonElement[] source, IComparisonElement[] target, ObjectFactory context) {
        try {
            return alignCells(map, source, target, context);
        }
        catch (Exception ex) {
            ComparisonLogger.fatal("Fatal error in Cells Aligner");
            GenericList[] acc = new GenericList[2];
            acc[0] = new GenericList<>();
            acc[1] = new GenericList<>();
            return acc;
        }
    }

    public GenericList<IComparisonElement>[] alignCells(
            String[][] map, IComparisonElement[] source, IComparisonElement[] target, ObjectFactory context)
    {
        if (map == null) {
            ComparisonLogger.warn("map is null.");
        }

        GenericList[] acc = new GenericList[2];
        acc[0] = new GenericList<>();
        acc[1] = new GenericList<>();

        int ic = 0;
        int oc = 0;
        // The outer index runs over columnCount and the inner over rowCount, so map[jj][ii] is
        // read column by column: a 2x2 map is visited as [0][0], [1][0], [0][1], [1][1].
        for (int ii = 0, columnCount = f_2.o(map, 2).getLength(1); ii < columnCount; ii++)
        {
            for (int jj = 0, rowCount = f_2.o(map, 2).getLength(0); jj < rowCount; jj++)
            {
                // The counters ic and oc advance only when an element is taken, so both lists grow
                // by one entry per handled code. Example: the column {null, "i", "d"} gives source
                // s0, null, s1 and target t0, t1, null.
                if (map[jj][ii] == null)
                {
                    acc[0].addItem(source[ic]);
                    ic++;

                    acc[1].addItem(target[oc]);
                    oc++;
                }
                else if ("i".equals(map[jj][ii]))
                {
                    acc[0].addItem(null);
                    acc[1].addItem(target[oc]);
                    oc++;
                }
                else if ("d".equals(map[jj][ii]))
                {
                    acc[0].addItem(source[ic]);
                    ic++;
                    acc[1].addItem(null);
                }
                else if ("e".equals(map[jj][ii]))
                { ComparisonLogger.debug("adding new cell.");
                    // Code "e" takes nothing from source or target; it adds a new pair from the
                    // factory, both set to type 4. Any other code adds nothing to either list.
                    IComparisonElement cs = context.getChangeDetail();
                    IComparisonElement ct = context.getChangeDetail();
                    cs.setType(4);
                    ct.setType(4);
                    acc[0].addItem(cs);
                    acc[1].addItem(ct);

                    ComparisonLogger.debug("cell was added.");
                }
            }
        }

        ComparisonLogger.debugFormat("cells was aligned.");

        return acc;
    }
}
