// Stand-in for the engine runtime's key and value pair (internal.c.a.b.a.a.a.k, as .NET's
// KeyValuePair), which stands nowhere in the tree.
package com.belvovio.comparison.internal.c.a.b.a.a.a;

public final class k {

    private final Object key;
    private final Object value;

    public k(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    public Object getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
