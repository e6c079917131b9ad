package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.Operator;
import com.belvovio.comparison.internal.c.a.pd.internal.commands.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.type3.SetCharWidthBoundingBoxCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;

/**
 * Set glyph width and bounding box in Type3 font d1
 */
public class SetCharWidthBoundingBox extends Operator {

    /**
     * Width x (horizontal displacement in the horizontal writing mode)
     */
    private double wx;
    /**
     * Width y (vertical displacement in the vertical writing mode)
     */
    private double wy;
    /**
     * llx, lly, urx and ury specify the lower-left x, lower-left y,
     * upper-right x, and upper-right y coordinates of the glyph's bounding box;
     */
    private double llx;
    private double lly;
    private double urx;
    private double ury;

    /**
     * Initialize a new instance of the SetCharWidthBoundingBox class
     *
     * @param index   index of operator in page content list
     * @param command current Command object
     */

    public SetCharWidthBoundingBox(int index, Command command) {
        // All six values stay 0 until fromCommand runs, since no constructor takes them.
        super(index, command);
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
    public void fromCommand(Command cmd) {
        // The values are read in d1 operand order: wx, wy, then the box as llx, lly, urx, ury.
        if (cmd.getOperandCount() >= 2) {
            this.wx = cmd.getOperand(0).toDouble();
            this.wy = cmd.getOperand(1).toDouble();
            this.llx = cmd.getOperand(2).toDouble();
            this.lly = cmd.getOperand(3).toDouble();
            this.urx = cmd.getOperand(4).toDouble();
            this.ury = cmd.getOperand(5).toDouble();
        }
    }

    @Override
    public Command toCommand() {
        return new SetCharWidthBoundingBoxCommand();
    }

    @Override
    public String toString() {
        // Writes the six values in the order they were read, followed by d1, so a parsed operator
        // keeps its operand order.
        return StringHelper.format("{0} {1} {2} {3} {4} {5} d1",
                new Object[]{formatNumber(this.wx), formatNumber(this.wy),
                        formatNumber(this.llx), formatNumber(this.lly), formatNumber(this.urx), formatNumber(this.ury)});
    }
}
