/*
 * DocumentStyles wrapper passing each invoke(Object) argument unchanged to the DocumentStyles it
 * was constructed with.
 */
package com.belvovio.comparison.internal.c.a.n.b.threading;

class ThreadContext$7 extends DocumentStyles {
    DocumentStyles styles;

    ThreadContext$7(DocumentStyles documentStyles) {
        this.styles = documentStyles;
    }

    @Override
    public void invoke(Object object) {
        styles.invoke(object);
    }
}
