/*
 * Gives each column a numeric identity combined with its table's identity, plus a binding created
 * on first request and then reused.
 */
package com.belvovio.comparison.internal.shapes;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Class for obtaining unique identifier of the column.
 */
public final class ColumnIdentity extends ParentHolder<Column> implements IIdentity, IColumnIdentity
{
    private ChartElement2 handle;
    private static final AtomicLong idSource = new AtomicLong();
    /**
     * Taken from a counter shared by all instances, so it is unique per identity.
     */
    private long nextId = idSource.incrementAndGet();

    ColumnIdentity(Column column)
    {
        super(column);
    }

    final Column getColumn()
    {
        return parentValue;
    }

    final Table getLayout()
    {
        return parentValue.getTableModel();
    }

    @Override
    public final long getFullId()
    {
        // Adds the low 32 bits of both ids and keeps the low 32 bits of the sum, so it wraps:
        // 0xFFFFFFFF plus 2 gives 1.
        return (nextId & 4294967295l) + (getLayout().getIdentity().getFullId() & 4294967295l) & 4294967295l;
    }

    @Override
    public final ChartElement2 getBinding()
    {
        if (this.handle == null)
        {
            ChartElement2[] holder = {this.handle};
            ObjectFactory.createInstance(ChartElement2.class, this.parentValue, holder);
            this.handle = holder[0];
        }
        return this.handle;
    }
}
