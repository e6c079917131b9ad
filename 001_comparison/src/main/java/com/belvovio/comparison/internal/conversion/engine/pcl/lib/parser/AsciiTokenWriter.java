package com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser;

import com.belvovio.comparison.internal.c.a.cd.f.CadFormat.AsciiDecoder;
import com.belvovio.comparison.internal.c.a.cd.f.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.exceptions.parsing.ParseFailure;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.concurrency.ThreadInterruptedError;

/**
 * Drains the callback queue, writing each token's text as ASCII bytes to the stream.
 */
public class AsciiTokenWriter extends ParserSupport {

    @Override
    public void finish() {
        try {
            ByteReader out = new ByteReader(this.stream);
            // Every token, the first included, is checked for the end before it is written. Writing
            // stops at the first token whose isEnd() is true, and that token is not written.
            Token token = owner.getCallbacks().poll();

            while (!token.isEnd()) {
                byte[] b = AsciiDecoder.getInstance().encode(token.toString());
                out.write(b, 0, b.length);
                token = owner.getCallbacks().poll();
            }
        } catch (ThreadInterruptedError ignored) {
        } catch (ParseFailure e) {
            // Parse failures are rethrown with their cause kept, while an interruption just ends
            // writing.
            throw new ParseException2(e.getMessage(), e);
        }
    }
}
