/*
 * Holds the settings of one outgoing request: the target Url, lazily created headers, an optional
 * content body, a timeout and fields for credentials, a cookie container and pre-authentication.
 * The timeout goes through TimeSpan.Clone both when stored and when returned. Disposing releases
 * only the content, and only on the disposing path.
 */
package com.belvovio.comparison.internal.c.a.h.net;

import com.belvovio.comparison.internal.c.a.h.Url;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.GC;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net.CookieContainer;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net.ICredentials;
import com.belvovio.comparison.internal.c.a.tm.TimeSpan;

public class RequestMessage implements IDisposable {
    private HttpMethod method;
    private Url requestUri;
    private RequestHeaders headers;
    private Content content;
    private TimeSpan timeout = new TimeSpan();
    private ICredentials credentials;
    private CookieContainer cookieContainer;
    private boolean preAuthenticate;

    public RequestMessage(String address) {
        // Wraps the address in a Url and delegates, so both constructors end with the same default
        // timeout.
        this(new Url(address));
    }

    public RequestMessage(Url uri) {
        setRequestUri(uri);
        // Every constructor path reaches this line, so the field's new TimeSpan() initializer is
        // always replaced by 100 seconds.
        setTimeout(TimeSpan.fromSeconds(100.0).Clone());
    }

    public HttpMethod getMethod() {
        return method;
    }

    public Url getRequestUri() {
        return requestUri;
    }

    public void setRequestUri(Url value) {
        requestUri = value;
    }

    public RequestHeaders getHeaders() {
        // Headers are created on first access, so getHeaders never returns null even if nothing
        // was set.
        if (headers == null) {
            headers = new RequestHeaders();
        }
        return headers;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content value) {
        content = value;
    }

    public TimeSpan getTimeout() {
        return timeout.Clone();
    }

    public void setTimeout(TimeSpan value) {
        timeout = value.Clone();
    }

    public ICredentials getCredentials() {
        return credentials;
    }

    public CookieContainer getCookieContainer() {
        return cookieContainer;
    }

    public boolean getPreAuthenticate() {
        return preAuthenticate;
    }

    protected void dispose(boolean disposing) {
        if (disposing) {
            // A request without content has nothing to release; a dispose(false) call skips the
            // content entirely.
            if (getContent() != null)
                getContent().dispose();
        }
    }

    @Override
    public void dispose() {
        this.dispose(true);
        // The disposing pass runs first, then finalization is suppressed for this object.
        GC.suppressFinalize(this);
    }
}
