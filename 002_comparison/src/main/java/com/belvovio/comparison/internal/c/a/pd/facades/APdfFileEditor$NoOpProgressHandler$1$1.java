/*
 * Declares an empty ConcatenationProgressHandler subclass that adds no behavior.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

class APdfFileEditor$NoOpProgressHandler$1$1 extends PdfFileEditor.ConcatenationProgressHandler {

    APdfFileEditor$NoOpProgressHandler$1$1() {
    }
}
