package com.belvovio.comparison.internal.c.a.cd.f.pclcommands;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.c.a.cd.f.geometry7.BLevel;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;
import com.belvovio.comparison.internal.shaded.vendor.printing.engine.drawing.PointsCommand;

/**
 * Outputs a reset and a paper size, then dispatches the byte just read.
 */
class PjlPaperState extends ParserState {
    private int value;

    /**
     * Initializes a new instance of the PjlPaperState class.
     *
     * @param context Parser context.
     * @param value   Byte just read.
     */
    PjlPaperState(ParserContext context, int value) {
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
        // Queues a BLevel with "%-1B", then a PointsCommand with "PS9600,7100", in that order.
        BLevel level = new BLevel();
        level.setParameters("%-1B");
        getContext().addCommand(level);
        PointsCommand points = new PointsCommand();
        points.setParameters("PS9600,7100");
        getContext().addCommand(points);
        // value is the byte read after code 3, dispatched as the next byte.
        getContext().setState(new DispatchState(getContext(), value));
    }
}
