/*
 * Routes the current character to the path, query or fragment. Special URLs always go to
 * PATH_STATE. Other URLs go to the query on '?', to the fragment on '#', and to the path
 * otherwise.
 */
package com.belvovio.comparison.internal.engine.web.core.common.urlstates;

import com.belvovio.comparison.internal.engine.web.core.common.chars.CharClasses;
import com.belvovio.comparison.internal.engine.web.core.common.compat.system.StringUtils;
import com.belvovio.comparison.internal.engine.web.core.common.url.ParseState;
import com.belvovio.comparison.internal.engine.web.core.common.url.UrlParser;
import com.belvovio.comparison.internal.engine.web.core.common.urlmodel.CharCursor;

public class RelativeStartState extends ParseState {
    @Override
    public void process(UrlParser parser, CharCursor input) {
        if (parser.getUrl().isSpecial()) {
            if (input.current() == '\\') {
                parser.reportError("Unexpected symbol during url parsing.");
            }
            parser.setNextState(ParseState.PATH_STATE);
            // A leading '/' or '\\' is consumed here; any other character is stepped back so
            // PATH_STATE reads it.
            if (!CharClasses.isOneOf(input.current(), '/', '\\')) {
                input.back();
            }
        } else if (parser.getState() == null && input.current() == '?') {
            parser.getUrl().query = StringUtils.EMPTY;
            parser.setNextState(ParseState.FRAGMENT_STATE);
        } else if (parser.getState() == null && input.current() == '#') {
            parser.getUrl().fragment = StringUtils.EMPTY;
            parser.setNextState(ParseState.FRAGMENT_START_STATE);
        } else if (!input.isEnd()) {
            parser.setNextState(ParseState.PATH_STATE);
            if (input.current() != '/') {
                input.back();
            }
        }
    }
}
