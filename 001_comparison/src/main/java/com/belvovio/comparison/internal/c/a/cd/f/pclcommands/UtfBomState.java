package com.belvovio.comparison.internal.c.a.cd.f.pclcommands;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;
import com.belvovio.comparison.internal.shaded.vendor.printing.engine.arrays.ArrayConverter;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Looks for optional UTF BOM.
 */
class UtfBomState extends ParserState {
    /**
     * Initializes a new instance of the UtfBomState class.
     *
     * @param context Parser context.
     */
    UtfBomState(ParserContext context) {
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
        // Bytes expected after 0xEF, which EscapeDispatchState has already consumed.
        byte[] bom = new byte[] { (byte) 0xBB, (byte) 0xBF };
        boolean same = true;
        int length = bom.length;
        int readByte = reader.readByte();
        if (readByte == -1) {
            // Non-terminated UTF BOM sequence
            getContext().setState(new EndState(getContext(), false));
            return;
        }
        // Get as many characters as possible
        ItemList items = new ItemList<Byte>();
        // 0xEF is re-added so a sequence that is not a BOM is replayed in full.
        items.addItem((byte) 0xEF);
        while (readByte != -1 && length > 0) {
            items.addItem((byte)readByte);
            // bom holds signed bytes, so it is masked to 0..255. Without the mask, 0xBB would
            // compare as -69 and never match.
            if (readByte != (bom[bom.length - length] & 0xFF))
            {
                // A mismatch still reads the remaining expected byte, as the original comment
                // explains.
                same = false;
                // Cannot just exit from here because we need to consume all of
                // the command!
            }
            length--;
            // Reading only while length > 0 stops after the two BOM bytes, so the byte after the
            // BOM stays unread.
            if (length > 0)
                readByte = reader.readByte();
        }
        // Is the command as expected?
        if (same) {
            // After a BOM, the next byte is classified afresh, so 0, 3 or 7 after it gets its
            // special handling.
            getContext().setState(new EscapeDispatchState(getContext()));
        } else {
            // Otherwise treat the bytes as binary data
            getContext().setState(new BinaryDataState(getContext(), ArrayConverter.toByteArray(items)));
        }
    }
}
