/*
 * A collection that is always empty. contains reports false for every item, visit does nothing,
 * and addAll throws NotSupportedException2 instead of storing items. No method uses the comparer
 * or no-value type parameters.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.exceptions.NotSupportedException2;

class EmptyCollection<TObj, TEqualityComparer extends com.belvovio.comparison.internal.shapes.collections.generic.EqualityComparer<TObj>,
        TNoValue>
        implements ObjectCollection<TObj, TNoValue> {
    public EmptyCollection() {
    }

    @Override
    public final void addAll(TObj[] items) {
        throw new NotSupportedException2();
    }

    @Override
    public final boolean contains(TObj item) {
        return false;
    }

    @Override
    public final void visit(TObj visitor, com.belvovio.comparison.internal.shapes.ElementVisitor<TObj> delegate) {
    }
}
