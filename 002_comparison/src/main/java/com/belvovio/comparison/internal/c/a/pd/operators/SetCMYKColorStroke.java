package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.internal.color.SetCMYKColorStrokeCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.commands.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.ColorValue;

import java.awt.Color;

/**
 * Sets the stroking color in the DeviceCMYK color space
 */
public class SetCMYKColorStroke extends SetColorOperator {
    /**
     * get cyan component
     */

    private double cyan;

    /**
     * get magenta component
     */

    private double magenta;

    /**
     * get yellow component
     */
    private double yellow;

    /**
     * get black component
     */
    private double black;

    /**
     * Get color
     */

    @Override
    public Color getColor() {
        // Each channel is (1 - ink) * (1 - black), scaled and truncated. Example: c=0.2, k=0.1
        // gives 255 * 0.8 * 0.9 = 183.6, so red is 183. SetCMYKColor gives 178 for the same
        // inputs. Nothing is clamped here.
        return ColorValue.fromRgb(
                (int) (255 * (1 - cyan) * (1 - black)),
                (int) (255 * (1 - magenta) * (1 - black)),
                (int) (255 * (1 - yellow) * (1 - black))
        ).toColor();
    }

    /**
     * Initialize a new instance of the SetCMYKColorStroke class
     *
     * @param index index of operator in page content list
     * @param cmd   current Command object
     */

    public SetCMYKColorStroke(int index, Command cmd) {
        // All four components stay 0 until fromCommand runs.
        super(index, cmd);
    }

    /**
     * Initialize a new instance of the SetCMYKColorStroke class
     *
     * @param c c
     * @param m m
     * @param y y
     * @param k k
     */

    public SetCMYKColorStroke(double c, double m, double y, double k) {
        // Index -1 with no command. Components are stored as given.
        super(-1, null);
        cyan = c;
        magenta = m;
        yellow = y;
        black = k;
    }


    /**
     * Implements the ability to get/set appropriate group of operators from page
     * content stream
     *
     * @param selector Operator selector
     */

    @Override
    public void accept(IOperatorSelector selector) {
        selector.visit(this);
    }

    @Override
    protected void fromCommand(Command cmd) {
        // Operands fill cyan, magenta, yellow, black in that order. Each missing operand leaves
        // its component unchanged.
        if (cmd.getOperandCount() > 0) {
            cyan = cmd.getOperand(0).toDouble();
        }
        if (cmd.getOperandCount() > 1) {
            magenta = cmd.getOperand(1).toDouble();
        }
        if (cmd.getOperandCount() > 2) {
            yellow = cmd.getOperand(2).toDouble();
        }
        if (cmd.getOperandCount() > 3) {
            black = cmd.getOperand(3).toDouble();
        }
    }

    @Override
    protected Command toCommand() {
        // Built from the stored components, so values from either constructor are written out.
        return new SetCMYKColorStrokeCommand(cyan, magenta, yellow, black);
    }
}
