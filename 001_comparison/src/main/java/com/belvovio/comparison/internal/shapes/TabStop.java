/*
 * Represents one tab stop, a position plus an integer alignment, stored in an ObservableValue
 * created eagerly by the constructor. When its position changes, it moves itself within the owning
 * TabStopCollection, so the collection's key always equals the tab's value. Tabs compare by
 * position, and attach connects or disconnects the tab's listener to a collection.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.exceptions.NotSupported;
import com.belvovio.comparison.internal.shapes.system.array.Numbers;

public final class TabStop extends StyleBase2 implements AlignedValue2
{
    public TabStop(double value, int alignment)
    {
        super(null);
        // The instance is set immediately, so the lazy path below is never needed by tabs built
        // here.
        ensureInstance();
        setInstance(new ObservableValue(value, alignment));
    }

    @Override
    Object createLazyValue()
    {
        throw new NotSupported("Can not create Tab object with lazy initialization, use instant constructor instead.");
    }

    final ObservableValue getInner()
    {
        return (ObservableValue) getInstance();
    }

    @Override
    public long getSerial()
    {
        if (!isInstantiated())
        {
            // An uninstantiated tab reports a fixed serial of 1. Otherwise the inner value's
            // modification count is reported.
            return 1L;
        }
        return getInner().getModCount();
    }

    @Override
    public final double getValue()
    {
        if (isInstantiated())
        {
            return getInner().getValue();
        }
        return 0.0;
    }

    @Override
    public final void setValue(double value)
    {
        // The change notification fires before the equality check, so it runs even when the value
        // is not actually changed.
        notifyChange(0.0, value);
        if (isInstantiated())
        {
            if (getInner().getValue() == value)
            {
                return;
            }
            // The tab is keyed by position in its collection. It is removed under its old
            // position, updated, and then re-inserted through indexOf so that the key follows the
            // new value.
            TabStopCollection owner = (TabStopCollection) getOwner();
            if (owner != null)
            {
                owner.removeByPosition(getValue());
            }
            getInner().setValue(value);
            if (owner != null)
            {
                owner.indexOf(this);
            }
        }
    }

    @Override
    public final int getAlignment()
    {
        if (isInstantiated())
        {
            return getInner().getAlignment();
        }
        return 0;
    }

    @Override
    public final int compareTo(Object obj)
    {
        // Orders by position alone, so tabs at 36.0 and 72.0 compare as negative whatever their
        // alignments. A non-TabStop argument fails the cast.
        return Numbers.compare(getValue(), ((TabStop) obj).getValue());
    }

    final void attach(TabStopCollection owner)
    {
        // Passing null detaches the tab, and invalidate runs in both cases.
        invalidate();
        getInner().setListener(owner);
    }
}
