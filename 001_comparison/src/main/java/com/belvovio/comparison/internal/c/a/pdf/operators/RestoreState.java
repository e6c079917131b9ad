/*
 * Represents the PDF 'Q' operator, which pops the graphics state last pushed by 'q' (SaveState).
 * It has no operands, so toString is fixed and toInternal builds an empty RestoreStateCommand.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.content.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.graphicsstate.RestoreStateCommand;

public class RestoreState extends PdfObject {

    public RestoreState(int id, Command value) {
        super(id, value);
    }

    public RestoreState() {
        super(-1, null);
    }

    @Override
    public String toString() {
        return "Q";
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected Command toInternal() {
        return new RestoreStateCommand();
    }
}
