/*
 * Holds the name read from a NameCommand at construction and turns it back into a new NameCommand
 * in toInternal. The class has no other constructor, so every instance starts from a parsed
 * command.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.content.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.naming.NameCommand;

public class NameOperator extends PdfObject {
    private String name;

    public NameOperator(int id, NameCommand value) {
        super(id, value);
        loadFrom(value);
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected Command toInternal() {
        return new NameCommand(name);
    }

    private void loadFrom(NameCommand value) {
        name = value.getName();
    }
}
