/*
 * Parser state that collects the text after a label command. Bytes are appended to the label's
 * existing text until the context's current terminator character appears. The row reader's parser
 * then processes the text with that terminator attached, and the byte after the terminator starts
 * a new DispatchState. End of stream before the terminator ends parsing.
 */
package com.belvovio.comparison.internal.c.a.cd.f.states;

import com.belvovio.comparison.internal.c.a.cd.f.CadFormat.TextBuilder;
import com.belvovio.comparison.internal.drawing.commands.Label;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;

/**
 * Represents a label argument handler.
 */
class LabelArgState extends ParserState {

    private Label label;

    LabelArgState(ParserContext context, Label label) {
        super(context);
        this.label = label;
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    @Override
    public void parse(ByteReader reader) {
        TextBuilder sb = new TextBuilder(label.getText());

        // Read one byte at a time until the label text has been collected.
        int b = reader.readByte();
        boolean finished = false;
        while (b != -1) {
            // The terminator char comes from the shared context, so a preceding TerminatorArgState
            // changes where later labels stop; the terminator itself is not appended.
            if (b == getContext().getLabelTerminator().getTerminatorChar()) {
                finished = true;
                break;
            }
            sb.append((char) b);
            b = reader.readByte();
        }

        // Process the text.
        if (!finished) {
            this.getContext().transitionTo(new EndState(this.getContext(), true));
            return;
        }

        if (label == null) {
            this.getContext().transitionTo(new EndState(this.getContext(), true));
            return;
        }

        // Records on the label which terminator was in force when its text was read.
        this.label.setTerminator(this.getContext().getLabelTerminator());
        this.getContext().rowReader.getParser().processCommand(this.label, sb.toString(), reader);

        // Transition to the main dispatch state.
        b = reader.readByte();
        this.getContext().transitionTo(new DispatchState(this.getContext(), b));
    }
}
