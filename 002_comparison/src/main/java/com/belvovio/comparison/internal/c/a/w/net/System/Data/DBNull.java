package com.belvovio.comparison.internal.c.a.w.net.System.Data;

import com.belvovio.comparison.internal.c.a.w.internal.CssClassNameUtils;

/**
 * Represents a nonexistent value. This class cannot be inherited. <br/>
 */
public final class DBNull {

    /**
     * This is the only instance, since the constructor is private. Callers compare against it with
     * ==, as DataRelation and DataRow do.
     */
    public static final DBNull Value = new DBNull();

    private DBNull() {
    }

    /**
     * Gets the text representation of a nonexistent value. <br/>
     *
     * @return Text representation of DBNull.
     */
    @Override
    public final String toString() {
        return CssClassNameUtils.DBNULL_TEXT;
    }
}
