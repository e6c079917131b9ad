/*
 * Wraps a colour-setting operator as a visitable page element. Its loaded value is always a new
 * SetColorData built with no arguments, whatever page or value was passed in.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.common.engine.pdf.internal.values.PdfValue;
import com.belvovio.comparison.internal.common.engine.pdf.internal.color.SetColorData;

public class SetColor2 extends PdfObject {

    /**
     * Stores page -1 and no source value.
     */
    public SetColor2() {
        super(-1, null);
    }

    public SetColor2(int page, PdfValue pdfValue) {
        super(page, pdfValue);
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected PdfValue loadValue() {
        return new SetColorData();
    }
}
