package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.c.a.pd.internal.content.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.textpositioning.NextTextLineCommand;

/**
 Move to the start of the next line.
 */
public class NextTextLine extends PositionedOperator {

    /**
     Initializes a new instance of the <see cref="NextTextLine"/> class.
     */
    public NextTextLine(int index, NextTextLineCommand item) {
        super(index, item);
    }

    /**
     * Uses id -1 and no command; toInternal supplies a new NextTextLineCommand.
     */
    public NextTextLine() {
        super(-1, null);
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * PDF "T*": moves to the next line using the current leading; it takes no operands.
     */
    @Override
    public String toString() {
        return "T*";
    }

    @Override
    protected Command toInternal() {
        return new NextTextLineCommand();
    }

}
