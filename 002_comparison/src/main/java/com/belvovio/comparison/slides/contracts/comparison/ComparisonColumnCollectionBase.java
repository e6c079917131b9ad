/*
 * Abstract contract for a column collection that subclasses must fill in. It declares indexed
 * access, a count, an array form and the Artifact iterator from SetFontFamilyOp, and no add or
 * remove.
 */
package com.belvovio.comparison.slides.contracts.comparison;

import com.belvovio.comparison.internal.core.adapted.ms.system.collections.SetFontFamilyOp;
import com.belvovio.comparison.internal.core.adapted.ms.system.collections.Artifact;
import com.belvovio.comparison.internal.utils.common.Public;

public abstract class ComparisonColumnCollectionBase implements SetFontFamilyOp {
    @Public
    public abstract ComparisonColumnBase get_Item(int index);

    @Public
    public abstract int getCount();

    @Public
    public abstract ComparisonColumnBase[] toArray();

    /**
     * This overrides the SetFontFamilyOp member and returns an Artifact, not a column-typed
     * iterator.
     */
    @Override
    @Public
    public abstract Artifact iterator();
}
