/*
 * Abstract contract for a shape collection built on StartOp, whose iterator, copyTo and size it
 * overrides. Subclasses also build auto shapes and tables from position and size arguments and add
 * clones of existing shapes. They expose a sync root and a synchronized flag too.
 */
package com.belvovio.comparison.slides.contracts.comparison;

import com.belvovio.comparison.internal.core.adapted.ms.system.collections.StartOp;
import com.belvovio.comparison.internal.core.adapted.ms.system.collections.Artifact;
import com.belvovio.comparison.internal.core.adapted.ms.system.ManagedArray;
import com.belvovio.comparison.internal.utils.common.Public;

public abstract class ComparisonShapeCollectionBase implements StartOp {
    @Public
    public abstract ComparisonShapeBase get_Item(int index);

    /**
     * shapeType is a plain int, so the implementation decides which values it accepts.
     */
    @Public
    public abstract ComparisonAutoShapeBase addAutoShape(int shapeType, float x, float y, float width, float height);

    @Public
    public abstract ComparisonTableBase addTable(float x, float y, double[] columnWidths, double[] rowHeights);

    /**
     * Returns nothing, unlike the slide collection's addClone, which returns a slide.
     */
    @Public
    public abstract void addClone(ComparisonShapeBase shape);

    @Public
    public abstract ComparisonShapeBase[] toArray();

    @Override
    @Public
    public abstract Artifact iterator();

    /**
     * copyTo writes into a ManagedArray starting at the given index.
     */
    @Override
    @Public
    public abstract void copyTo(ManagedArray array, int index);

    /**
     * The element count comes only through size; no getCount is declared.
     */
    @Override
    @Public
    public abstract int size();

    @Public
    public abstract Object getSyncRoot();

    @Public
    public abstract boolean isSynchronized();
}
