/*
 * Represents the PDF 'f' operator, which fills the current path with the nonzero winding rule.
 * With no operands, the text is always 'f', and toInternal creates a fresh FillPathCommand on each
 * call.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.content.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.pathpainting.FillPathCommand;

public class FillPath extends PdfObject {

    public FillPath(int id, Command value) {
        super(id, value);
    }

    public FillPath() {
        super(-1, null);
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        return "f";
    }

    @Override
    protected Command toInternal() {
        return new FillPathCommand();
    }
}
