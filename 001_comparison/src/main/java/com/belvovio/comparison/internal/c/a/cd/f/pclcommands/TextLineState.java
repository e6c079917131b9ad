package com.belvovio.comparison.internal.c.a.cd.f.pclcommands;

import com.belvovio.comparison.internal.shaded.vendor.printing.engine.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.c.a.cd.f.geometry7.BLevel;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;
import com.belvovio.comparison.internal.shaded.vendor.printing.engine.languages.LanguageInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.shaded.vendor.printing.engine.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;

/**
 * Collects a quoted text line command, with special handling for HPGL2 and PCLXL.
 */
class TextLineState extends ParserState {
    /**
     * Text before the opening quote. It is trimmed of spaces and tabs and then used as the lookup
     * key in the text reader.
     */
    private String prefix;
    private String initialText;

    /**
     * Initializes a new instance of the TextLineState class.
     *
     * @param context     Parser context.
     * @param prefix      Prefix before start quote.
     * @param initialText Text of command to date including start quote.
     */
    TextLineState(ParserContext context, String prefix, String initialText) {
        super(context);
        this.prefix = prefix;
        this.initialText = initialText;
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
        /*
        Escape%-12345X

        @PJL <command> <param> <nl>
        */

        TextBuilder line = new TextBuilder(initialText);
        // Reads up to and including the line end. Each byte is widened to a char on its own, so
        // bytes 0..255 map to the same code points.
        int readByte = reader.readByte();
        boolean found = false;
        while (readByte != -1) {
            line.appendChar((char) readByte);
            // A carriage return must be followed by a line feed, otherwise parsing ends. That LF
            // is consumed but not added to the line.
            if (readByte == 13) {
                found = true;
                if (reader.readByte() != 10) {
                    getContext().setState(new EndState(getContext(), true));
                    return;
                }
                break;
            } else if (readByte == 10) {
                found = true;
                break;
            }
            readByte = reader.readByte();
        }
        if (found) {
            char[] separators = {' ', '\t'};
            Token token = getContext().textReader.find(StringUtils.trim(prefix, separators));
            if (token != null) {
                // The command runs before the language check, so a language switch takes effect
                // only after its own line is executed.
                getContext().textReader.execute(token, line.toString(), reader);
                LanguageInfo languageInfo = TypeUtils.asType(token, LanguageInfo.class);
                if (languageInfo != null) {
                    // For HPGL2 a BLevel with parameters "%1B" is queued after the command itself.
                    if ("HPGL2".equals(languageInfo.getLanguage())) {
                        BLevel level = new BLevel();
                        level.setParameters("%1B");
                        getContext().addCommand(level);
                    } else if ("PCLXL".equals(languageInfo.getLanguage())) {
                        getContext().setState(new PassThroughState(getContext()));
                        return;
                    }
                }
            }
            // The byte after the line picks the next state. Code 3 takes one more byte for
            // PjlPaperState, as EscapeDispatchState does. Any other value, including -1, is
            // dispatched.
            int code = reader.readByte();
            if (code == 3) {
                int size = reader.readByte();
                getContext().setState(new PjlPaperState(getContext(), size));
            } else {
                getContext().setState(new DispatchState(getContext(), code));
            }
        } else {
            // The stream ended before any line end.
            getContext().setState(new EndState(getContext(), true));
        }
    }
}
