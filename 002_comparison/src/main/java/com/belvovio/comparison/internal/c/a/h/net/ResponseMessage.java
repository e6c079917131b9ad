/*
 * Holds one received response: its status code, lazily created headers, content, cookies and the
 * request it answers. Disposing releases only the content, not the linked request.
 */
package com.belvovio.comparison.internal.c.a.h.net;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.GC;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net.CookieCollection;

public class ResponseMessage implements IDisposable {
    private ResponseHeaders headers;
    private Content content;
    private CookieCollection cookies;
    private RequestMessage request;
    private int statusCode;

    public ResponseMessage(int status) {
        setStatusCode(status);
    }

    public ResponseHeaders getHeaders() {
        // Lazy creation means getHeaders never returns null, even for a response built only from a
        // status code.
        if (headers == null) {
            headers = new ResponseHeaders();
        }
        return headers;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content value) {
        content = value;
    }

    public CookieCollection getCookies() {
        return cookies;
    }

    public void setCookies(CookieCollection value) {
        cookies = value;
    }

    public RequestMessage getRequest() {
        return request;
    }

    public void setRequest(RequestMessage value) {
        request = value;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int value) {
        statusCode = value;
    }

    public boolean isSuccess() {
        // Only codes 200 through 299 count as success; for example, 204 gives true and both 199
        // and 301 give false.
        return getStatusCode() >= 200 && getStatusCode() < 300;
    }

    protected void dispose(boolean disposing) {
        // Only the content is disposed; cookies and the linked request are left to their owners.
        if (disposing) {
            if (getContent() != null)
                getContent().dispose();
        }
    }

    @Override
    public void dispose() {
        this.dispose(true);
        GC.suppressFinalize(this);
    }
}
