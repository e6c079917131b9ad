/*
 * View over the Content-Type entry of a NameValueCollection. getCharSet asks EncodingHelper for an
 * encoding based on the whole header value and returns its web name, or null. setMediaType
 * rewrites the value but keeps the current charset, so media type application/json with charset
 * utf-8 becomes "application/json; charset=utf-8".
 */
package com.belvovio.comparison.internal.c.a.h.net.headers;

import com.belvovio.comparison.internal.c.a.h.MimeType;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Specialized.NameValueCollection;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.Encoding;
import com.belvovio.comparison.internal.c.a.h.internal.encoding.EncodingHelper;

public class ContentTypeHeaderValue extends NameValueHeaderValue {
    public ContentTypeHeaderValue(NameValueCollection collection) {
        super("Content-Type", collection);
    }

    public String getCharSet() {
        Encoding encoding = EncodingHelper.getEncoding(getValue());
        if (encoding != null)
            return encoding.getWebName();
        return null;
    }

    public MimeType getMediaType() {
        // A missing header gives a null media type instead of a parse attempt.
        return getValue() == null ? null : MimeType.to_MimeType(getValue());
    }

    public void setMediaType(MimeType value) {
        // The charset must be read before setValue, because setValue replaces the whole string,
        // charset included.
        String charSet = getCharSet();

        if (!StringExtensions.isNullOrEmpty(charSet)) {
            setValue(StringExtensions.format("{0}; charset={1}", value, charSet));
        } else {
            setValue(StringExtensions.format("{0}", value));
        }
    }
}
