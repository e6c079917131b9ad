/*
 * A tab stop with a fixed position and alignment, ordered by position. attach records the owning
 * TabStopCollection, which then serves as the parent, and bumps both this stop's version and the
 * collection's.
 */
package com.belvovio.comparison.internal.shapes;

class StopPoint implements TabStop, Versioned
{
    private double position;
    private int alignment;
    private TabStopCollection owner;
    private long version;
    /**
     * Shared stop at position 0 with alignment 0; it has no owner until attach is called on it.
     */
    static final StopPoint DEFAULT = new StopPoint();

    StopPoint(double position, int alignment)
    {
        this.position = position;
        this.alignment = alignment;
    }

    private StopPoint()
    {
        this.position = 0.0;
        this.alignment = 0;
    }

    @Override
    public final double getPosition() { return position; }
    @Override
    public final int getAlignment() { return alignment; }
    @Override
    public final int compareTo(Object other) { return DoubleUtil.compare(getPosition(), ((TabStop2) other).getPosition()); }

    final void attach(TabStopCollection col)
    {
        owner = col;
        bumpVersion();
    }

    @Override
    public final long getVersion() { return version; }
    private void bumpVersion() { version++; if (owner != null) owner.incrementVersion(); }
    @Override
    public final Nestable getParent() { return owner; }
}
