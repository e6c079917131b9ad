/*
 * Content built from a string: the text is encoded with the given encoding, or
 * DEFAULT_STRING_ENCODING when none is given, and the bytes are handed to ByteArrayContent. A
 * Content-Type header then combines the media type with the encoding's web name.
 */
package com.belvovio.comparison.internal.c.a.h.net;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.Encoding;
import com.belvovio.comparison.internal.c.a.h.internal.validation.ArgumentValidator;

public class StringContent extends ByteArrayContent {
    public StringContent(String content) {
        this(content, null, null);
    }

    public StringContent(String content, Encoding encoding, String mediaType) {
        // The bytes come from a static helper because the super call must come first; a null
        // string is rejected there before any header is set.
        super(getContentByteArray(content, encoding));

        // With no media type, new StringContent("hi") gets "text/plain; charset=" followed by
        // DEFAULT_STRING_ENCODING's web name.
        String mediaTypeOrDefault = mediaType;
        if (mediaTypeOrDefault == null) {
            mediaTypeOrDefault = "text/plain";
        }

        // 12 is the Content-Type request header
        getHeaders().setByHttpRequestHeader(
                12,
                StringExtensions.format("{0}; charset={1}", mediaTypeOrDefault,
                        encoding == null ? DEFAULT_STRING_ENCODING.getWebName() : encoding.getWebName()));
    }

    private static byte[] getContentByteArray(String content, Encoding encoding) {
        ArgumentValidator.checkNotNull(content, "content");
        // Falls back to the same default encoding that the constructor names in the header, so the
        // charset matches the bytes.
        if (encoding == null) {
            encoding = DEFAULT_STRING_ENCODING;
        }

        return encoding.getBytes(content);
    }
}
