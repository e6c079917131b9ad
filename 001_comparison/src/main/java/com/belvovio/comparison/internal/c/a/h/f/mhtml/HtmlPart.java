/*
 * Reads a MIME part as HTML text: the constructor replaces the inherited utf-8 default with any
 * parsed charset header, and getTextContent decodes the content bytes with that charset.
 */
package com.belvovio.comparison.internal.c.a.h.f.mhtml;

import com.belvovio.comparison.internal.core.engine.web.common.platform.system.text.EncodingHelper;

public class HtmlPart extends MimePart {
    public HtmlPart(byte[] partBytes) {
        super(partBytes);
        String[] tempRef_charset = new String[]{charset};
        resolveHeader("charset", tempRef_charset);
        charset = tempRef_charset[0];
    }

    public String getTextContent() {
        return EncodingHelper.getEncoding(charset).getString(content);
    }

}
