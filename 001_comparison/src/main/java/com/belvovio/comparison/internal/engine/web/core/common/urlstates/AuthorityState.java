/*
 * Collects authority text in the parser buffer until an '@' or a terminator appears. On '@' the
 * buffered text becomes user info. On end of input, '/', '?', '#' or, for special URLs, '\\', the
 * cursor is moved by the buffer length plus one, the buffer is cleared and PATH_OR_END_STATE is
 * chosen.
 */
package com.belvovio.comparison.internal.engine.web.core.common.urlstates;

import com.belvovio.comparison.internal.engine.web.core.common.compat.system.text.CssStringBuilder;
import com.belvovio.comparison.internal.engine.web.core.common.url.ParseState;
import com.belvovio.comparison.internal.engine.web.core.common.url.UrlParser;
import com.belvovio.comparison.internal.engine.web.core.common.urlmodel.CharCursor;
import com.belvovio.comparison.internal.engine.web.core.common.urlmodel.PercentEncoder;

public class AuthorityState extends ParseState {
    @Override
    public void process(UrlParser parser, CharCursor input) {
        if (input.current() == '@') {
            parser.reportError("Unexpected symbol during url parsing.");
            // A second '@' means the earlier one belonged to the user info, so "%40" is put in
            // front of the buffer.
            if (parser.hasAt()) {
                parser.prependString("%40");
            }
            parser.setHasAt(true);
            // The builder starts from the current username, so text from successive '@'s
            // accumulates. The first ':' seen while not yet in the password saves the username and
            // restarts the builder from the password.
            CssStringBuilder loginInfoBuilder = new CssStringBuilder(parser.getUrl().getUsername());
            CharCursor buffer = new CharCursor(parser.getBuffer());
            buffer.next();
            for (; !buffer.isEnd(); buffer.next()) {
                if (buffer.current() == ':' && !parser.inPassword()) {
                    parser.setInPassword(true);
                    parser.getUrl().setUsername(loginInfoBuilder.toString());
                    loginInfoBuilder = new CssStringBuilder(parser.getUrl().getPassword());
                } else {
                    // Each other character is percent-encoded with the userinfo predicate.
                    // Example: buffer "ab:cd" stores the encoded "ab" as the username and the
                    // encoded "cd" as the password.
                    loginInfoBuilder.append(new PercentEncoder().encode(buffer.current(), new PercentEncoder.CharPredicate() {
                        @Override
                        public boolean test(int c) {
                            return PercentEncoder.isUserinfoChar(c);
                        }
                    }));
                }
            }
            if (parser.inPassword()) {
                parser.getUrl().setPassword(loginInfoBuilder.toString());
            } else {
                parser.getUrl().setUsername(loginInfoBuilder.toString());
            }
            parser.clearBuffer();
        } else if (input.isEnd() || input.current() == '/' || input.current() == '?' || input.current() == '#' || (parser.getUrl().isSpecial() && input.current() == '\\')) {
            // An '@' with nothing after it, as in "user@/", leaves the buffer empty and fails the
            // whole parse.
            if (parser.hasAt() && parser.isBufferEmpty()) {
                parser.reportError("Unexpected symbol during url parsing.");
                parser.fail();
                return;
            }
            input.skip(parser.getBuffer().length() + 1);
            parser.clearBuffer();
            parser.setNextState(ParseState.PATH_OR_END_STATE);
        } else {
            parser.consume(input);
        }
    }
}
