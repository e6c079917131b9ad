/*
 * Holds two PdfIndirectObject references and a boolean, all fixed in the constructor. The class
 * has no setters, and null references are stored as given.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.core.engine.pdf.internal.objects.PdfIndirectObject;

class PairWithFlag {
    private PdfIndirectObject _first;
    private PdfIndirectObject _second;
    private boolean _flag;

    public PairWithFlag(PdfIndirectObject first, PdfIndirectObject second, boolean flag) {
        _first = first;
        _second = second;
        _flag = flag;
    }

    public final PdfIndirectObject getFirst() {
        return _first;
    }

    public final PdfIndirectObject getSecond() {
        return _second;
    }

    public final boolean isFlag() {
        return _flag;
    }
}
