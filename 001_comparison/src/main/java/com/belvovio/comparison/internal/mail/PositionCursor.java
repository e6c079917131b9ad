/*
 * A value-type handle that pairs a ChunkWriter with a chunk index. It forwards count, item lookup,
 * removal and reset to the writer's lookup, and records the lookup's position into that chunk's
 * builder slot. Copies share the same writer, and equality compares the writer and the index.
 */
package com.belvovio.comparison.internal.mail;

class PositionCursor extends com.belvovio.comparison.internal.enumsupport.GenericDelegate
{

    /**
     * This constructor leaves the writer null, so it suits only copy targets; the accessors need a
     * writer.
     */
    public PositionCursor()
    {
    }

    PositionCursor(ChunkWriter owner, int chunkID)
    {
        this.state = owner;
        this.index = chunkID;
    }

    final int getSize()
    {
        return this.state.lookup.getCount();
    }

    final ItemRef getItem(int itemIndex)
    {
        return this.state.lookup.getItem(itemIndex);
    }

    final void remove(ItemRef item)
    {
        this.state.lookup.remove(item.getValue());
    }

    /**
     * Writes the lookup's current position into chunks[index] of the writer's builder, so index
     * must be valid there.
     */
    final void saveState()
    {
        this.state.builder.chunks[this.index].position = this.state.lookup.getPosition();
    }

    final void reset()
    {
        this.state.lookup.reset();
    }

    private ChunkWriter state;
    private int index;

    /**
     * Copies the writer reference, not the writer, so both cursors act on the same lookup.
     */
    public void copyTo(PositionCursor target)
    {
        target.state = this.state;
        target.index = this.index;
    }

    public PositionCursor copy()
    {
        PositionCursor tmp = new PositionCursor();
        copyTo(tmp);
        return tmp;
    }

    @Override
    public Object clone()
    {
        return this.copy();
    }

    private boolean sameAs(PositionCursor other)
    {
        return com.belvovio.comparison.internal.runtime.system.ObjectHelper.areEqual(other.state, this.state)
                && other.index == this.index;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((state == null) ? 0 : state.hashCode());
        return prime * result + index;
    }

    @Override
    public boolean equals(Object obj)
    {
        // A null argument trips this assert when assertions are enabled; otherwise the next check
        // returns false.
        assert obj != null;
        if (com.belvovio.comparison.internal.runtime.system.ObjectHelper.referenceEquals((Object) null, obj))
        {
            return false;
        }
        if (com.belvovio.comparison.internal.runtime.system.ObjectHelper.referenceEquals((Object) this, obj))
        {
            return true;
        }
        if (!(obj instanceof PositionCursor))
        {
            return false;
        }
        return sameAs((PositionCursor) obj);
    }

    @Override
    public Object Clone()
    {
        return copy();
    }

    @Override
    public void CloneTo(Object target)
    {
        copyTo((PositionCursor) target);
    }
}
