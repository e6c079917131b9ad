/*
 * Builds a request whose body is supplied inline, from either a stream or a string, instead of
 * being fetched from a URI. Both constructors store the given content type on the body's headers
 * under header id 15. On dispose, only a TextContent body is disposed; a StreamHttpContent body is
 * not disposed here.
 */
package com.belvovio.comparison.internal.http2;

import com.belvovio.comparison.internal.core.api.html.framework.platform.helpers.TypeUtils;
import com.belvovio.comparison.internal.core.api.html.framework.platform.system.io.Stream;

public class InlineRequest extends HttpRequest
{
    public InlineRequest(Stream stream, String contentType) {
        super("about:stream");
        setBody(new StreamHttpContent(stream));
        // This must follow setBody, because the header goes on the body's own header collection
        // and getBody() is only set after that call.
        getBody().getHeaders().setByHttpRequestHeader(15, contentType);
    }

    public InlineRequest(String content, String contentType) {
        super("about:string");
        setBody(new TextContent(content));
        getBody().getHeaders().setByHttpRequestHeader(15, contentType);
    }

    @Override
    protected void dispose(boolean disposing) {
        if (disposing) {
            if (TypeUtils.isInstanceOf(getBody(), TextContent.class)) {
                getBody().dispose();
            }
        }

    }
}
