/*
 * Mutable holder for two DateTime values (top and bottom items), a Bound offset and a lazily built
 * list of SpanRange children. Every getter returns copy() of its field and every setter stores
 * copy() of its argument, so callers never get or hand over the field reference itself. The child
 * list is reached only through ensureChildren.
 */
package com.belvovio.comparison.internal.layout5;

final class LayoutState
{
    public LayoutState()
    {
    }

    public final com.belvovio.comparison.internal.layout5.base.Defaults.DateTime getTopItems()
    {
        return topItems.copy();
    }

    /**
     * A null value throws NullPointerException at value.copy(), so the field keeps its previous
     * value; the same holds for the other setters.
     */
    public final void setTopItems(com.belvovio.comparison.internal.layout5.base.Defaults.DateTime value)
    {
        topItems = value.copy();
    }

    public final com.belvovio.comparison.internal.layout5.base.Defaults.DateTime getBottomItems()
    {
        return bottomItems.copy();
    }

    public final void setBottomItems(com.belvovio.comparison.internal.layout5.base.Defaults.DateTime value)
    {
        bottomItems = value.copy();
    }
    /**
     * Both fields start as default-constructed instances, so the getters work before any setter
     * has been called.
     */
    private com.belvovio.comparison.internal.layout5.base.Defaults.DateTime topItems = new com.belvovio.comparison.internal.layout5.base.Defaults.DateTime();
    private com.belvovio.comparison.internal.layout5.base.Defaults.DateTime bottomItems = new com.belvovio.comparison.internal.layout5.base.Defaults.DateTime();

    public final com.belvovio.comparison.internal.layout5.base.Defaults.Bound getOffset()
    {
        return offset.copy();
    }

    public final void setOffset(com.belvovio.comparison.internal.layout5.base.Defaults.Bound value)
    {
        offset = value.copy();
    }
    private com.belvovio.comparison.internal.layout5.base.Defaults.Bound offset = new com.belvovio.comparison.internal.layout5.base.Defaults.Bound();

    /**
     * Stays null until ensureChildren runs; every later call returns the same collection.
     */
    private com.belvovio.comparison.internal.layout5.base.collections.ItemCollection<SpanRange> children;

    // Lazily creates the child list on first use.
    final com.belvovio.comparison.internal.layout5.base.collections.ItemAccess<SpanRange> ensureChildren()
    {
        return (children != null) ? children : (children = new com.belvovio.comparison.internal.layout5.base.collections.ItemCollection<SpanRange>(1));
    }

}
