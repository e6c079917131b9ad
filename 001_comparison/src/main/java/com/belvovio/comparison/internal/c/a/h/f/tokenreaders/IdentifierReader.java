/*
 * Reads an identifier from the current stream position into a pooled CssStringBuilder and returns
 * it as a String. Name characters are copied as they are. A backslash that forms a valid escape is
 * consumed and handed to the code point reader, whose result is appended as one char. Reading
 * stops at the first character that is neither a name character nor the start of a valid escape,
 * so the result is empty when nothing matches.
 */
package com.belvovio.comparison.internal.c.a.h.f.tokenreaders;

import com.belvovio.comparison.internal.vendor.engine.markup.core.runtime.system.text.CssStringBuilder;
import com.belvovio.comparison.internal.vendor.engine.markup.core.chars.CssChars;
import com.belvovio.comparison.internal.vendor.engine.markup.core.tokenizer.TokenReader;
import com.belvovio.comparison.internal.c.a.h.f.xml.ObjectPool;
import com.belvovio.comparison.internal.c.a.h.f.xml.StringBuilderPools;
import com.belvovio.comparison.internal.vendor.engine.markup.core.parsing.ParseContext;
import com.belvovio.comparison.internal.parsing.tokens.CharStream;

public class IdentifierReader extends TokenReader<String> {

    public String readIdentifier(ParseContext parseContext) {

        final CharStream charStream = parseContext.getCharStream();
        // The builder comes from a pool lease, which the finally block disposes even when reading
        // throws.
        final ObjectPool.Lease lease = StringBuilderPools.getBuilderPool().lease();

        try {
            final CssStringBuilder value = (CssStringBuilder) lease.getValue();
            while (true) {
                int ch = charStream.peek();
                if (CssChars.isNameChar(ch)) {
                    ch = charStream.read();
                    value.appendChar((char) ch);
                    continue;
                }
                // The escape test uses peek for the backslash and lookAhead(2) for the character
                // after it; for "a\41 b" the code point reader consumes "41" and the following
                // space, giving "aAb".
                if (CssChars.isValidEscape(ch, charStream.lookAhead(2))) {
                    charStream.read();
                    // The backslash has already been consumed, so the code point reader starts at
                    // the first character of the escape body.
                    final Integer point = ParseContext.codePointReader.readCodePoint(parseContext);
                    value.appendChar((char) point.intValue());
                    continue;
                }
                break;
            }
            return value.toString();
        } finally {
            if (lease != null) {
                lease.dispose();
            }
        }
    }
}
