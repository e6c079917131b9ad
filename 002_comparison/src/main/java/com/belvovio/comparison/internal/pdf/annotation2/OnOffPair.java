/*
 * Holds an immutable pair of integers and can write them out as a two-element number array, "on"
 * first and then "off", owned by a given container.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfArray;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfContainer;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfFieldList;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfNumberValue;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfObjectRef;

public final class OnOffPair {

    private int on;
    private int off;

    public int getOn() {
        return on;
    }

    public int getOff() {
        return off;
    }

    public OnOffPair(int on, int off) {
        this.on = on;
        this.off = off;
    }

    /**
     * Example: new OnOffPair(3, 1) gives the array [3 1], and each call creates a new array.
     */
    PdfArray createFunction(PdfContainer owner) {
        PdfArray array = new PdfFieldList(owner);

        array.addItems(new PdfObjectRef[]{
                new PdfNumberValue(on), new PdfNumberValue(off)});
        return array;
    }
}
