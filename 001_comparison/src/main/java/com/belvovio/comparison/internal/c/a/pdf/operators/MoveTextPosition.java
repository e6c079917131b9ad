/*
 * Represents the PDF 'Td' operator, which offsets the start of the next text line by x and y. The
 * values come from a parsed MoveTextPositionCommand or from the two-double constructor, and
 * toInternal rebuilds a command from them.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.c.a.pd.internal.content.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.textpositioning.MoveTextPositionCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.formatting.StringFormatter;

public class MoveTextPosition extends PositionedOperator {
    private double x;
    public double getX() { return x; }

    private double y;
    public double getY() {return y;}

    public MoveTextPosition(int index, MoveTextPositionCommand item) {
        super(index, item);
        loadFrom(item);
    }

    public MoveTextPosition(double x, double y) {
        super(-1, null);

        this.x = x;
        this.y = y;
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        // A null resolveValue falls back to the base text. Otherwise x=12.5, y=-14.123456 prints
        // '12.5 -14.12346 Td', since '0.#####' keeps at most five decimals and drops trailing
        // zeros.
        return resolveValue() == null ? super.toString() : StringFormatter.format(InvariantCulture.getInstance().getNumberFormat(), "{0:0.#####} {1:0.#####} Td", new Object[]{Double.valueOf(x), Double.valueOf(y)});
    }

    private void loadFrom(MoveTextPositionCommand value) {
        this.x = value.getX();
        this.y = value.getY();
    }

    @Override
    protected Command toInternal() {
        return new MoveTextPositionCommand(x, y);
    }
}
