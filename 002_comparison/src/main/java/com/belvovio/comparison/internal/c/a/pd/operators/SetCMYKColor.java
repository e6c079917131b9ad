package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.internal.color.SetCMYKColorCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.commands.Command;

import java.awt.Color;

/**
 * Sets the color in the DeviceCMYK color space
 */
public class SetCMYKColor extends SetColorOperator {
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
     * Clamps value to the bounds between 0 and 1
     */

    private double clamp01(double val) {
        // Values outside 0 to 1 are pinned, e.g. -0.2 gives 0 and 1.3 gives 1, so each channel
        // below stays within 0 to 255.
        return val < 0 ? 0 : (val > 1 ? 1 : val);
    }

    /**
     * Get color
     */

    @Override
    public Color getColor() {
        // Each channel is 1 minus its ink minus black, clamped, then truncated. Example: c=0.2,
        // k=0.1 gives 255 * 0.7 = 178.5, so red is 178. SetCMYKColorStroke multiplies instead and
        // gives 183 for the same inputs.
        int iR = (int) (255 * clamp01(1.0 - cyan - black));
        int iG = (int) (255 * clamp01(1.0 - magenta - black));
        int iB = (int) (255 * clamp01(1.0 - yellow - black));
        return new Color(iR, iG, iB);
    }

    /**
     * Initialize a new instance of the SetCMYKColor class
     *
     * @param c c
     * @param m m
     * @param y y
     * @param k k
     */

    public SetCMYKColor(double c, double m, double y, double k) {
        // Components are stored as given. Clamping happens only when getColor runs.
        super(-1, null);
        cyan = c;
        magenta = m;
        yellow = y;
        black = k;
    }

    /**
     * Initialize a new instance of the SetCMYKColor class
     *
     * @param index index of operator in page content list
     * @param cmd   current Command object
     */

    public SetCMYKColor(int index, Command cmd) {
        // All four components stay 0 until fromCommand runs.
        super(index, cmd);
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
        // Built from the stored components, which are not clamped.
        return new SetCMYKColorCommand(cyan, magenta, yellow, black);
    }
}
