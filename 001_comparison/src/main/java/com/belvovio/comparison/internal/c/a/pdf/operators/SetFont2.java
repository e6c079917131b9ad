/*
 * Wraps a font-setting operator as a visitable page element. Loading its value yields a new
 * SetFontData built with no arguments, ignoring the value given to the constructor.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.common.engine.pdf.internal.state.SetFontData;
import com.belvovio.comparison.internal.common.engine.pdf.internal.values.PdfValue;

public class SetFont2 extends PdfObject {

    public SetFont2(int page, PdfValue pdfObject) {
        super(page, pdfObject);
    }

    public SetFont2() {
        super(-1, null);
    }

    /**
     * Dispatches to the visitor overload chosen for SetFont2.
     */
    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected PdfValue loadValue() {
        return new SetFontData();
    }
}
