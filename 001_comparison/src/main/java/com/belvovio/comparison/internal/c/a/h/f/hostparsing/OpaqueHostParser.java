package com.belvovio.comparison.internal.c.a.h.f.hostparsing;

import com.belvovio.comparison.internal.core.common.web.url.system.lang.text.TextBuilder;
import com.belvovio.comparison.internal.core.common.web.url.chars.CharClassifier;
import com.belvovio.comparison.internal.core.common.web.url.host.Host;
import com.belvovio.comparison.internal.core.common.web.url.host.NamedHost;
import com.belvovio.comparison.internal.core.common.web.url.parsing.CharCursor;
import com.belvovio.comparison.internal.core.common.web.url.parsing.PercentEncoder;
import com.belvovio.comparison.internal.core.common.web.url.parsing.StateList;
import com.belvovio.comparison.internal.core.common.web.url.parsing.StringBuilderBase;

/**
 * Non-special host parser.
 */
public class OpaqueHostParser extends StringBuilderBase {

    /**
     * Parses an opaque host from the specified string.
     *
     * @param input The string.
     * @return An opaque host.
     */
    public StateList<Host> parseOpaqueHost(String input)
    {
        CharCursor charCursor = new CharCursor(input);
        // The cursor starts before the first character; one advance puts it on the first one.
        charCursor.advance();
        
        while (!charCursor.isAtEnd()) {
            // If c is a forbidden host code point, then validation error, return failure.
            if (CharClassifier.isForbiddenHostCodePoint(charCursor.current()) && charCursor.current() != '%') {
                reportError("Found forbidden host code point during host parsing");
                return new StateList<Host>();
            }

            charCursor.advance();
        }
        
        TextBuilder builder = new TextBuilder();

        // Rewind to the start of the input.
        charCursor.reset();
        charCursor.advance();

        // UTF-8 percent encode c using the C0 control percent-encode set,
        // and append the result to output.
        while (!charCursor.isAtEnd()) {
            // Only C0 controls are percent-encoded; every other character is appended as the
            // encoder returns it.
            builder.append(new PercentEncoder().encode(charCursor.current(), new PercentEncoder.CodePointPredicate() {
                // C0 control percent-encode set.
                @Override
                public boolean matches(int codePoint)
                {
                    return PercentEncoder.isC0Control(codePoint);
                }
            }));

            charCursor.advance();
        }

        // Return output.
        return new StateList<Host>(new NamedHost(builder.toString(), 3));

    }
}
