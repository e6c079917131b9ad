package com.belvovio.comparison.internal.c.a.cd.f.pclcommands;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;

/**
 * Collects a control code.
 */
public class DispatchState extends ParserState {
    /**
     * Byte already read, or -1 at end of stream.
     */
    private int value;

    /**
     * Initializes a new instance of the DispatchState class.
     *
     * @param context Parser context.
     * @param value   Byte just read.
     */
    public DispatchState(ParserContext context, int value) {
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
        if (getContext() == null) {
            return;
        }

        // Bytes 8..15 are tested before ESC, '@' and Control-Z. A 0 byte ends parsing only inside
        // a PJL header; elsewhere it falls to binary data.
        if (value > 7 && value < 16) {
            // Some control charcter (CR, LF, FF)
            getContext().setState(new DelegateState(getContext(), new ControlCharState(getContext(), value)));
        } else if (value == 27) {
            // ESC
            getContext().setState(new DelegateState(getContext(), new NumericState(getContext())));
        } else if (value == 64) {
            // @ (PJL header)
            getContext().setState(new DelegateState(getContext(), new PjlHeaderState(getContext())));
        } else if (value == 26) {
            // Control Z
            getContext().setState(new DelegateState(getContext(), new PjlCommandState(getContext())));
        } else if (value == 0 && getContext().isInPjlHeader()) {
            // This terminates within header PJL block
            getContext().setState(new EndState(getContext(), false));
        } else if (CharClassifier.isLetter((char) value)) {
            if (!getContext().isPclMode()) {
                getContext().setState(new PjlResetState(getContext(), value));
            } else {
                getContext().setState(new DelegateState(getContext(), new TextCharState(getContext(), value)));
            }
        } else if (value == -1) {
            // End of stream sets the final-page flag only outside PCL mode.
            getContext().setState(new EndState(getContext(), !getContext().isPclMode()));
        } else if (value == ';' || value == ' ') {
            // Invalid
            int readByte = reader.readByte();
            getContext().setState(new DispatchState(getContext(), readByte));
        } else if (value >= '0' && value <= '9') {
            // Numeric so invalid
            int readByte = reader.readByte();
            getContext().setState(new DispatchState(getContext(), readByte));
        } else {
            // Binary data may be a better way of representing it
            getContext().setState(new BinaryDataState(getContext(), new byte[]{(byte) value}));
        }
    }
}
