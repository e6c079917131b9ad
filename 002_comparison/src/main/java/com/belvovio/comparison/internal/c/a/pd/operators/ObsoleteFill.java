package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.Operator;
import com.belvovio.comparison.internal.c.a.pd.internal.commands.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.pathpainting.ObsoleteFillCommand;

/**
 * Fills the path using nonzero winding number rule
 */
public class ObsoleteFill extends Operator {
    /**
     * Initialize a new instance of the ObsoleteFill class
     */

    public ObsoleteFill() {
        // Index -1 with no command marks an operator created in code, not parsed from a page.
        super(-1, null);
    }

    /**
     * Initialize a new instance of the ObsoleteFill class
     *
     * @param index   index of operator in page content list
     * @param command current Command object
     */

    public ObsoleteFill(int index, Command command) {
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
    protected void fromCommand(Command cmd) {
        // The operator carries no operands, so the base class handles the whole command.
        super.fromCommand(cmd);
    }

    @Override
    protected Command toCommand() {
        // Always a new command with no operands. No state of this object goes into it.
        return new ObsoleteFillCommand();
    }
}
