/*
 * Carries the index range, layout bounds and frame of a text range together with two optional
 * references whose positions are looked up on demand through the resolver. A lastIndex of -1 means
 * the range has no end, and equal first and last indices mean a single item.
 */
package com.belvovio.comparison.internal.chart.reader;

final class TextRangeBounds {
    private int firstIndex;
    private int lastIndex;
    private RangeReference firstRef;
    private RangeReference lastRef;
    private LayoutBounds bounds;
    private LayoutFrame frame;
    private ReferenceResolver resolver;

    TextRangeBounds(int firstIndex, int lastIndex, RangeReference firstRef, RangeReference lastRef, LayoutBounds bounds, LayoutFrame frame, LayoutReferenceResolver resolver) {
        this.resolver = resolver;
        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
        this.firstRef = firstRef;
        this.bounds = bounds;
        this.frame = frame;
        this.lastRef = lastRef;
    }

    final int getFirstIndex() {
        return firstIndex;
    }

    final int getLastIndex() {
        return lastIndex;
    }

    final int resolveFirst() throws Exception {
        return resolveRef(this.firstRef);
    }

    final int resolveLast() throws Exception {
        return resolveRef(this.lastRef);
    }

    final boolean hasEnd() {
        return lastIndex != -1;
    }

    final boolean isSingle() {
        return firstIndex == lastIndex;
    }

    final LayoutBounds getBounds() {
        return bounds;
    }

    final LayoutFrame getFrame() {
        return frame;
    }

    /**
     * A missing reference and one the resolver cannot find both yield 0; a resolved position is
     * narrowed to int by a cast.
     */
    private int resolveRef(RangeReference ref) throws Exception {
        if (ref == null) {
            return 0;
        }

        ResolvedReference result;
        if ((result = this.resolver.resolve(ref)) == null) {
            return 0;
        }

        return (int) result.getPosition();
    }
}
