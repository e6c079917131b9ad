package com.belvovio.comparison.internal.c.a.cd.f.enumerators;

import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.imaging.engine.cad.system.collections.generic.Enumerator;

/**
 * An integer enumerator.
 */
public class RangeEnumerator implements CadCollection<Integer>, Enumerator {

    private final int start;
    private final int count;

    private int current;

    /**
     * Initializes a new instance of the {@link RangeEnumerator} class.
     *
     * @param start The start.
     * @param count The count.
     */
    public RangeEnumerator(int start, int count) {
        // The range is start through start + count - 1, e.g. start 5 and count 3 gives 5, 6, 7;
        // count 0 gives nothing.
        this.start = start;
        this.count = count;
        // Positions one before start so the first hasNext lands on start.
        this.reset();
    }

    @Override
    public Object next() {
        // Returns the current value without advancing; before the first hasNext this is start - 1.
        return getCurrent();
    }

    /**
     * Gets the current value.
     *
     * @return The current value.
     */
    public final Integer getCurrent() {
        return current;
    }

    /**
     * Moves to the next item.
     *
     * @return True if there is next item, false otherwise.
     */
    @Override
    public final boolean hasNext() {
        // Stops once current is the last value of the range; repeated calls after the end keep
        // returning false without moving.
        if (current >= this.start + this.count - 1) {
            return false;
        }
        current++;
        return true;
    }

    /**
     * Resets the enumeration.
     */
    @Override
    public final void reset() {
        // One below start, so the item count is always exactly count for positive count.
        current = this.start - 1;
    }

    @Override
    public final Enumerator<Integer> iterator() {
        return this;
    }

    /**
     * Disposes the enumeration.
     */
    @Override
    public final void dispose() {
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
