/*
 * Wraps the Content-Type entry of a shared header collection and exposes the charset and media
 * type parsed from its raw value.
 */
package com.belvovio.comparison.internal.net.request.header;

import com.belvovio.comparison.internal.core.api.html.MimeType;
import com.belvovio.comparison.internal.core.api.html.framework.mime.ContentTypeParser;
import com.belvovio.comparison.internal.core.api.html.framework.platform.system.StringExtensions;
import com.belvovio.comparison.internal.core.api.html.framework.platform.system.collections.specialized.NameValueCollection;
import com.belvovio.comparison.internal.core.api.html.framework.platform.system.text.EncodingHelper;

public class ContentTypeHeader extends HttpHeader
{
    public ContentTypeHeader(NameValueCollection headers) {
        super("Content-Type", headers);
    }

    /**
     * Returns the charset's web name, or null when ContentTypeParser finds no charset in the
     * value.
     */
    public String getCharSet() {
        EncodingHelper encoding = ContentTypeParser.parseCharset(getValue());
        return encoding == null ? null : encoding.getWebName();
    }

    public MimeType getMediaType() {
        return getValue() == null ? null : MimeType.parse(getValue());
    }

    public void setMediaType(MimeType value) {
        // The charset is read before setValue overwrites the value, so it is carried over. For
        // example, "text/html; charset=utf-8" set to text/plain becomes "text/plain;
        // charset=utf-8". An empty charset name is treated like no charset.
        String charset = getCharSet();
        if (charset == null || charset.length() == 0) {
            setValue(StringExtensions.format("{0}", new Object[]{value}));
        } else {
            setValue(StringExtensions.format("{0}; charset={1}", value, charset));
        }
    }
}
