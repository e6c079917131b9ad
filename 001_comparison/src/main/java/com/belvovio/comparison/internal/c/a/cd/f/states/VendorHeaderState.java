/*
 * Parser state that checks the start of the stream for a vendor header. It reads as many bytes as
 * the expected header string has and compares them with it; a match moves on to the escape start
 * state. A mismatch replays byte 7 and the bytes read to BinaryDataState, and an empty stream ends
 * parsing.
 */
package com.belvovio.comparison.internal.c.a.cd.f.states;

import com.belvovio.comparison.internal.c.a.cd.f.CadFormat.TextBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.arrays.ArrayConverter;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Represents a vendor header state handler.
 */
class VendorHeaderState extends ParserState {

    VendorHeaderState(ParserContext context) {
        super(context);
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    @Override
    public void parse(ByteReader reader) {
        TextBuilder header = new TextBuilder();
        // The length of this string, 9, sets how many bytes are read.
        String id = "Mutoh_PM;";
        int remaining = id.length();

        // Read first character.
        int b = reader.readByte();
        if (b == -1) {
            // Unlike the other ends shown in these states, this one passes false.
            this.getContext().transitionTo(new EndState(this.getContext(), false));
            return;
        }

        // Read header text into a string.
        while (b != -1 && remaining > 0) {
            remaining--;
            header.append((char) b);
            // The next byte is read only while more remain, so no byte past the header is
            // consumed; if -1 arrives early, the loop stops with a shorter header.
            if (remaining > 0) {
                b = reader.readByte();
            }
        }

        // If the header string matches, transition to the escape start state.
        // Otherwise, transition to the binary data state.
        if (StringUtils.compareLimited(id, header.toString(), (short) 4)
                == 0){
            // A zero result from compareLimited with a limit of 4 counts as a match.
            this.getContext().transitionTo(new EscapeStartState(this.getContext()));
        } else {
            // On a mismatch the bytes already read are kept: for a header read as "ABC" the array
            // is {7, 'A', 'B', 'C'}.
            ItemList<Byte> ctrlG = new ItemList<>();
            ctrlG.addItem((byte) 7);

            for (int i = 0; i < header.toString().length(); ++i) {
                ctrlG.addItem((byte) header.toString().charAt(i));
            }
            this.getContext().transitionTo(
                    new BinaryDataState(this.getContext(), ArrayConverter.toByteArray(ctrlG)));
        }
    }
}
