/*
 * Reads decimal digits into the buffer and, at a terminator, stores them as the Url port. Without
 * an override state, any non-digit other than end of input, '/', '?', '#' or a special '\\' fails
 * the parse. With an override state, any non-digit ends the port, and the parse stops once the
 * port is stored.
 */
package com.belvovio.comparison.internal.engine.web.core.common.urlstates;

import com.belvovio.comparison.internal.engine.web.core.common.compat.system.NumberParser;
import com.belvovio.comparison.internal.engine.web.core.common.url.ParseState;
import com.belvovio.comparison.internal.engine.web.core.common.url.UrlParser;
import com.belvovio.comparison.internal.engine.web.core.common.urlmodel.CharCursor;
import com.belvovio.comparison.internal.engine.web.core.common.chars.CharClasses;
import com.belvovio.comparison.internal.dom.CssConstants;

public class PortState extends ParseState {
    @Override
    public void process(UrlParser parser, CharCursor input) {
        if (CharClasses.isDigit(input.current())) {
            parser.consume(input);
        } else if ((!input.isEnd() && !CharClasses.isOneOf(input.current(), '/', '?', '#')) && (!parser.getUrl().isSpecial() || input.current() != '\\') && parser.getState() == null) {
            parser.reportError("Unexpected symbol during url parsing.");
            parser.fail();
        } else {
            if (!parser.isBufferEmpty()) {
                // Example: "8080" parses to 8080, while "70000" exceeds 0xFFFF (65535) and fails.
                int port = NumberParser.parseInt(parser.getBuffer(), 10);
                if (port > 0xffff) {
                    parser.reportError("Unexpected symbol during url parsing.");
                    parser.fail();
                    return;
                }
                // A port that isDefaultPort matches for the URL's flags is stored as null.
                if (CssConstants.Flags.isDefaultPort(parser.getUrl().flags, port)) {
                    parser.getUrl().port = null;
                } else {
                    parser.getUrl().port = new Integer(port);
                }
                parser.clearBuffer();
            }
            if (parser.getState() != null) {
                parser.stop();
                return;
            }
            // The terminator is stepped back so that RELATIVE_START_STATE processes it.
            parser.setNextState(ParseState.RELATIVE_START_STATE);
            input.back();
        }
    }
}
