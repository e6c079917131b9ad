/*
 * Abstract contract for a paragraph collection. Unlike the column and row collections, it declares
 * add and remove as well as indexed access, counting, an array form and the Artifact iterator from
 * SetFontFamilyOp.
 */
package com.belvovio.comparison.slides.contracts.comparison;

import com.belvovio.comparison.internal.core.adapted.ms.system.collections.SetFontFamilyOp;
import com.belvovio.comparison.internal.core.adapted.ms.system.collections.Artifact;
import com.belvovio.comparison.internal.utils.common.Public;

public abstract class ComparisonParagraphCollectionBase implements SetFontFamilyOp {
    @Public
    public abstract ComparisonParagraphBase get_Item(int index);

    @Public
    public abstract int getCount();

    @Public
    public abstract ComparisonParagraphBase[] toArray();

    /**
     * Removal takes the paragraph object itself; no removal by position is declared.
     */
    @Public
    public abstract void remove(ComparisonParagraphBase paragraph);

    @Public
    public abstract void add(ComparisonParagraphBase paragraph);

    @Override
    @Public
    public abstract Artifact iterator();
}
