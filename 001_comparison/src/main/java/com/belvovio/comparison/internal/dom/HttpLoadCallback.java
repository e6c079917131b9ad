/*
 * Runs when an HTTP load for a document completes and prepares the document for parsing. A failed
 * response records a FileError, then either throws or returns depending on a request flag. A
 * successful response supplies the charset, cookies, base hyperlink and language; the engine
 * settings supply the loader, parser configuration and user style sheet. The response body stream
 * is attached to a text source writer and handed to an invoker looked up in ContextStore, and a
 * new LineWriter is stored as the document's xpathProcessor. Last, a task running
 * ResolveEncodingCallback is scheduled on the engine's event loop with LoadFailureCallback
 * subscribed to its errors, so encoding resolution and parsing happen after invoke returns.
 */
package com.belvovio.comparison.internal.dom;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.common.engine.html.LoadOptions2;
import com.belvovio.comparison.internal.html.ResourceKey;
import com.belvovio.comparison.internal.c.a.h.c.dispatch.FileError;
import com.belvovio.comparison.internal.http2.HttpRequest;
import com.belvovio.comparison.internal.http2.HttpResponse;
import com.belvovio.comparison.internal.common.engine.html.jsmap.ContextFactory;
import com.belvovio.comparison.internal.jsmap.NodeService;
import com.belvovio.comparison.internal.jsmap.ResourceProvider;
import com.belvovio.comparison.internal.common.engine.html.jsmap.StyleSettings;
import com.belvovio.comparison.internal.links.HyperlinkEntry;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssParserContext;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.common.engine.html.runtime.delegates.MethodInvoker5;
import com.belvovio.comparison.internal.common.engine.html.runtime.errors.ErrorFactory;
import com.belvovio.comparison.internal.core.engine.html.support.writers.LineWriter;
import com.belvovio.comparison.internal.core.engine.html.support.writers.TextStreamWriter;
import com.belvovio.comparison.internal.common.engine.html.runtime.lang.system.ButtonRecordData;
import com.belvovio.comparison.internal.common.engine.html.runtime.lang.system.Disposable;
import com.belvovio.comparison.internal.common.engine.html.runtime.lang.system.StringUtils;
import com.belvovio.comparison.internal.common.engine.html.runtime.rendering.RenderingSettings;
import com.belvovio.comparison.internal.c.a.h.f.subscription.SubscribeHelper;
import com.belvovio.comparison.internal.common.engine.html.runtime.timers.ScheduledTask;
import com.belvovio.comparison.internal.c.a.h.f.xml.ContextStore;

class HttpLoadCallback extends ButtonRecordData
{
    /**
     * Both fields are read by ResolveEncodingCallback and LoadFailureCallback through their outer
     * reference.
     */
    final HtmlDocument document;
    final HtmlDocument.LoadTask task;

    HttpLoadCallback(HtmlDocument document, HtmlDocument.LoadTask task)
    {
        this.document = document;
        this.task = task;
    }

    public void invoke(Object item)
    {
        DomDocument engine = document.getEngine();
        // The response is held in a one-element array, as the source writer is later, so the
        // scheduled ResolveEncodingCallback shares the same slots and can replace their contents.
        final HttpResponse[] response = new HttpResponse[]{task.getRequest().getResponse()};
        HttpRequest httpRequest = task.getRequest().getHttpRequest();



        if (!response[0].isSuccessful())
        {
            document.setError(new FileError(httpRequest.getUri().getHref()));

            // When bit 1 of the request flags is set the failure becomes an exception naming the
            // URI; flags 3 throw, while flags 2 leave the error on the document and stop the load
            // silently.
            if ((task.getRequest().getFlags() & 1) == 1)
            {
                throw ErrorFactory.createException(StringUtils.format("'{0}' could not be found.",
                        new Object[]{httpRequest.getUri().getHref()}));
            }

            return;
        }

        RenderingSettings conf = (RenderingSettings) engine.getService(StyleSettings.class);

        // The response charset kept in version is later passed to LoadOptions2.getEncoding when
        // the line writer is created.
        document.version = response[0].getHeaders().getContentType().getCharset();

        if (response[0].getCookies() != null)
        {
            document.getNodeFactory().addCookies(response[0].getCookies());
        }

        Disposable view = null;
        // The invoker is looked up by its string key in ContextStore and called with the document
        // and true, and any Disposable it returns is released at once.
        view = (Disposable) ((MethodInvoker) ContextStore.getValue("Func3<Document,Boolean, IDisposable>")).invoke(document, true);

        if (view != null)
        {
            view.dispose();
        }

        // 15 selects the Content-Location header of the request body
        if (httpRequest.getBody() != null &&
                httpRequest.getBody().getHeaders().getByHttpRequestHeader(15) != null)
        {
            document.setHyperlink(new HyperlinkEntry(new ResourceKey(httpRequest.getBody().getHeaders().getByHttpRequestHeader
                    (15))));
        }
        else
        {
            document.setHyperlink(new HyperlinkEntry(httpRequest.getUri()));
        }

        // The loader is replaced only when bit 0x80 of the context security value is clear: 0x81
        // keeps the current loader, while 0x01 installs a new one.
        if ((document.context.getSecurity() & 0x80) != 128)
        {
            engine.setLoader(engine.getService(ContextFactory.class).createFactory(document.context));
        }

        // Language precedence: a non-empty Content-Language header wins over the configured
        // language, which wins over the empty default.
        String language = StringUtils.EMPTY;

        if (conf.isLanguageSet())
        {
            language = conf.getLanguage();
        }

        if (!StringUtils.isNullOrEmpty(response[0].getHeaders().get_Item("Content-Language")))
        {
            language = response[0].getHeaders().get_Item("Content-Language");
        }

        engine.setConfig(engine.getService(NodeService.class).resolve(document, new CssParserContext(engine,
                language, conf.getCSSEngineMode())));
        // Any user style sheet from the settings is copied into the engine store before the parser
        // configuration is used.
        if (engine.getService(StyleSettings.class).getUserStyleSheet() != null)
        {
            engine.getStore().setUserStyleSheet(engine.getService(StyleSettings.class).getUserStyleSheet());
        }

        final TextStreamWriter[] source = new TextStreamWriter[]{document.context.getService(ResourceProvider.class).getSettings()};

        // The response body stream becomes the stream of the source writer, and that stream is
        // also what the invoker below receives.
        source[0].setStream(response[0].getBody().getStream());


        Disposable view1 = null;
        view1 = (Disposable) ((MethodInvoker5)ContextStore.getValue("Func5<Document, BrowsingContext, Stream, Boolean, IDisposable>.System.Int16")).invoke(document, document.getEngine(), source[0].getStream(), true);

        if (view1 != null)
        {
            view1.dispose();
        }
        // xpathProcessor must be set before the scheduled task runs, because
        // ResolveEncodingCallback calls beginInteractive on it.
        document.xpathProcessor = (LineWriter) document.context.getService(ResourceProvider.class)
                .createItem(document.context, 1, LoadOptions2.getEncoding(document.version));


        // Encoding resolution is deferred to the event loop, and LoadFailureCallback is subscribed
        // before start so that errors from the task reach it.
        ScheduledTask codePage = engine.getEventLoop().schedule(new ResolveEncodingCallback(this, source, response));

        SubscribeHelper.subscribeError(codePage, new LoadFailureCallback(this));

        engine.getEventLoop().start(codePage, 4);
    }
}
