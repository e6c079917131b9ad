/*
 * Accepts a PdfDocumentOptions only when its getState returns 81; test casts the argument, then
 * delegates to hasState.
 */
package com.belvovio.comparison.internal.layout5;

class ObjectCopyHelpers$3 extends Predicate2 {
    public boolean hasState(PdfDocumentOptions segment) {
        return segment.getState() == 81;
    }

    @Override
    public boolean test(Object value) {
        return hasState((PdfDocumentOptions) value);
    }
}
