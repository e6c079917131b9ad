package com.belvovio.comparison.internal.c.a.cd.f.pclcommands;

import com.belvovio.comparison.internal.shaded.vendor.printing.engine.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.shaded.vendor.printing.engine.arrays.ArrayConverter;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Checks the bytes following a Control-Z for the expected PLW sequence.
 */
public class PjlCommandState extends ParserState {
    /**
     * Initializes a new instance of the PjlCommandState class.
     *
     * @param context Parser context.
     */
    PjlCommandState(ParserContext context) {
        super(context);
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
        TextBuilder text = new TextBuilder();
        // The bytes after Control-Z are compared with this. Fewer than three are collected if the
        // stream ends first.
        String expected = "PLW";
        int length = expected.length();
        int readByte = reader.readByte();
        // End of stream right after Control-Z ends parsing without the final-page flag.
        if (readByte == -1) {
            // Non-terminated PJL command
            getContext().setState(new EndState(getContext(), false));
            return;
        }
        // Get as many characters as possible
        while (readByte != -1 && length > 0) {
            length--;
            text.appendChar((char) readByte);

            readByte = reader.readByte();
        }
        // Is the command as expected?
        if (StringUtils.compare(expected, text.toString(), (short) 4) == 0) {
            // A matching sequence also ends without the final-page flag.
            getContext().setState(new EndState(getContext(), false));
        } else {
            // Otherwise treat the bytes as binary data
            ItemList items = new ItemList<Byte>();
            items.addItem((byte) 0x1A);
            // Each char came from a single byte, so casting it back to byte loses nothing.
            for (int index = 0; index < text.toString().length(); index++) {
                items.addItem((byte) text.toString().charAt(index));
            }
            if (readByte != -1) {
                items.addItem((byte) readByte);
            }
            getContext().setState(new BinaryDataState(getContext(), ArrayConverter.toByteArray(items)));
        }
    }
}
