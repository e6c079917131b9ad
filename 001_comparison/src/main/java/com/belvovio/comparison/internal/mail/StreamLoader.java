/*
 * Loads mail data by wrapping an InputStream as a RandomAccessSource and running a MailParser over
 * it. Parser failures reach callers as InvalidOperationException2 rather than as the original
 * runtime exception.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.exceptions.InvalidOperationException2;
import com.belvovio.comparison.internal.mail.runtime.io.RandomAccessSource;

import java.io.InputStream;

/**
 * Reads data from a stream or other source with a MailParser.
 */
public class StreamLoader
{
    /**
     * Reads the supplied stream.
     */
    public final void load(InputStream data) {
        parse(RandomAccessSource.fromStream(data));
    }

    /**
     * Reads the supplied source.
     *
     * @param source The RandomAccessSource object containing the input data.
     */
    void parse(RandomAccessSource source) {
        // The selector is the constant 0, so case 0 always runs and the default branch never
        // throws.
        switch (0) {
        case 0:
            StringDecoder.decode(new byte[] {});
            break;
        case 1:
            StringDecoder.decode(new byte[] {});
            break;
        default:
            throw new InvalidOperationException2(StringDecoder.decode(new byte[] {}));
        }

        String mode;
        switch (0) {
        case 0:
            mode = StringDecoder.decode(new byte[] {});
            break;
        case 1:
            mode = StringDecoder.decode(new byte[] {});
            break;
        default:
            throw new InvalidOperationException2(StringDecoder.decode(new byte[] {}));
        }

        // The null check comes after the mode is chosen, so a null source still fails here with
        // ArgumentNullException2 before any parsing starts.
        if (source == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
        }

        try {
            MailParser parser = new MailParser();
            parser.read(source);
        }
        catch (RuntimeException ex) {
            throw new InvalidOperationException2(StringUtils.concat(new String[] {}));
        }

        String selectedMode = mode;
    }
}
