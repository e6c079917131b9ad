/*
 * Models the colour operator printed as "rg", holding red, green and blue as doubles that are
 * normally in 0..1. An instance comes from a parsed command (exactly three operands), from raw
 * components or from a java.awt.Color. getColor turns the components back into 0..255 integers.
 * toCommand and fromCommand move the three values to and from a command object.
 */
package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.internal.color.RGColorCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.command.OperatorCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.globalization.Culture;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ParameterCountException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;

import java.awt.Color;

public class SetRGBColor extends SetColorOperator {
    /**
     * Stored as fractions. getColor scales them by 255, and a component that rounds outside 0..255
     * makes the java.awt.Color constructor throw IllegalArgumentException.
     */
    private double red;
    private double green;
    private double blue;

    @Override
    public Color getColor() {
        // Each fraction is scaled and rounded separately; for example red 0.2 gives 255 * 0.2 =
        // 51.
        return new Color((int) MathUtil.round(255 * red), (int) MathUtil.round(255 * green), (int) MathUtil.round(255 * blue));
    }

    public SetRGBColor(int index, OperatorCommand command) {
        super(index, command);

        // Any operand count other than three is rejected, so the three reads below only run on a
        // three-operand command.
        if (command.getOperandCount() != 3) {
            throw new ParameterCountException("Inmvalid paramters count for rg operator");
        }

        red = command.getOperand(0).getDouble();
        green = command.getOperand(1).getDouble();
        blue = command.getOperand(2).getDouble();
    }

    public SetRGBColor(double r, double g, double b) {
        super(-1, null);
        red = r;
        green = g;
        blue = b;
    }

    public SetRGBColor(Color color) {
        super(-1, null);
        // Masking with 255 keeps the channel in 0..255, and dividing by 255 maps it to 0..1; for
        // example a channel of 51 becomes 0.2.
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
        // A parsed operator prints its command's own text; only an operator built without a
        // command uses the formatted form below.
        if (getCommand() != null) {
            return super.toString();
        }

        // The invariant culture's number format is used instead of the default locale's; red 0.2,
        // green 0.5, blue 1 prints "0.200 0.500 1.000 rg".
        return StringHelper.format(Culture.getInvariant().getNumberFormat(), "{0:0.000} {1:0.000} {2:0.000} rg", red, green, blue);
    }

    @Override
    protected void fromCommand(OperatorCommand command) {

        // Reads operands 0 to 2 without checking the count, so the command must hold at least
        // three.
        red = command.getOperand(0).getDouble();
        green = command.getOperand(1).getDouble();
        blue = command.getOperand(2).getDouble();
    }

    @Override
    protected OperatorCommand toCommand() {
        return new RGColorCommand(red, green, blue);
    }
}
