/*
 * Error handler for the parse task: on any exception it ignores the exception and calls ld() on
 * the outer source.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom;

class Document$lf$1$2 extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.lf<Exception> {
    final Document$lf$1 outer;

    Document$lf$1$2(final Document$lf$1 outer) {
        this.outer = outer;
    }

    @Override
    public void lI(final Exception param) {
        this.outer.source.ld();
    }
}
