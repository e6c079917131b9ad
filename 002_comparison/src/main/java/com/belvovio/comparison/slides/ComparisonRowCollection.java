/*
 * Presents a wrapped row collection as ComparisonRowBase objects by wrapping each underlying row
 * in a new ComparisonRow. get_Item and getCount go straight to the wrapped collection, while
 * toArray and iterator first copy every row into a fresh GenericList of wrappers.
 */
package com.belvovio.comparison.slides;

import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.a.h;
import com.belvovio.comparison.internal.shapes.hh;
import com.belvovio.comparison.internal.shapes.hi;
import com.belvovio.comparison.internal.utils.common.Public;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonRowBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonRowCollectionBase;

public class ComparisonRowCollection extends ComparisonRowCollectionBase
{
    /**
     * Set once by the constructor; every accessor reads from it.
     */
    private final hi rows;

    @Override
    @Public
    public ComparisonRowBase get_Item(int paramInt)
    {
        // A new wrapper is made on each call, so two calls with one index return distinct objects.
        return new ComparisonRow(this.rows.AH(paramInt));
    }

    @Override
    @Public
    public int getCount()
    {
        return this.rows.size();
    }

    @Override
    @Public
    public ComparisonRowBase[] toArray()
    {
        GenericList<ComparisonRowBase> localArrayList = new GenericList<ComparisonRowBase>();
        for (hh localIRow : this.rows)
        {
            localArrayList.addItem(new ComparisonRow(localIRow));
        }

        // The array is sized to the list, so three rows give three elements.
        return localArrayList.toArray(new ComparisonRowBase[localArrayList.size()]);
    }

    @Override
    @Public
    public h iterator()
    {
        GenericList<ComparisonRowBase> localArrayList = new GenericList<ComparisonRowBase>();
        for (hh localIRow : this.rows)
        {
            localArrayList.addItem(new ComparisonRow(localIRow));
        }

        // The result comes from aDg_2 on this freshly built wrapper list, not from the wrapped
        // collection itself.
        return localArrayList.aDg_2();
    }

    public ComparisonRowCollection(hi paramIRowCollection)
    {
        // The reference is stored as given, without copying.
        this.rows = paramIRowCollection;
    }
}
