/*
 * Generic path painting operator with no operands and no parsed-command constructor. Instances
 * always have id -1 and no backing command, and toInternal returns a new PathPaintingCommand.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.content.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.pathpainting.PathPaintingCommand;

public class PathPaintingOperator extends PdfObject
{

    public PathPaintingOperator()
    {
        super(-1, null);
    }

    @Override
    public void accept(ElementVisitor visitor)
    {
        visitor.visit(this);
    }

    @Override
    protected Command toInternal()
    {
        return new PathPaintingCommand();
    }
}
