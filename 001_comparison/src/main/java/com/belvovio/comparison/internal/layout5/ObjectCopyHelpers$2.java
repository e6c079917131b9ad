/*
 * Accepts a PdfDocumentOptions only when its getState returns 1; test casts the argument, then
 * delegates to hasState.
 */
package com.belvovio.comparison.internal.layout5;

class ObjectCopyHelpers$2 extends Predicate2 {
    public boolean hasState(PdfDocumentOptions segment) {
        return segment.getState() == 1;
    }

    @Override
    public boolean test(Object value) {
        return hasState((PdfDocumentOptions) value);
    }
}
