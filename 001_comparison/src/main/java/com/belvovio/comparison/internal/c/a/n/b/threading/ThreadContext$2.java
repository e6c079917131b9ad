/*
 * Runnable that hands the ThreadContext's state field to a DocumentStyles, reading the field at
 * run time rather than at construction.
 */
package com.belvovio.comparison.internal.c.a.n.b.threading;

class ThreadContext$2 implements Runnable {
    DocumentStyles styles;
    ThreadContext context;

    ThreadContext$2(DocumentStyles documentStyles,
            ThreadContext threadContext) {
        styles = documentStyles;
        context = threadContext;
    }

    @Override
    public void run() {
        styles.invoke((Object) context.state);
    }
}
