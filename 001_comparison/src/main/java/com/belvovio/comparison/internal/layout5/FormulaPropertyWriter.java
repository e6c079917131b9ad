/*
 * Stores layout values into comparison sessions and layout nodes under fixed keys, and the writer
 * is always enabled. Most writes acquire the update lock, store value.copy() under the key for
 * that property, then release the lock. The two reads take a copy of a measure out of the session
 * the same way. A few overrides do more: alignment also clears the session's pair list, level and
 * style writes call the base implementation first, and a style scalar write pushes an adjusted
 * date into every session of the node.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout.platform.operators.Iterables;
import com.belvovio.comparison.internal.core.engine.layout.platform.system.CloseableIterator;
import com.belvovio.comparison.internal.core.engine.layout.platform.system.DateTime;
import com.belvovio.comparison.internal.core.engine.layout.platform.system.Measure;

import java.util.Iterator;

final class FormulaPropertyWriter extends FormulaWriterBase {

    @Override
    boolean isEnabled() {
        return true;
    }

    @Override
    protected Measure readMatrix(ComparisonSession context) {
        // readMatrix reads the diagonal measure, not a matrix key; the copy is taken while the
        // lock is held and returned after release.
        getUpdateLock().acquire();
        Measure m = context.getMeasure(FieldTags.diagonal).copy();
        releaseUpdateLock();
        return m;
    }

    @Override
    protected Measure readVector(ComparisonSession context) {
        getUpdateLock().acquire();
        // readVector returns a copy of the value under the fraction key, the same key
        // writeFraction fills.
        Measure m = context.getMeasure(FieldTags.fraction).copy();
        releaseUpdateLock();
        return m;
    }

    @Override
    protected void writeMatrix(ComparisonSession context, Measure value) {
        getUpdateLock().acquire();
        context.setValue(FieldTags.matrix.getKey(), value.copy());
        releaseUpdateLock();
    }

    @Override
    protected void writeVector(ComparisonSession context, DateTime value) {
        getUpdateLock().acquire();
        // Date values for the vector and row-vector keys are copied just like measures and
        // numbers.
        context.setValue(FieldTags.vector.getKey(), value.copy());
        releaseUpdateLock();
    }

    @Override
    protected void writeRowMatrix(ComparisonSession context, Measure value) {
        getUpdateLock().acquire();
        context.setValue(FieldTags.rowMatrix.getKey(), value.copy());
        releaseUpdateLock();
    }

    @Override
    protected void writeScalar(ComparisonSession context, FormattedNumber value) {
        getUpdateLock().acquire();
        context.setValue(FieldTags.scalar.getKey(), value.copy());
        releaseUpdateLock();
    }

    @Override
    protected void writeRowVector(ComparisonSession context, DateTime value) {
        getUpdateLock().acquire();
        context.setValue(FieldTags.rowVector.getKey(), value.copy());
        releaseUpdateLock();
    }

    @Override
    protected void writeRowScalar(ComparisonSession context, FormattedNumber value) {
        getUpdateLock().acquire();
        context.setValue(FieldTags.rowScalar.getKey(), value.copy());
        releaseUpdateLock();
    }

    @Override
    protected void writeMatrixAlt(ComparisonSession context, Measure value) {
        getUpdateLock().acquire();
        // writeMatrixAlt stores under the column matrix key.
        context.setValue(FieldTags.columnMatrix.getKey(), value.copy());
        releaseUpdateLock();
    }

    @Override
    protected void writeColumnScalar(ComparisonSession context, FormattedNumber value) {
        getUpdateLock().acquire();
        context.setValue(FieldTags.columnScalar.getKey(), value.copy());
        releaseUpdateLock();
    }

    @Override
    protected void writeDiagonal(ComparisonSession context, Measure value) {
        getUpdateLock().acquire();
        context.setValue(FieldTags.diagonal.getKey(), value.copy());
        releaseUpdateLock();
    }

    @Override
    protected void writeDiagonalScalar(ComparisonSession context, FormattedNumber value) {
        getUpdateLock().acquire();
        context.setValue(FieldTags.diagonalScalar.getKey(), value.copy());
        releaseUpdateLock();
    }

    @Override
    protected void writeBorder(ComparisonSession context, Measure value) {
        getUpdateLock().acquire();
        context.setValue(FieldTags.border.getKey(), value.copy());
        releaseUpdateLock();
    }

    @Override
    protected void writeBorderScalar(ComparisonSession context, FormattedNumber value) {
        getUpdateLock().acquire();
        context.setValue(FieldTags.borderScalar.getKey(), value.copy());
        releaseUpdateLock();
    }

    @Override
    protected void writeIndex(ComparisonSession context, int value) {
        getUpdateLock().acquire();
        // The index is a primitive int, so it is stored directly with no copy.
        context.setValue(FieldTags.index.getKey(), value);
        releaseUpdateLock();
    }

    @Override
    protected void writeSpacing(ComparisonSession context, FormattedNumber value) {
        getUpdateLock().acquire();
        context.setValue(FieldTags.spacing.getKey(), value.copy());
        releaseUpdateLock();
    }

    @Override
    protected void writeFraction(ComparisonSession context, Measure value) {
        getUpdateLock().acquire();
        context.setValue(FieldTags.fraction.getKey(), value.copy());
        releaseUpdateLock();
    }

    @Override
    protected void writeNumerator(ComparisonSession context, Measure value) {
        getUpdateLock().acquire();
        context.setValue(FieldTags.numerator.getKey(), value.copy());
        releaseUpdateLock();
    }

    @Override
    protected void writeNumeratorScalar(ComparisonSession context, FormattedNumber value) {
        getUpdateLock().acquire();
        context.setValue(FieldTags.numeratorScalar.getKey(), value.copy());
        releaseUpdateLock();
    }

    @Override
    protected void writeDenominator(ComparisonSession context, FormattedNumber value) {
        getUpdateLock().acquire();
        context.setValue(FieldTags.denominator.getKey(), value.copy());
        releaseUpdateLock();
    }

    @Override
    protected void writeWeight(ComparisonSession context, double value) {
        getUpdateLock().acquire();
        // The weight is a primitive double and is stored as is.
        context.setValue(FieldTags.weight.getKey(), value);
        releaseUpdateLock();
    }

    @Override
    protected void writeAlignment(ComparisonSession context, FormattedNumber value) {
        getUpdateLock().acquire();
        context.setValue(FieldTags.alignment.getKey(), value.copy());
        // Setting the alignment also resets the session's pair list to null in the same locked
        // step.
        context.setPairList((PairList) null);
        releaseUpdateLock();
    }

    @Override
    protected void writeLevel(ComparisonSession context, int value) {
        getUpdateLock().acquire();
        // The base implementation runs first, inside the lock, and the level is then also stored
        // under the session's level key.
        super.writeLevel(context, value);
        context.setValue(FieldTags.level.getKey(), value);
        releaseUpdateLock();
    }

    @Override
    protected void applyLevel(TextRun item, int value) {
        super.applyLevel(item, value);
        // For value 0 the outline level is forced to 6, and the read before the write skips
        // setValue when the run already holds 6; this method takes no lock.
        if (value == 0) // update only top level
        {
            if (item.getValue(PropertyNames.outlineLevel.getKey()).intValue() != 6) {
                item.setValue(PropertyNames.outlineLevel.getKey(), 6);
            }
        }
    }

    @Override
    protected void writeStyleMatrix(LayoutNode holder, Measure value) {
        getUpdateLock().acquire();
        // Style matrix and style weight values go onto the node itself under type-tag keys rather
        // than into a session.
        holder.setValue(TypeTags.decimalTag52.getKey(), value.copy());
        releaseUpdateLock();
    }

    @Override
    protected void writeStyleScalar(LayoutNode holder, FormattedNumber value) {
        // The base call gets its own copy and runs before the lock is taken; styles are then
        // refreshed under the lock before any session is updated.
        super.writeStyleScalar(holder, value.copy());
        getUpdateLock().acquire();
        refreshStyles(holder);
        Iterator iterator = holder.getSessions().iterator();
        try {
            while (iterator.hasNext()) {
                ComparisonSession item = (ComparisonSession) iterator.next();
                // For each session, its style date is adjusted by the session calendar using the
                // new value with flags true and false, and the result goes to writeColumnVector.
                writeColumnVector(item, item.getCalendar().adjust(item.getDate(FieldTags.styleDate).copy(), value.copy(), true, false).copy());
            }
        } finally {
            // The iterator is disposed in the finally block when it is closeable, even if a
            // session update throws.
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
        releaseUpdateLock();
    }

    @Override
    protected void writeStyleWeight(LayoutNode holder, double value) {
        getUpdateLock().acquire();
        holder.setValue(TypeTags.doubleTag48.getKey(), value);
        releaseUpdateLock();
    }

    @Override
    protected void writeStyleVector(LayoutNode holder, DateTime value) {
        // The base call and the layout refresh run without the lock; only the item calculation
        // over the node is locked.
        super.writeStyleVector(holder, value.copy());
        refreshLayout(holder);
        getUpdateLock().acquire();
        // A new ItemCalculator is built for each call, so no calculator instance is shared between
        // style vector writes.
        new ItemCalculator().calculate(holder);
        releaseUpdateLock();
    }
}
