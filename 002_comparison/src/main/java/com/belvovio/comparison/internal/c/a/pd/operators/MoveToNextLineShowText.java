package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.internal.commands.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.textshowing.MoveToNextLineShowTextCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.factory.PdfObjectFactory;

/**
 * Moves to the start of the next line,then show text
 */
public class MoveToNextLineShowText extends TextShowOperator {
    /**
     * Text
     */

    private String text;

    @Override
    public String getText() {
        return text;
    }

    /**
     * Initialize a new instance of the MoveToNextLineShowText class
     */

    public MoveToNextLineShowText() {
        // With this constructor, text stays null until fromCommand sets it.
        super(-1, null);
    }

    /**
     * Initialize a new instance of the MoveToNextLineShowText class
     *
     * @param index   index of operator in page content list
     * @param command current Command object
     */

    public MoveToNextLineShowText(int index, Command command) {
        super(index, command);
        // Operand 0 is the text to show, so the command must carry at least one operand.
        this.text = command.getOperand(0).toString();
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
    protected Command toCommand() {
        // The text is wrapped as a PDF string object tied to this operator's trailerable before it
        // goes into the command.
        return new MoveToNextLineShowTextCommand(
                PdfObjectFactory.createString(this.text, this.getTrailerable()));
    }

    @Override
    protected void fromCommand(Command cmd) {
        // With no operand the current text is kept. Otherwise the operand is read through its PDF
        // string form.
        if (cmd.getOperandCount() > 0) {
            this.text = ((PdfObject) cmd.getOperand(0).getObject()).toPdfString().getString();
        }
        super.fromCommand(cmd);
    }
}
