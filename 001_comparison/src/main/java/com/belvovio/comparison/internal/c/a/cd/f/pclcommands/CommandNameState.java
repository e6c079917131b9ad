package com.belvovio.comparison.internal.c.a.cd.f.pclcommands;

import com.belvovio.comparison.internal.shaded.vendor.printing.engine.text.AsciiDecoder;
import com.belvovio.comparison.internal.shaded.vendor.printing.engine.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.shaded.vendor.printing.engine.arrays.ArrayConverter;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Collects a complex command name.
 */
class CommandNameState extends ParserState {
    private String prefix;
    /**
     * Names that are still a prefix of this keyword keep collecting one letter per state.
     */
    private final String keyword = "TopWisdom";

    /**
     * Initializes a new instance of the CommandNameState class.
     *
     * @param context Context.
     * @param prefix  Prefix before command.
     */
    CommandNameState(ParserContext context, String prefix) {
        super(context);

        this.prefix = prefix;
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
        int readByte = reader.readByte();
        // Only letters extend the name. Any other byte, including -1 cast to char, falls through
        // to the binary-data path.
        if (CharClassifier.isLetter((char) readByte)) {
            TextBuilder text = new TextBuilder();
            text.appendText(prefix);
            text.appendChar((char) readByte);

            // The lookup uses the upper-case form of the name, so mixed-case input matches the
            // same entry.
            Token token = getContext().rowReader.getNamedCommands().find(StringUtils.toUpper(text.toString()));
            if (token != null) {
                getContext().setState(new TokenState(getContext(), token));
                return;
            }

            // Incomplete sequence so far?
            if (StringUtils.areEqual(keyword, text.toString(), (short) 2)) {
                getContext().setState(new DispatchState(getContext(), reader.readByte()));
                return;
            } else if (StringUtils.startsWith(keyword, text.toString(), (short) 2)) {
                // A partial keyword continues with the longer prefix as the new state.
                getContext().setState(new CommandNameState(getContext(), text.toString()));
                return;
            }
        }
        // Something not acceptable, so convert to binary data
        ItemList items = new ItemList<Byte>(ArrayUtils.asList(ArrayUtils.box(AsciiDecoder.getInstance().getBytes(prefix))));
        items.addItem((byte) readByte);
        getContext().setState(new BinaryDataState(getContext(),ArrayConverter.toByteArray(items)));
    }
}
