/*
 * Chooses the first path step: a '/' goes to AUTHORITY_STATE, and anything else goes to PATH_STATE
 * with the cursor stepped back so PATH_STATE handles the same character.
 */
package com.belvovio.comparison.internal.engine.web.core.common.urlstates;

import com.belvovio.comparison.internal.engine.web.core.common.url.ParseState;
import com.belvovio.comparison.internal.engine.web.core.common.url.UrlParser;
import com.belvovio.comparison.internal.engine.web.core.common.urlmodel.CharCursor;

public class PathStartState extends ParseState {
    @Override
    public void process(UrlParser parser, CharCursor input) {
        if (input.current() == '/') {
            parser.setNextState(ParseState.AUTHORITY_STATE);
        } else {
            parser.setNextState(ParseState.PATH_STATE);
            input.back();
        }
    }
}
