/*
 * Keeps the x and y values read from a SetTextMatrixCommand and builds a new two-value command
 * from them in toInternal. The only constructor needs a parsed command, which must be non-null.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.c.a.pd.internal.content.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.textpositioning.SetTextMatrixCommand;

public class SetTextMatrix extends PositionedOperator {
    private double x;
    public double getX() { return x; }

    private double y;
    public double getY() {return y;}

    public SetTextMatrix(int index, SetTextMatrixCommand item) {
        super(index, item);
        loadFrom(item);
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * These two values are the only ones copied from the command.
     */
    private void loadFrom(SetTextMatrixCommand value) {
        this.x = value.getX();
        this.y = value.getY();
    }

    @Override
    protected Command toInternal() {
        return new SetTextMatrixCommand(x, y);
    }
}
