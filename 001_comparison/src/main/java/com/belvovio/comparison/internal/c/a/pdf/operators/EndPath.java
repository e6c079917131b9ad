/*
 * Represents the PDF 'n' operator, which ends the current path without filling or stroking it. It
 * has no operands, so toString returns the fixed operator and toInternal always builds an empty
 * EndPathCommand.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.content.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.pathpainting.EndPathCommand;

public class EndPath extends PdfObject {

    public EndPath(int id, Command value) {
        super(id, value);
    }

    public EndPath() {
        super(-1, null);
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        return "n";
    }

    @Override
    protected Command toInternal() {
        return new EndPathCommand();
    }
}
