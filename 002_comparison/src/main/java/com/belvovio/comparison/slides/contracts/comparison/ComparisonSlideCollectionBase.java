/*
 * Abstract contract for a slide collection built on StartOp. It declares indexed access, an array
 * form, adding a clone of a slide, the StartOp iterator and size, and sync-root access.
 */
package com.belvovio.comparison.slides.contracts.comparison;

import com.belvovio.comparison.internal.core.adapted.ms.system.collections.StartOp;
import com.belvovio.comparison.internal.core.adapted.ms.system.collections.Artifact;
import com.belvovio.comparison.internal.utils.common.Public;

public abstract class ComparisonSlideCollectionBase implements StartOp {
    @Public
    public abstract ComparisonSlideBase get_Item(int index);

    @Public
    public abstract ComparisonSlideBase[] toArray();

    /**
     * Returns a ComparisonSlideBase, which the shape collection's void addClone does not do.
     */
    @Public
    public abstract ComparisonSlideBase addClone(ComparisonSlideBase slide);

    @Override
    @Public
    public abstract Artifact iterator();

    /**
     * As with shapes, size is the only count this collection declares.
     */
    @Override
    @Public
    public abstract int size();

    @Public
    public abstract Object getSyncRoot();

    @Public
    public abstract boolean isSynchronized();
}
