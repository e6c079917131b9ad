/*
 * Holds a word spacing value that comes from a constructor, the setter or fromCommand. toCommand
 * writes the current value into a WordSpacingCommand.
 */
package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.internal.command.OperatorCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.textstate.WordSpacingCommand;

public class SetWordSpacing extends TextStateOperator {
    private double wordSpacing;

    public SetWordSpacing(int index, OperatorCommand command) {
        super(index, command);
    }

    /**
     * Builds an operator with no command (index -1) holding the given spacing.
     */
    public SetWordSpacing(double wordSpacing) {
        super(-1, null);
        this.wordSpacing = wordSpacing;
    }

    public double getWordSpacing() {
        return wordSpacing;
    }

    public void setWordSpacing(double value) {
        wordSpacing = value;
    }

    @Override
    public void accept(IOperatorSelector visitor) {
        visitor.visit(this);
    }

    @Override
    protected void fromCommand(OperatorCommand command) {
        // Only the first operand is used; with none, the spacing keeps its current value.
        if (command.getOperandCount() > 0) {
            setWordSpacing(command.getOperand(0).getDouble());
        }
    }

    @Override
    protected OperatorCommand toCommand() {
        return new WordSpacingCommand(getWordSpacing());
    }
}
