/*
 * Abstract contract for a portion collection. It declares a count, indexed access, adding and
 * removing by object, and the Artifact iterator from SetFontFamilyOp.
 */
package com.belvovio.comparison.slides.contracts.comparison;

import com.belvovio.comparison.internal.core.adapted.ms.system.collections.SetFontFamilyOp;
import com.belvovio.comparison.internal.core.adapted.ms.system.collections.Artifact;
import com.belvovio.comparison.internal.utils.common.Public;

public abstract class ComparisonPortionCollectionBase implements SetFontFamilyOp {
    /**
     * No toArray is declared here, so callers walk portions through getCount with get_Item, or
     * through iterator.
     */
    @Public
    public abstract int getCount();

    @Public
    public abstract ComparisonPortionBase get_Item(int index);

    @Public
    public abstract void add(ComparisonPortionBase portion);

    @Public
    public abstract void remove(ComparisonPortionBase portion);

    @Override
    @Public
    public abstract Artifact iterator();
}
