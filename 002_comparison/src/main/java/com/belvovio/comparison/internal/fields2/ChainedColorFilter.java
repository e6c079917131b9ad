/*
 * Makes a paint that yields the colour of the paint it wraps, or ColorValue.EMPTY when it wraps
 * none. setNext fills the single link, and copy and isEmpty both follow it, so a chain of these
 * filters is evaluated and cloned down to its last element.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.ColorValue;

final class ChainedColorFilter extends Paint2
{
    private Paint2 next;

    @Override
    protected final ColorValue evaluateCore(RenderContext context)
    {
        // The call to the wrapped paint passes a null second argument, so whatever that parameter
        // carries is not forwarded from this level.
        ChainedColorFilter self = this;
        if (self.next != null)
        {
            ChainedColorFilter self2 = this;
            return self2.next.evaluate(context, null);
        }

        return ColorValue.EMPTY;
    }

    @Override
    public final Paint2 copy()
    {
        ChainedColorFilter self = this;
        // The copy gets its own copy of the wrapped paint rather than sharing it, so later changes
        // through setNext on either chain do not reach the other.
        ChainedColorFilter result = new ChainedColorFilter();
        if (self.next != null)
        {
            ChainedColorFilter self2 = this;
            result.next = self2.next.copy();
        }

        copyBaseTo(result);
        return result;
    }

    @Override
    public final int hashCode()
    {
        ChainedColorFilter self = this;
        // The constant 3 matches the value getKind returns.
        return 3 ^ self.computeHash();
    }

    @Override
    public final int getKind()
    {
        return 3;
    }

    @Override
    public final void setNext(Paint2 value)
    {
        ChainedColorFilter self = this;
        self.next = value;
    }

    @Override
    final boolean isEmpty()
    {
        ChainedColorFilter self = this;
        if (self.next == null)
        {
            return true;
        }

        return false;
    }
}
