/*
 * Represents the PDF 'gs' operator, which applies a named graphics state parameter dictionary. The
 * name comes from a SetGraphicsStateCommand or from the String constructor, and it is the only
 * value toInternal passes on.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.content.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.graphicsstate.SetGraphicsStateCommand;
import com.belvovio.comparison.internal.formatting.StringFormatter;

/**
 Represents graphics state operation.
 */
public class SetGraphicsState extends PdfObject {

    private String name;
    /**
     Graphics state name.
     */
    public String getName() {
        return name;
    }

    public SetGraphicsState(int id, SetGraphicsStateCommand value) {
        super(id, value);
        loadFrom(value);
    }

    /**
     Initializes a new instance of the <see cref="SetGraphicsState"/> class.

     @param name Graphics state name.
     */
    public SetGraphicsState(String name) {
        super(-1, null);
        this.name = name;
    }

    @Override
    public String toString() {
        // Always built from the field, with a leading space: name 'GS0' gives ' /GS0 gs'. A null
        // name is passed straight to the formatter.
        return StringFormatter.format(" /{0} gs", new Object[]{name});
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected Command toInternal() {
        return new SetGraphicsStateCommand(name);
    }

    private void loadFrom(SetGraphicsStateCommand internalObject) {
        // A null command leaves the name null.
        if (internalObject != null) {
            this.name = internalObject.getName();
        }
    }
}
