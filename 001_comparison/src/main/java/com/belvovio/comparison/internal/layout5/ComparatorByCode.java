/*
 * Sort comparer for CellTarget values that orders them by address, marks every entry as not
 * deletable and gives a table a default Measure value.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.errors.ArgumentNullException;
import com.belvovio.comparison.internal.layout5.runtime.defaults.Measure;

final class ComparatorByCode implements SortComparer
{
    public final int compareKeys(CellTarget x, CellTarget y)
    {
        // A null on either side throws ArgumentNullException instead of being sorted first or
        // last.
        if (x == null)
        {
            throw new ArgumentNullException(StringDecoder.decode(new byte[] { -115 }));
        }

        if (y == null)
        {
            throw new ArgumentNullException(StringDecoder.decode(new byte[] { -116 }));
        }

        return x.getAddress().compareTo((y.getAddress().toValue()));
    }

    @Override
    public final void applyDefault(CellTarget table)
    {
        table.setValue((new Measure(StringDecoder.decode(new byte[] { -59 })).toValue()));
    }

    @Override
    public final boolean isDeletable(CellTarget table)
    {
        return false;
    }

    @Override
    public int compare(Object x, Object y) {
        // Both operands are cast, so a non-CellTarget object raises ClassCastException before any
        // comparison.
        return compareKeys((CellTarget)x, (CellTarget)y);
    }
}
