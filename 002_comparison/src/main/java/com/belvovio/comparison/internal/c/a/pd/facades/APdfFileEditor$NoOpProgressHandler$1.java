/*
 * Declares an EventHolder specialized for ConcatenationProgressHandler that adds no members of its
 * own.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.internal.utils.EventHolder;

class APdfFileEditor$NoOpProgressHandler$1 extends EventHolder<PdfFileEditor.ConcatenationProgressHandler> {
    APdfFileEditor$NoOpProgressHandler$1() {
    }
}
