/*
 * Wraps an inline image operator and keeps the operand list that the parsed InlineImageCommand
 * returns from getData. getValueString always reports 'ID', and toInternal creates an
 * InlineImageCommand with no arguments.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.content.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.content.Operand;
import com.belvovio.comparison.internal.c.a.pd.internal.inlineimage.InlineImageCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;

public class InlineImage extends PdfObject {

    /**
     * Package-visible; stays null when the no-argument constructor is used.
     */
    ItemList<Operand> data6;

    /**
     * Package-private, so only code in this package can create an instance this way.
     */
    InlineImage()
    {
        super(-1, null);
    }

    public InlineImage(int index, InlineImageCommand item) {
        super(index, item);
        data6 = item.getData();
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String getValueString()
    {
        return "ID";
    }

    @Override
    protected Command toInternal() {
        return new InlineImageCommand();
    }
}
