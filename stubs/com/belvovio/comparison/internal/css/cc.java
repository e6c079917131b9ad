// Stand-in for one document property of the engine: name, kind and value.
package com.belvovio.comparison.internal.css;

public class cc {
    final String name;
    Object value;

    cc(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    /** Whether the property is locked against change. */
    public boolean vzd() {
        return false;
    }

    /** The namespace of the property: empty for document properties. */
    public String vzc() {
        return "";
    }

    public String getName() {
        return name;
    }

    /** 0 boolean, 1 date, 2 number, 3 double, 4 string, 5 other. */
    public int getType() {
        if (value instanceof Boolean) {
            return 0;
        }
        if (value instanceof java.util.Date) {
            return 1;
        }
        if (value instanceof Integer || value instanceof Long) {
            return 2;
        }
        if (value instanceof Number) {
            return 3;
        }
        return value instanceof String ? 4 : 5;
    }

    public Object getValue() {
        return value;
    }
}
