/*
 * Turns a flat stream of numbers into two jagged arrays. The first value gives the primary row
 * count. Following values fill primary rows, and a negative value is stored and then closes its
 * row. Once every primary row is closed, the next value gives the secondary row count and the same
 * process fills secondary rows. Values after both groups are full are ignored.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.engine.core.runtime.lang.interop.BitOps;
import com.belvovio.comparison.internal.engine.core.runtime.lang.system.MathHelper;

class PathBuilder {
    private boolean dirty;
    private double[][] primaryPoints, secondaryPoints;
    
    private int primaryRemaining;
    private int secondaryRemaining;

    private int index;

    public PathBuilder() {
    	this.dirty = false;
    }

    public final double[][] getSecondaryPoints() {
    	return secondaryPoints;
    }

    public final double[][] getPrimaryPoints() {
        return primaryPoints;
    }

    /**
     * Only clears the dirty flag. The arrays, counters and index keep their state, so values added
     * afterwards continue the same stream.
     */
    public final void reset()
    {
        dirty = false;
    }

    // the first value of each group is its count; a negative value closes the current entry
    public final void addValue(double d)
    {
        double a = d;

        // Example: 2, 10, 20, -1, 5, -3 gives two primary rows [10, 20, -1] and [5, -3] (after
        // normalize). The next value is then the secondary count. A count of zero leaves the group
        // empty, and the next value moves on to the next stage.
        if (primaryPoints == null) {
            primaryRemaining = BitOps.castFromType(a, 14);
        	primaryPoints = new double[primaryRemaining][];
        }
        else if (primaryRemaining > 0) {	
        	// The row being filled is length minus remaining: with 2 rows and 2 remaining it is
        	// row 0, and after one row closes it is row 1.
        	primaryPoints[(primaryPoints.length - primaryRemaining)] = put(primaryPoints[(primaryPoints.length - primaryRemaining)], index++, MathHelper.normalize(a));
            
        	// The negative closing value is stored before the row is closed.
        	if (a < 0) 
        	{
                primaryRemaining--;
                index = 0;
            }
        }
        else if (secondaryPoints == null) {
            secondaryRemaining = BitOps.castFromType(a, 14);
          secondaryPoints = new double[secondaryRemaining][];
        }
        else if (secondaryRemaining > 0)
        {
          // index is shared with the primary group and was reset when the last primary row closed,
          // so secondary rows start at 0.
          secondaryPoints[(secondaryPoints.length - secondaryRemaining)] = put(secondaryPoints[(secondaryPoints.length - secondaryRemaining)], index++, MathHelper.normalize(a));
          if (a < 0)
          {
            secondaryRemaining--;
            index = 0;
          }
        }
    }

    /**
     * Grows the row to exactly i + 1 and keeps the old entries. A null row becomes a new array, so
     * rows grow one slot per value.
     */
    private static double[] put(double[] row, int i, double v)
    {
        if (row == null || row.length <= i) {
            double[] grown = new double[i + 1];
            if (row != null) System.arraycopy(row, 0, grown, 0, row.length);
            row = grown;
        }
        row[i] = v;
        return row;
    }
}
