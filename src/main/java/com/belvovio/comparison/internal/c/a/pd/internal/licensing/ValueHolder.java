/*
 * Mutable holder for an untyped key, an untyped value and an int count, read and written through
 * plain getters and setters with no checks or synchronization.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.licensing;

public class ValueHolder {

    private Object key;

    private Object value;

    /**
     * Starts at 0, and key and value start null, until the matching setter runs.
     */
    private int count;
    
    public Object getKey() {
        return key;
    }
    
    public void setKey(Object key) {
        this.key = key;
    }
    
    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
    
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
