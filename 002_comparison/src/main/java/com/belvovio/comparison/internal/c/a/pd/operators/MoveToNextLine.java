package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.internal.commands.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.textpositioning.MoveToNextLineCommand;

/**
 * Moves to the start of the next line.
 */
public class MoveToNextLine extends TextPlaceOperator {
    /**
     * Initialize a new instance of the MoveToNextLine class
     *
     * @param index   index of operator in page content list
     * @param command current Command object
     */

    public MoveToNextLine(int index, Command command) {
        super(index, command);
    }

    /**
     * Initialize a new instance of the MoveToNextLine class
     */

    public MoveToNextLine() {
        // Index -1 with no command marks an operator created in code.
        super(-1, null);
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

    /**
     * Return string containg text description of this operator
     */

    @Override
    public String toString() {
        // Always "T*", whether the operator was parsed or built in code, since the operator has no
        // operands.
        return "T*";
    }

    @Override
    protected void fromCommand(Command cmd) {
        // There are no operands to read, so only the base class handles the command.
        super.fromCommand(cmd);
    }

    @Override
    protected Command toCommand() {
        // Always a new command with no operands.
        return new MoveToNextLineCommand();
    }
}
