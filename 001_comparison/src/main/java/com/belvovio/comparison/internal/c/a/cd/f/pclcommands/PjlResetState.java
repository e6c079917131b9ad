package com.belvovio.comparison.internal.c.a.cd.f.pclcommands;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.c.a.cd.f.geometry7.BLevel;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;
import com.belvovio.comparison.internal.drawing.commands.RotateCommand;

/**
 * Outputs a reset and a rotation, then dispatches the byte just read.
 */
class PjlResetState extends ParserState {
    private int value;

    /**
     * Initializes a new instance of the PjlResetState class.
     *
     * @param context Parser context.
     * @param value   Byte just read.
     */
    PjlResetState(ParserContext context, int value) {
        super(context);
        this.value = value;
    }

    /**
     * Gets a value indicating whether the state is terminal.
     *
     * @return True if parsing should terminate.
     */
    @Override
    public boolean isTerminal() {
        return false;
    }

    /**
     * Parses input.
     *
     * @param reader Stream being read.
     */
    @Override
    public void parse(ByteReader reader) {
        // Queues a BLevel with "%-1B", then a RotateCommand with "RO180", in that order.
        BLevel level = new BLevel();
        level.setParameters("%-1B");
        getContext().addCommand(level);
        RotateCommand rotate = new RotateCommand();
        rotate.setParameters("RO180");
        getContext().addCommand(rotate);
        // The byte was already consumed, so it is passed on rather than read again.
        getContext().setState(new DispatchState(getContext(), value));
    }
}
