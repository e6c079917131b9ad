/*
 * A tab stop whose position and alignment live in a StopPoint kept in the base class's lazy slot.
 * The constructor fills the slot right away, and createValue throws, so the value can't be created
 * lazily. The getters fall back to StopPoint.DEFAULT while the slot is empty, and compareTo orders
 * tab stops by position.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.presentation.shapes.system.runtime.DoubleUtil;
import com.belvovio.comparison.internal.core.presentation.shapes.system.runtime.InvalidPathException;

public final class TabStop2 extends ChangeNotifier implements TabStop, IComparable<TabStop4> {
    /// Compares tab stops by their positions.
    @Override
    public final int compareTo(Object other) {
        // Any other TabStop implementation fails this cast with ClassCastException.
        return DoubleUtil.compare(this.getPosition(), ((TabStop2) other).getPosition());
    }

    /// Gets the position of {@link TabStop}.
    @Override
    public final double getPosition() {
        return this.getLazy().isValueCreated() ? this.getTabStopData().getPosition() : StopPoint.DEFAULT.getPosition();
    }

    /// Gets the alignment of {@link TabStop}.
    @Override
    public final int getAlignment() {
        return this.getLazy().isValueCreated() ? this.getTabStopData().getAlignment() : StopPoint.DEFAULT.getAlignment();
    }

    /// <param name="position">The position of {@link TabStop}.</param>
    /// <param name="alignment">The alignment of {@link TabStop}.</param>
    public TabStop2(double position, int alignment) {
        super(null);
        // The slot is prepared before the value is set, so the getters read this StopPoint rather
        // than the default.
        this.getLazy().prepare();
        this.getLazy().setValue(new StopPoint(position, alignment));
    }

    @Override
    void initialize() {
    }

    @Override
    Object createValue() {
        throw new InvalidPathException("Can not create Tab object with lazy initialization, use instant constructor instead.");
    }

    final StopPoint getTabStopData() {
        return (StopPoint) this.getLazy().getValue();
    }


    void addSlideStop(TabStopCollection collection) {
        // The lazy value is marked changed first, and then its StopPoint is attached to the
        // collection.
        this.getLazy().markChanged();
        this.getTabStopData().attach(collection);
    }
}
