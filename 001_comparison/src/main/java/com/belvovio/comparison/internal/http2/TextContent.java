/*
 * Encodes a string into the byte content of its ByteArrayContent base and records the content type
 * with a charset under header id 12. A null encoding falls back to DEFAULT_ENCODING for both the
 * bytes and the charset name, so the two always agree. A null content type becomes text/plain.
 */
package com.belvovio.comparison.internal.http2;

import com.belvovio.comparison.internal.core.api.html.framework.checks.Guard;
import com.belvovio.comparison.internal.core.api.html.framework.platform.system.StringExtensions;
import com.belvovio.comparison.internal.core.api.html.framework.platform.system.text.EncodingHelper;

public class TextContent extends ByteArrayContent
{
    public TextContent(String content) {
        this(content, null, null);
    }

    public TextContent(String content, EncodingHelper encoding, String contentType) {
        super(encodeContent(content, encoding));

        String ct = contentType == null ? "text/plain" : contentType;
        // Value is "<type>; charset=<web name>", for example "text/plain; charset=" followed by the
        // encoding's web name.
        getHeaders().setByHttpRequestHeader(12,
                StringExtensions.format("{0}; charset={1}", new Object[]{ct, (encoding == null ? DEFAULT_ENCODING : encoding).getWebName()}));
    }

    /**
     * This method is static because it runs inside the super(...) call, before the instance
     * exists. Content is checked with Guard.notNull before it is encoded.
     */
    private static byte[] encodeContent(String content, EncodingHelper encoding) {
        Guard.notNull(content, "content");
        return (encoding == null ? DEFAULT_ENCODING : encoding).encode(content);
    }
}
