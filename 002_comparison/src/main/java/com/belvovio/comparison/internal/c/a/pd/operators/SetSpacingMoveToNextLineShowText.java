/*
 * Models a text-showing operator that carries word spacing, character spacing and a string, whose
 * command type moves to the next line and shows text. fromCommand fills the three fields from
 * operands 0, 1 and 2, each only when present, and then lets the superclass process the command.
 * toCommand wraps the spacings in EngineKerning values and the text in an EngineHexString. getAw
 * and getAc return the word and character spacing.
 */
package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.internal.command.OperatorCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.textshowing.MoveToNextLineShowTextCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.EngineHexString;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.EngineKerning;

public class SetSpacingMoveToNextLineShowText extends TextShowOperator {
    private double wordSpacing;
    private double charSpacing;
    private String text;

    public double getAw() {
        return wordSpacing;
    }

    public double getAc() {
        return charSpacing;
    }

    @Override
    public String getText() {
        return text;
    }

    public SetSpacingMoveToNextLineShowText(int index, OperatorCommand command) {
        super(index, command);
    }

    public SetSpacingMoveToNextLineShowText() {
        super(-1, null);
    }

    @Override
    public void accept(IOperatorSelector visitor) {
        visitor.visit(this);
    }

    @Override
    protected OperatorCommand toCommand() {
        // The hex string is built from getTrailerable() together with the stored text.
        return new MoveToNextLineShowTextCommand(new EngineKerning(wordSpacing), new EngineKerning(charSpacing),
                new EngineHexString(getTrailerable(), text));
    }

    @Override
    protected void fromCommand(OperatorCommand command) {
        // Each operand is read only if the count reaches it; a one-operand command sets only
        // wordSpacing and leaves the other fields unchanged.
        if (command.getOperandCount() > 0) {
            wordSpacing = command.getOperand(0).getDouble();
        }

        if (command.getOperandCount() > 1) {
            charSpacing = command.getOperand(1).getDouble();
        }

        if (command.getOperandCount() > 2) {
            // The third operand's object must be an EngineHexString, or the cast throws
            // ClassCastException.
            text = ((EngineHexString) command.getOperand(2).getObject()).getValue();
        }

        super.fromCommand(command);
    }
}
