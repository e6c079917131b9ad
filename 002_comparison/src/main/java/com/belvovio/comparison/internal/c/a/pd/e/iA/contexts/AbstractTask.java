/*
 * Abstract StartOp whose subclasses supply their work through execute().
 */
package com.belvovio.comparison.internal.c.a.pd.e.iA.contexts;

import com.belvovio.comparison.internal.c.a.pd.e.common.lang.StartOp;

public abstract class AbstractTask extends StartOp {

    public abstract void execute();
}
