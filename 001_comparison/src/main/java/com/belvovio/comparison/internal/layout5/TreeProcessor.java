/*
 * Static layout passes over a ComparisonElement tree, each reading and writing numbers stored
 * under TypeTags keys on the element. Summing passes recurse into the children first and then add
 * each child's value into a zero-based accumulator, so a parent's value is the total of its
 * already-summed subtrees. Max passes keep the larger of two magnitudes and swap in a fallback or
 * zero when the result is out of range. The methods share no state and depend on one another only
 * through the keys they read and write.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.types.Bound;
import com.belvovio.comparison.internal.layout5.runtime.types.CloseableIterator;
import com.belvovio.comparison.internal.layout5.runtime.types.DateTime;
import com.belvovio.comparison.internal.layout5.runtime.util.Iterables;
import java.util.Iterator;

class TreeProcessor {

    /**
     * Sums listTag59 up the tree, then sums listTag65 up the tree; both use the context's
     * attribute-group setting as the accumulator's format byte.
     */
    static void propagateDefaults(ComparisonElement element) {
        propagateWithValue(element, element.getContext().getSetting(TypeCodes.attributeGroup.getCodeKey()).byteValue());
        propagateSpacingRecursive(element);
    }

    /**
     * Post-order sum of listTag59; for example, children holding 2 and 3 give the parent 5.
     */
    static void propagateWithValue(ComparisonElement element, byte attrGroup) {
        // Leaves return untouched, so each leaf's listTag59 must already be set before this pass.
        if (element.getChildren4().size() == 0)
            return;

        FormattedNumber accumulator = new FormattedNumber(element.getContext(),
            Bound.ZERO.copyBound(), attrGroup);
        for (int i = 0; i < element.getChildren4().size(); i++) {
            ComparisonElement child = element.getChildren4().getElementAt(i);
            propagateWithValue(child, attrGroup);
            // The result of add is copied back into the accumulator, which therefore carries the
            // running total across children.
            accumulator.add(child.getNumber(TypeTags.listTag59.getKey()).copy()).copyTo(accumulator);
        }
        element.setNumber(TypeTags.listTag59.getKey(), accumulator.copy());
    }

    /**
     * Folds every shape's width magnitude into peakWidth with Bound.combine, starting from zero,
     * and stores the result in listTag106; with no shapes it stays zero.
     */
    static void mergeAttributes(ComparisonElement element) {
        Bound peakWidth = Bound.ZERO.copyBound();
        Iterator<ComparisonSession> it2 = element.getShapes().iterator();
        try {
            while (it2.hasNext()) {
                ComparisonSession shape = it2.next();
                Bound.combine(peakWidth,
                    shape.getMetric(FieldTags.widthTag.getFieldKey()).getMagnitude()).assignTo(peakWidth);
            }
        } finally {
            // Runs in finally, so a closeable iterator is disposed even when a shape throws.
            if (Iterables.isOfType(it2, CloseableIterator.class)) {
                ((CloseableIterator) it2).dispose();
            }
        }
        element.setNumber(TypeTags.listTag106.getKey(),
            element.getContext().createNumber(peakWidth.copyBound()).copy());
    }

    static void applyBorders(ComparisonElement element) {
        // Only plain-text elements get their two dates cleared and listTag14 reset to the base
        // number.
        if (!element.isPlainText())
            return;

        element.setDate(TypeTags.dateTag12.getKey(), DateTime.EMPTY.cloneDate());
        element.setNumber(TypeTags.listTag14.getKey(), element.getContext().getBaseNumber().copy());
        element.setDate(TypeTags.dateTag13.getKey(), DateTime.EMPTY.cloneDate());
    }

    /**
     * Sets listTag62 to the larger of the listTag16 and listTag61 magnitudes. For example, -3 and
     * -1 give -1, which is below zero, so the fallback number is stored instead. Zero passes
     * unchanged.
     */
    static void computeWidth(ComparisonElement element) {
        Bound wColA = element.getNumber(TypeTags.listTag16.getKey()).getMagnitude();
        Bound wColB = element.getNumber(TypeTags.listTag61.getKey()).getMagnitude();
        Bound larger = Bound.max(wColA, wColB);

        element.setNumber(TypeTags.listTag62.getKey(),
            element.getContext().createNumber(larger.copyBound()).copy());

        Bound merged = element.getNumber(TypeTags.listTag62.getKey()).getMagnitude();
        if (Bound.lessThan(merged, Bound.ZERO)) {
            element.setNumber(TypeTags.listTag62.getKey(),
                element.getContext().getFallbackNumber().copy());
        }
    }

    /**
     * Sets listTag63 to the larger of bounds A and B. Unlike computeWidth, zero also counts as out
     * of range: for 0 and -2 the max is 0, so listTag63 becomes zero and listTag56 takes a copy of
     * listTag14.
     */
    static void computeHeight(ComparisonElement element) {
        Bound hA = element.getBoundsA().getMagnitude();
        Bound hB = element.getBoundsB().getMagnitude();
        Bound larger = Bound.max(hA, hB).copyBound();

        element.setNumber(TypeTags.listTag63.getKey(),
            element.toNumber(larger.copyBound()).copy());
        if (!Bound.greaterThan(larger, Bound.ZERO)) {
            element.setNumber(TypeTags.listTag63.getKey(),
                element.toNumber(Bound.ZERO.copyBound()).copy());
            element.setNumber(TypeTags.listTag56.getKey(),
                element.getNumber(TypeTags.listTag14.getKey()).copy());
        }
    }

    /**
     * Same shape as computeWidth, applied to listTag65 from the listTag16 and listTag59
     * magnitudes. It overwrites any listTag65 sum left by the propagation passes.
     */
    static void computeOffset(ComparisonElement element) {
        Bound vOff = element.getNumber(TypeTags.listTag16.getKey()).getMagnitude();
        Bound vSpace = element.getNumber(TypeTags.listTag59.getKey()).getMagnitude();
        Bound larger = Bound.max(vOff, vSpace);

        element.setNumber(TypeTags.listTag65.getKey(),
            element.getContext().createNumber(larger.copyBound()).copy());

        if (Bound.lessThan(
                element.getNumber(TypeTags.listTag65.getKey()).getMagnitude(),
                Bound.ZERO)) {
            element.setNumber(TypeTags.listTag65.getKey(),
                element.getContext().getFallbackNumber().copy());
        }
    }

    /**
     * Same post-order sum as propagateWithValue but for listTag65; it reads the attribute-group
     * byte from each element's own context instead of taking a parameter.
     */
    private static void propagateSpacingRecursive(ComparisonElement element) {
        if (element.getChildren4().size() == 0)
            return;

        FormattedNumber accumulator = new FormattedNumber(element.getContext(),
            Bound.ZERO.copyBound(), element.getContext().getSetting(TypeCodes.attributeGroup.getCodeKey()).byteValue());
        for (int i = 0; i < element.getChildren4().size(); i++) {
            ComparisonElement child = element.getChildren4().getElementAt(i);
            propagateSpacingRecursive(child);
            accumulator.add(child.getNumber(TypeTags.listTag65.getKey()).copy()).copyTo(accumulator);
        }
        element.setNumber(TypeTags.listTag65.getKey(), accumulator.copy());
    }

    static void propagateRecursive(ComparisonElement element) {
        // A leaf sets listTag65 to boundsC minus boundsE only when C is nonzero and greater than
        // E; for example, C 10 and E 4 give 6. Otherwise the leaf keeps its existing listTag65.
        if (element.getChildren4().size() == 0) {
            FormattedNumber startPos = element.getBoundsC().copy();
            FormattedNumber endPos = element.getBoundsE().copy();
            if (Bound.notEquals(
                    startPos.getMagnitude(), Bound.ZERO)
                    && Bound.greaterThan(
                    startPos.getMagnitude(), endPos.getMagnitude())) {
                element.setNumber(TypeTags.listTag65.getKey(),
                    startPos.subtract(endPos.copy()).copy());
            }
            return;
        }

        FormattedNumber accumulator = new FormattedNumber(element.getContext(),
            Bound.ZERO.copyBound(), element.getContext().getSetting(TypeCodes.attributeGroup.getCodeKey()).byteValue());
        // Inner nodes recurse before adding, so child leaves have their listTag65 set before the
        // parent sums them.
        Iterator<ComparisonElement> it2 = element.getChildren4().iterator();
        try {
            while (it2.hasNext()) {
                ComparisonElement child = it2.next();
                propagateRecursive(child);
                accumulator.add(child.getNumber(TypeTags.listTag65.getKey()).copy()).copyTo(accumulator);
            }
        } finally {
            if (Iterables.isOfType(it2, CloseableIterator.class)) {
                ((CloseableIterator) it2).dispose();
            }
        }
        element.setNumber(TypeTags.listTag65.getKey(), accumulator.copy());
    }

    /**
     * Sets listTag42 to listTag16 minus the value of layout node 0, or minus the fallback number
     * when there is no such node.
     */
    static void applyFont(ComparisonElement element) {
        ComparisonNode node = element.getLayout().getNodeAt(0);
        FormattedNumber font = node != null
            ? node.getValue().copy()
            : element.getContext().getFallbackNumber().copy();
        element.setNumber(TypeTags.listTag42.getKey(),
            element.getNumber(TypeTags.listTag16.getKey()).subtract(font.copy()).copy());
    }
}
