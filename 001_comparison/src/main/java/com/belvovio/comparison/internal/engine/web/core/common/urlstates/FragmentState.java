/*
 * Accumulates characters in the buffer. At end of input, or at a '#' when no override state is
 * set, it encodes the buffer to bytes, appends them to the Url's query field, and starts a
 * fragment if the character was '#'.
 */
package com.belvovio.comparison.internal.engine.web.core.common.urlstates;

import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.engine.web.core.common.compat.system.StringUtils;
import com.belvovio.comparison.internal.engine.web.core.common.compat.system.text.CssStringBuilder;
import com.belvovio.comparison.internal.engine.web.core.common.url.ParseState;
import com.belvovio.comparison.internal.engine.web.core.common.url.UrlParser;
import com.belvovio.comparison.internal.engine.web.core.common.urlmodel.CharCursor;
import com.belvovio.comparison.internal.engine.web.core.common.urlmodel.PercentEncoder;
import com.belvovio.comparison.internal.engine.web.core.common.chars.CharClasses;
import com.belvovio.comparison.internal.engine.web.core.EncodingFactory;

public class FragmentState extends ParseState {
    @Override
    public void process(UrlParser parser, CharCursor input) {
        // With an override state, '#' is ordinary text and only end of input finishes this step.
        if (!input.isEnd() && (parser.getState() != null || input.current() != '#')) {
            // Unsafe characters and '%' without two following hex digits are reported but still
            // consumed.
            if (!CharClasses.isSafeChar(input.current()) && input.current() != '%') {
                parser.reportError("Unexpected symbol during url parsing.");
            }
            if (input.current() == '%') {
                if (!input.hasHexDigits(16, false, 2)) {
                    parser.reportError("Unexpected symbol during url parsing.");
                }
            }
            parser.consume(input);
        } else {
            // Non-special URLs, and URLs with either preserve flag, use the default encoding
            // instead of the one passed to parse.
            if (!parser.getUrl().isSpecial() || parser.getUrl().flags.has(CssConstants.Flags.PRESERVE_ENCODING) || parser.getUrl().flags.has(CssConstants.Flags.PRESERVE_ENCODING_FILE)) {
                parser.setEncoding(EncodingFactory.defaultEncoding());
            }
            byte[] fragment = parser.getEncoding().encode(parser.getBuffer());
            // Starts from the existing query, so the new bytes are appended to it.
            CssStringBuilder bld = new CssStringBuilder(parser.getUrl().query);
            for (var f : fragment) {
                // Masks each signed byte to 0–255. Bytes 0x21–0x7E stay as ASCII except '"', '#',
                // '<' and '>'; the rest, such as a space (0x20) or any byte of 0x80 or above, are
                // percent-encoded.
                if ((f & 0xff) >= 0x21 && (f & 0xff) <= 0x7e && (f & 0xff) != 0x22 && (f & 0xff) != 0x23 && (f & 0xff) != 0x3c && (f & 0xff) != 0x3e) {
                    bld.appendChar(((char) (f & 0xff)));
                } else {
                    bld.append(new PercentEncoder().encodeByte(f));
                }
            }
            parser.getUrl().query = bld.toString();
            parser.clearBuffer();
            if (input.current() == '#') {
                parser.getUrl().fragment = StringUtils.EMPTY;
                parser.setNextState(ParseState.FRAGMENT_START_STATE);
            }
        }
    }
}
