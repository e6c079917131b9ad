/*
 * Holds a parent of any type and returns it as a ChartContext by cast, so getParentObject throws
 * ClassCastException when the stored parent is not one.
 */
package com.belvovio.comparison.internal.shapes;

public abstract class ParentHolder<TParent> implements ChartContext
{
    final TParent parentValue;
    
    ParentHolder(final TParent parent) {
        this.parentValue = parent;
    }
    
    @Override
    public ChartContext getParentObject() {
        return (ChartContext)this.parentValue;
    }
}
