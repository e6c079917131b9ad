/*
 * Decides what follows a relative URL's first character. For special URLs, '/' or '\\' goes to
 * SPECIAL_AUTHORITY_IGNORE_SLASHES_STATE. For other URLs, '/' goes to AUTHORITY_STATE. Any other
 * character starts a path.
 */
package com.belvovio.comparison.internal.engine.web.core.common.urlstates;

import com.belvovio.comparison.internal.engine.web.core.common.url.ParseState;
import com.belvovio.comparison.internal.engine.web.core.common.url.UrlParser;
import com.belvovio.comparison.internal.engine.web.core.common.urlmodel.CharCursor;
import com.belvovio.comparison.internal.engine.web.core.common.chars.CharClasses;

public class RelativeSlashState extends ParseState {
    @Override
    public void process(UrlParser parser, CharCursor input) {
        if (parser.getUrl().isSpecial() && CharClasses.isOneOf(input.current(), '/', '\\')) {
            if (input.current() == '\\') {
                parser.reportError("Unexpected symbol during url parsing.");
            }
            parser.setNextState(ParseState.SPECIAL_AUTHORITY_IGNORE_SLASHES_STATE);
        } else if (input.current() == '/') {
            parser.setNextState(ParseState.AUTHORITY_STATE);
        } else {
            // Path-only case: user info, host and port are copied from the base URL, which must be
            // non-null here, and the character is stepped back for PATH_STATE.
            parser.getUrl().setUsername(parser.getBaseUrl().getUsername());
            parser.getUrl().setPassword(parser.getBaseUrl().getPassword());
            parser.getUrl().host = parser.getBaseUrl().host;
            parser.getUrl().port = parser.getBaseUrl().port;
            parser.setNextState(ParseState.PATH_STATE);
            input.back();
        }
    }
}
