/*
 * Holds an ordered list of PDF operator objects together with a transform matrix, and renders the
 * operators as text joined by single spaces. copy() gives a new stream that shares this stream's
 * operator list but starts with a fresh default matrix, so edits made to the list through either
 * stream are seen by both.
 */
package com.belvovio.comparison.internal.c.a.pd.content;

import com.belvovio.comparison.internal.pdf.Matrix2;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

class ContentStream {
    private Matrix2 matrix;
    private ItemList<PdfObject> operators;

    public ContentStream() {
        this.setMatrix(new Matrix2());
        this.setOperators(new ItemList<PdfObject>());
    }

    public final void setMatrix(Matrix2 matrix) {
        this.matrix = matrix;
    }

    public final ItemList<PdfObject> getOperators() {
        return operators;
    }

    private void setOperators(ItemList<PdfObject> value) {
        operators = value;
    }

    public final ContentStream copy() {
        ContentStream newStream = new ContentStream();
        newStream.setOperators(this.getOperators());
        return newStream;
    }

    @Override
    public String toString() {
        TextBuilder sb = new TextBuilder();
        // The iterator is kept raw so the finally block can test it for Disposable; it is disposed
        // even if appending an operator throws.
        Iterator iterator = this.getOperators().iterator();
        try {
            while (iterator.hasNext()) {
                sb.append((PdfObject) iterator.next());
                sb.append(" ");
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        //remove last space
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
        // An empty operator list gives an empty string, and two operators a and b give "a b" with
        // no trailing space.
        return sb.toString();
    }
}
