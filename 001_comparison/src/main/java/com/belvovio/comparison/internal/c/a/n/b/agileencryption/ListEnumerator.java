/*
 * Base for enumerators over an IGenericList that convert each stored element through the
 * subclass's convert. The cursor starts before the first item. Each hasNext() call moves it one
 * step and next() converts the item under it, so calls must alternate: hasNext, then next.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.core.util.Disposer;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericList;

public abstract class ListEnumerator<TElementInternal, TElement> implements IGenericEnumerator<TElement> {

    private IGenericList<TElementInternal> source;
    /**
     * -1 is the position before the first item, and reset() returns the cursor here.
     */
    private int index = -1;

    protected ListEnumerator(IGenericList<TElementInternal> source) {

        this.source = source; }

    @Override
    public TElement next() {

        return convert(source.get_Item(index)); }

    @Override
    public void reset() { index = -1; }

    // Advances the cursor before the bounds check; next() reads the current position.
    @Override
    public boolean hasNext() {

        // Two hasNext() calls with no next() between them skip one item.
        index++;
        return (index < source.size()); }

    @Override
    public void dispose() {

        clear(true);
        Disposer.release(this);
    }

    /**
     * Subclasses can override this to drop their own state; passing false leaves source in place.
     */
    protected void clear(boolean disposing) {

        if (disposing)
            source = null;
    }

    protected abstract TElement convert(TElementInternal value);

    @Override
    public void remove() {
        throw new UnsupportedOperationException(); }
}
