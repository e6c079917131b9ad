/*
 * Represents the PDF 'q' operator, which pushes a copy of the current graphics state. Each one
 * needs a matching 'Q' (RestoreState) later in the same content, and toInternal builds a fresh
 * SaveStateCommand.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.content.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.graphicsstate.SaveStateCommand;

/**
 Represents save graphics state operation.
 */
public class SaveState extends PdfObject {
    /**
     Initializes a new instance of the <see cref="SaveState"/> class.
     */
    public SaveState(int id, Command value) {
        super(id, value);
    }

    /**
     * Creates an instance with id -1 and no backing command.
     */
    public SaveState() {
        super(-1, null);
    }

    @Override
    public String toString() {
        return "q";
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected Command toInternal() {
        return new SaveStateCommand();
    }
}
