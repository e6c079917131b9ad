/*
 * Handles a document's response once loading completes. A failed response dispatches
 * DocumentLoadErrorEvent and throws only when bit 0x1 of the source's lt() flags is set. A
 * successful one records the content type and cookies, sets the location, and installs services on
 * the browsing context. It then copies the response body into a stream, creates the parser, and
 * queues Document$lf$1$1 to parse, with Document$lf$1$2 as its error handler. Single-element
 * arrays share the response and the stream with that task.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom;

import com.belvovio.comparison.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.comparison.internal.c.a.pd.internal.html.Url;
import com.belvovio.comparison.internal.c.a.h.dom.events.DocumentLoadErrorEvent;
import com.belvovio.comparison.internal.c.a.pd.internal.html.net.RequestMessage;
import com.belvovio.comparison.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.comparison.internal.c.a.h.services.IUserAgentService;
import com.belvovio.comparison.internal.c.a.pd.internal.html.window.Location;
import com.belvovio.comparison.internal.c.a.pd.internal.l29v.l0n;
import com.belvovio.comparison.internal.c.a.pd.internal.l39y.l1h;
import com.belvovio.comparison.internal.c.a.pd.internal.l39y.l1u;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l10l;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l5f;

class Document$lf$1 extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.lf {
    final Document document;
    final Document.lt source;

    Document$lf$1(final Document document, final Document.lt source) {
        this.document = document;
        this.source = source;
    }

    @Override
    public void lI(final Object param) {
        final com.belvovio.comparison.internal.c.a.pd.internal.html.lj browsingContext = this.document.getBrowsingContext();
        // Wrapped in a one-element array so Document$lf$1$1 can read the same response later.
        final ResponseMessage[] array = { this.source.lb().lj() };
        final RequestMessage requestMessage = this.source.lb().lf();
        if (!this.source.lb().lj().isSuccess()) {
            this.document.dispatchEvent(new DocumentLoadErrorEvent(requestMessage.getRequestUri().getHref()));
            // With this bit clear, a failed load ends after the event, with no location or parser
            // set.
            if ((this.source.lb().lt() & 0x1) == 0x1) {
                throw com.belvovio.comparison.internal.c.a.pd.internal.l34y.lI.lf(l10l.lI("'{0}' could not be found.", new Object[] {requestMessage.getRequestUri().getHref()}));
            }
        }
        else {
            final com.belvovio.comparison.internal.c.a.pd.internal.l51if.lc config = (com.belvovio.comparison.internal.c.a.pd.internal.l51if.lc) browsingContext.getService(IUserAgentService.class);
            // Must be set before the parser is created below, because the parser is chosen by
            // MimeType.to_String(contentType).
            this.document.contentType = array[0].getHeaders().getContentType().getMediaType();
            if (array[0].getCookies() != null) {
                this.document.getCookies().lI(array[0].getCookies());
            }
            // Run the registered hook, if any, and release what it returns.
            final l5f disposable = (l5f) ((l1u) l0n.lI("Func3<Document,Boolean, IDisposable>")).lI(this.document, Boolean.valueOf(true));
            if (disposable != null) {
                disposable.dispose();
            }
            // The location comes from header 15 of the request content when that header exists;
            // otherwise it is the request URI.
            if (requestMessage.getContent() != null && requestMessage.getContent().getHeaders().getByHttpRequestHeader(15) != null) {
                this.document.setLocation(new Location(new Url(requestMessage.getContent().getHeaders().getByHttpRequestHeader(15))));
            }
            else {
                this.document.setLocation(new Location(requestMessage.getRequestUri()));
            }
            // The lc service result is applied only when bit 0x80 of the context's security flags
            // is clear.
            if ((this.document.context.getSecurity() & 0x80) != 0x80) {
                browsingContext.lI(browsingContext.getService(com.belvovio.comparison.internal.c.a.pd.internal.html.services.lc.class).lI(this.document.context));
            }
            // Later sources override earlier ones: the l10l.lI default, then the configured
            // language if config.lf() is true, then a non-empty Content-Language header. For
            // example, with a configured "en" and a header "fr", the result is "fr".
            String language = l10l.lI;
            if (config.lf()) {
                language = config.getLanguage();
            }
            if (!l10l.lf(array[0].getHeaders().get_Item("Content-Language"))) {
                language = array[0].getHeaders().get_Item("Content-Language");
            }
            browsingContext.lI(browsingContext.getService(com.belvovio.comparison.internal.c.a.pd.internal.html.services.lj.class).lI(this.document, new com.belvovio.comparison.internal.c.a.pd.internal.l32k.lj(browsingContext, language, config.getCSSEngineMode())));
            if (browsingContext.getService(IUserAgentService.class).getUserStyleSheet() != null) {
                browsingContext.lb().lj(browsingContext.getService(IUserAgentService.class).getUserStyleSheet());
            }
            // An array, so the task can replace streams[0] and keep the replacement visible to
            // this method.
            final com.belvovio.comparison.internal.c.a.pd.internal.l40u.lf[] streams = { this.document.context.getService(com.belvovio.comparison.internal.c.a.pd.internal.html.services.lk.class).lf() };
            // The body is copied in before the hook below receives streams[0].lf().
            streams[0].lI(array[0].getContent().readAsStream());
            final l5f disposable2 = (l5f) ((l1h) l0n.lI("Func5<Document, BrowsingContext, Stream, Boolean, IDisposable>.System.Int16")).lI(this.document, this.document.getBrowsingContext(), streams[0].lf(), Boolean.valueOf(true));
            if (disposable2 != null) {
                disposable2.dispose();
            }
            this.document.lsParser = (com.belvovio.comparison.internal.c.a.pd.internal.l40u.ly) this.document.context.getService(com.belvovio.comparison.internal.c.a.pd.internal.html.services.lk.class).lI(this.document.context, 1, MimeType.to_String(this.document.contentType));
            // The task only captures streams and array here, and the parser assigned above must
            // exist by the time it runs.
            final com.belvovio.comparison.internal.c.a.pd.internal.l35l.lt task = browsingContext.lk().lI(new Document$lf$1$1(this, streams, array));
            // The error handler is attached before the task is queued on the next line.
            com.belvovio.comparison.internal.c.a.pd.internal.l35v.lI.lf(task, new Document$lf$1$2(this));
            browsingContext.lk().lI(task, 4);
        }
    }
}
