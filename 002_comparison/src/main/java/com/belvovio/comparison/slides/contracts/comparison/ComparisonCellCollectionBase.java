/*
 * Abstract base shared by rows and columns: a presentation component that is also an indexed
 * collection of cells. It offers index access, array copy, size, sync root and iteration.
 */
package com.belvovio.comparison.slides.contracts.comparison;

import com.belvovio.comparison.internal.c.a.m.System.Array;
import com.belvovio.comparison.internal.c.a.m.System.a.h;
import com.belvovio.comparison.internal.c.a.m.System.a.l;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

@Deprecated
public abstract class ComparisonCellCollectionBase extends ComparisonPresentationComponentBase implements h
{
    /**
     * ComparisonTable.getText counts j from 0 up to size() and calls getItem(j) on each row, so
     * index and size must agree.
     */
    @Public
    public abstract ComparisonCellBase getItem(int index);

    @Public
    public abstract ComparisonCellBase[] toArray();

    @Override
    @Public
    public abstract void copyTo(Array array, int index);

    @Override
    @Public
    public abstract int size();

    @Override
    @Public
    public abstract Object getSyncRoot();

    @Public
    public abstract boolean isSynchronized();

    @Override
    @Public
    public abstract l iterator();
}
