package com.belvovio.comparison.internal.c.a.cd.f.pclcommands;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;

/**
 * A state where binary data is being imported and should be processed.
 * This is determine as much by when not to be in this state as by when to be here.
 */
public class BinaryDataState extends ParserState {
    /**
     * Initializes a new instance of the BinaryDataState class.
     *
     * @param context           Context.
     * @param imageCommandBytes Command bytes preceeding binary data.
     */
    BinaryDataState(ParserContext context, byte[] imageCommandBytes) {
        super(context);

        // Replays bytes already consumed while deciding this was binary data, with a null reader.
        // Masking gives 0..255, so byte -1 is passed as 255.
        if (imageCommandBytes != null) {
            for (byte value : imageCommandBytes) {
                getContext().imageReader.processByte(value & 0xFF , null);
            }
        }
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
        // When image data is not allowed, parsing ends before any byte is read.
        if (!getContext().isImageDataAllowed()) {
            getContext().setState(new EndState(getContext(), true));
            return;
        }

        int readByte;
        do {
            readByte = reader.readByte();
            // Bytes 8..15, ESC and '@' leave binary mode and are dispatched without reaching the
            // image reader.
            if (readByte > 7 && readByte < 16 || readByte == 0x1B || readByte == 0x40) {
                // This byte needs categorizing (ESC is Escape and @ is PJL+)
                getContext().setState(new DispatchState(getContext(), readByte));
                return;
            } else if (readByte == -1) {
                getContext().setState(new EndState(getContext(), true));
                return;
            }
        } while (getContext().imageReader.processByte(readByte, reader));
        getContext().setState(new EndState(getContext(), true));
    }
}
