/*
 * Models the colour operator printed as "RG", with the same three fractional components,
 * constructors and conversions as the "rg" operator. getColor scales the components to 0..255.
 * toCommand writes them into an RGColorStrokeCommand, and fromCommand reads them back from
 * operands 0 to 2.
 */
package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.internal.color.RGColorStrokeCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.command.OperatorCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.globalization.Culture;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ParameterCountException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;

import java.awt.Color;

public class SetRGBColorStroke extends SetColorOperator {
    private double red;
    private double green;
    private double blue;

    @Override
    public Color getColor() {
        // Example: green 0.2 becomes 255 * 0.2 = 51 after rounding; a component that rounds
        // outside 0..255 makes Color throw.
        return new Color((int) MathUtil.round(255 * red), (int) MathUtil.round(255 * green), (int) MathUtil.round(255 * blue));
    }

    public SetRGBColorStroke(int index, OperatorCommand command) {
        super(index, command);

        // Only the operand count is checked here. The components stay 0 until fromCommand or
        // another constructor assigns them.
        if (command.getOperandCount() != 3) {
            throw new ParameterCountException("Inmvalid paramters count for rg operator");
        }
    }

    public SetRGBColorStroke(double r, double g, double b) {
        super(-1, null);
        red = r;
        green = g;
        blue = b;
    }

    public SetRGBColorStroke(Color color) {
        super(-1, null);
        // A channel of 51 becomes 51 / 255 = 0.2; the mask keeps it in 0..255.
        red = ((int) color.getRed() & 255) / 255d;
        green = ((int) color.getGreen() & 255) / 255d;
        blue = ((int) color.getBlue() & 255) / 255d;
    }

    @Override
    public void accept(IOperatorSelector visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        // An operator that is not standalone defers to super.toString. Otherwise red 1, green 0,
        // blue 0 prints "1.000 0.000 0.000 RG".
        if (!isStandalone()) {
            return super.toString();
        }

        return StringHelper.format(Culture.getInvariant().getNumberFormat(), "{0:0.000} {1:0.000} {2:0.000} RG", red, green, blue);
    }

    @Override
    protected void fromCommand(OperatorCommand command) {

        // There is no count check here, so the command must carry at least three operands.
        red = command.getOperand(0).getDouble();
        green = command.getOperand(1).getDouble();
        blue = command.getOperand(2).getDouble();
    }

    @Override
    protected OperatorCommand toCommand() {
        // Builds a fresh command from the current fields each time.
        return new RGColorStrokeCommand(red, green, blue);
    }
}
