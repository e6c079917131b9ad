/*
 * Presents a Section2 of Column objects as a comparison column collection, wrapping each Column in
 * a new ComparisonColumn whenever it is read. The Section2 is held by reference and not copied, so
 * count and indexing follow its current contents. toArray and iterator instead return snapshots of
 * wrappers built at call time.
 */
package com.belvovio.comparison.slides;

import com.belvovio.comparison.internal.core.lib.ms.system.collections.generic.ComponentList;
import com.belvovio.comparison.internal.core.lib.ms.system.collections.Artifact;
import com.belvovio.comparison.internal.core.lib.shapes.Column;
import com.belvovio.comparison.internal.core.lib.shapes.Section2;
import com.belvovio.comparison.internal.utils.common.Public;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonColumnBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonColumnCollectionBase;

public class ComparisonColumnCollection extends ComparisonColumnCollectionBase {
    private final Section2 columns;

    @Override
    @Public
    public ComparisonColumnBase get_Item(int i) {
        // A fresh wrapper is made on every call, so two reads of the same index give distinct
        // objects around the same Column.
        return new ComparisonColumn(columns.get(i));
    }

    @Override
    @Public
    public int getCount() {
        return columns.size();
    }

    @Override
    @Public
    public ComparisonColumnBase[] toArray() {
        ComponentList<ComparisonColumnBase> list = new ComponentList<ComparisonColumnBase>();
        for(Column column : columns)
        {
            ComparisonColumn comparisonColumn = new ComparisonColumn(column);
            list.addItem(comparisonColumn);
        }
        return (ComparisonColumnBase[]) list.toArray(new ComparisonColumnBase[list.size()]);
    }

    @Override
    @Public
    public Artifact iterator() {
        // The wrappers are collected into a separate list first, so the returned iterator walks a
        // snapshot and does not see Columns added to the Section2 afterwards.
        ComponentList<ComparisonColumn> list = new ComponentList<ComparisonColumn>();
        for(Column column : columns)
        {
            ComparisonColumn comparisonColumn = new ComparisonColumn(column);
            list.addItem(comparisonColumn);
        }
        return list.getIterator();
    }

    public ComparisonColumnCollection(Section2 columns) {
        this.columns = columns;
    }

}
