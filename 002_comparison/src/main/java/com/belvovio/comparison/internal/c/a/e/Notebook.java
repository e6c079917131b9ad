/*
 * Holds a nullable changed flag plus modified and created timestamps. Each field starts as a fresh
 * default instance, so none begins null.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.b.Nullable;
import com.belvovio.comparison.internal.c.a.e.system.DateTimeOffset;

public class Notebook {
    private Nullable<Boolean> changed = new Nullable<Boolean>();
    private DateTimeOffset modifiedTime = new DateTimeOffset();
    private DateTimeOffset createdTime = new DateTimeOffset();
}
