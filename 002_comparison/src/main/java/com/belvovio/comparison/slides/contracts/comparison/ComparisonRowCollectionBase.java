/*
 * Abstract contract for a row collection with the same shape as the column collection. It declares
 * indexed access, a count, an array form and the SetFontFamilyOp iterator, and no add or remove.
 */
package com.belvovio.comparison.slides.contracts.comparison;

import com.belvovio.comparison.internal.core.adapted.ms.system.collections.SetFontFamilyOp;
import com.belvovio.comparison.internal.core.adapted.ms.system.collections.Artifact;
import com.belvovio.comparison.internal.utils.common.Public;

public abstract class ComparisonRowCollectionBase implements SetFontFamilyOp {
    @Public
    public abstract ComparisonRowBase get_Item(int index);

    @Public
    public abstract int getCount();

    @Public
    public abstract ComparisonRowBase[] toArray();

    @Override
    @Public
    public abstract Artifact iterator();
}
