/*
 * Sets a color from four CMYK components held as doubles, filled either directly or from the
 * operands of a parsed SetCmykColorCommand. getColor converts them through PdfColor.ofCmyk to an
 * AWT Color, and toInternal rebuilds a command in the same c, m, y, k order.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfColor;
import com.belvovio.comparison.internal.c.a.pd.internal.content.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.content.Operand;
import com.belvovio.comparison.internal.c.a.pd.internal.color.SetCmykColorCommand;

import java.awt.Color;

public class SetCmykColor extends ColorOperator {

    private double c;
    private double m;
    private double y;
    private double k;

    @Override
    public Color getColor() {
        return PdfColor.ofCmyk(c, m, y, k).toAwtColor();
    }

    /**
     * Creates an instance with id -1 and stores the four values exactly as given.
     */
    public SetCmykColor(double c, double m, double y, double k) {
        super(-1, null);
        this.c = c;
        this.m = m;
        this.y = y;
        this.k = k;
    }

    public SetCmykColor(int index, SetCmykColorCommand value) {
        super(index, value);
        loadFrom(value);
    }

    public final double getC() {
        return c;
    }

    public final double getM() {
        return m;
    }

    public final double getY() {
        return y;
    }

    public final double getK() {
        return k;
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    private void loadFrom(SetCmykColorCommand value) {
        // Reads operands by position and leaves missing ones at 0.0: operands [0.1, 0.2] give
        // c=0.1, m=0.2, y=0, k=0. Any operand beyond the fourth is ignored.
        if (value.getOperands().size() > 0) {
            c = ((Operand) value.getOperands().get_Item(0)).toDouble();
        }
        if (value.getOperands().size() > 1) {
            m = ((Operand) value.getOperands().get_Item(1)).toDouble();
        }
        if (value.getOperands().size() > 2) {
            y = ((Operand) value.getOperands().get_Item(2)).toDouble();
        }
        if (value.getOperands().size() > 3) {
            k = ((Operand) value.getOperands().get_Item(3)).toDouble();
        }
    }

    @Override
    protected Command toInternal() {
        return new SetCmykColorCommand(c, m, y, k);
    }
}
