/*
 * DocumentStyles that forwards every invoke(Object) call, with its argument unchanged, to another
 * wrapped DocumentStyles instance.
 */
package com.belvovio.comparison.internal.c.a.n.b.threading;

class ThreadContext$6 extends DocumentStyles {
    DocumentStyles styles;

    ThreadContext$6(DocumentStyles documentStyles) {
        this.styles = documentStyles;
    }

    @Override
    public void invoke(Object value) {
        styles.invoke(value);
    }
}
