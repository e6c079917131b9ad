/*
 * Represents the PDF 'B' operator, which fills and then strokes the current path. It holds no
 * operands, and toInternal returns a new FillStrokePathCommand.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.content.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.pathpainting.FillStrokePathCommand;

public class FillStrokePath extends PdfObject {

    public FillStrokePath() {
        super(-1, null);
    }

    public FillStrokePath(int id, Command value) {
        super(id, value);
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        return "B";
    }

    /**
     * Also fixed to 'B', whether or not a parsed command backs this object.
     */
    @Override
    public String getValueString() {
        return "B";
    }

    @Override
    protected Command toInternal() {
        return new FillStrokePathCommand();
    }
}
