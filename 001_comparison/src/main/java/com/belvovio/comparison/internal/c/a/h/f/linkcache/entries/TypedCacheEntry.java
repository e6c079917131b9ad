package com.belvovio.comparison.internal.c.a.h.f.linkcache.entries;

import com.belvovio.comparison.internal.c.a.h.f.a.a.ValueType;
import com.belvovio.comparison.internal.c.a.h.f.a.d.TypeUtils;

public class TypedCacheEntry<TData> extends CacheEntry {
    private Class<TData> dataType;
    private TData data;

    /**
     * Initializes a new instance of the {@link TypedCacheEntry} class.
     */
    public TypedCacheEntry(TData data, Class<TData> dataType) {
        // True marks entries that carry data as succeeded from the start. A plain CacheEntry
        // starts out not succeeded.
        super(true);
        this.dataType = dataType;
        setData(data);
    }

    /**
     * Gets the data.
     *
     * @return The data.
     */
    public TData getData() {
        return data;
    }

    private void setData(TData value) {
        data = value;
    }

    /**
     * Gets the type of the data being stored.
     *
     * @return The type of the data.
     */
    @Override
    public ValueType getValueType() {
        // The type comes from the class given at construction, not from the data, so null data
        // still reports a type.
        return TypeUtils.getType(dataType);
    }
}
