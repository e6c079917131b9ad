/*
 * Runnable that passes the owning ThreadContext's state field to a DocumentStyles; the field is
 * read when run, not when constructed.
 */
package com.belvovio.comparison.internal.c.a.n.b.threading;

class ThreadContext$1 implements Runnable {
    DocumentStyles styles;
    ThreadContext context;

    ThreadContext$1(DocumentStyles documentStyles,
            ThreadContext threadContext) {
        styles = documentStyles;
        context = threadContext;
    }
    
    @Override
    public void run() {
        styles.invoke((Object) context.state);
    }
}
