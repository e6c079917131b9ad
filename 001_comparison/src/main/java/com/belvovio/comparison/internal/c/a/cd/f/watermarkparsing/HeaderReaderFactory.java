/*
 * Maps a parsed version number to a header reader. Version 1 yields HeaderReaderV1 and every other
 * value throws, so forVersion never returns null.
 */
package com.belvovio.comparison.internal.c.a.cd.f.watermarkparsing;

import com.belvovio.comparison.internal.c.a.cd.f.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.watermarktransfer.HeaderReader;

final class HeaderReaderFactory {
    public static HeaderReader forVersion(short n) {
        HeaderReader result = null;
        switch (n) {
        case 1:
            result = new HeaderReaderV1();
            break;
        default:
            throw new ParseException2("Unknown version to create watermark header reader.");
        }

        return result;
    }
}
