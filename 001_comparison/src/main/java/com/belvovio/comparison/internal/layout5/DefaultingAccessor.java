package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.BitOps.Iterables;
import com.belvovio.comparison.internal.layout5.runtime.core.DateTime;

/**
 * Stores values keyed by date, keeping <code>null</code> as the default value of the value type.
 *
 * @param <TValue> The type of the stored values.
 */
class DefaultingAccessor<TValue> implements CandidateCache<DateTime, TValue> {

    private final ValueStore<TValue> store;
    private final TValue defaultValue;
    private Class<TValue> valueType;

    public DefaultingAccessor(Class<TValue> valueType) {
        this.valueType = valueType;
        this.store = new ValueStore<TValue>(valueType);
        this.defaultValue = Iterables.<TValue> defaultOf(valueType);
    }

    /**
     * Stores the value for the given key.
     *
     * @param key the key to store the value for
     * @param value the value to store; may be <code>null</code>
     */
    @Override
    public final void setValue(DateTime key, TValue value) {
        store.put(key.toValue(), value == null ? defaultValue : value);
    }

    /**
     * Attempts to retrieve a previously stored value for the given key.
     *
     * @param key the key to look up
     * @param value receives the stored value, or <code>null</code> when the default value was stored
     * @return <code>true</code> when a value was found; otherwise <code>false</code>
     */
    @Override
    public final boolean tryGetValue(DateTime key, TValue[] value) {
        boolean result = store.tryGet(key.toValue(), value);
        if (result && (value[0] == defaultValue)) {
            value[0] = null;
        }
        return result;
    }
}
