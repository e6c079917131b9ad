/*
 * Runs a document navigation once a response is available. On failure it dispatches a load-error
 * event and either throws or returns. On success it sets the document's content type, cookies,
 * location, cookie jar, style context and parser from the response and request. It then hands the
 * body stream to a ContentReadAction scheduled on the browsing context's task queue, with a
 * LoadErrorAction attached to that task's completion. The one-element response and stream arrays
 * are shared with ContentReadAction, which reads the response and replaces the stream.
 */
package com.belvovio.comparison.internal.c.a.h.dom;

import com.belvovio.comparison.internal.c.a.h.DocumentContext;
import com.belvovio.comparison.internal.c.a.h.MimeType;
import com.belvovio.comparison.internal.c.a.h.Url;
import com.belvovio.comparison.internal.c.a.h.dom.events.DocumentLoadErrorEvent;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Action;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.net.RequestMessage;
import com.belvovio.comparison.internal.c.a.h.net.ResponseMessage;
import com.belvovio.comparison.internal.c.a.h.services.IUserAgentService;
import com.belvovio.comparison.internal.c.a.h.window.Location;

class NavigationLoadAction extends Action
{
	final Document document;
	final Document.LoadWaiter loader;

	NavigationLoadAction(Document document, Document.LoadWaiter loader)
	{
		this.document = document;
		this.loader = loader;
	}

    @Override
    public void invoke(Object arg1)
    {
        DocumentContext browsingContext = document.getBrowsingContext();

        ResponseMessage response[] = new ResponseMessage[1];
        RequestMessage message = null;


        {
            response[0] = loader.getResponse().getResponseMessage();
            message = loader.getResponse().getRequest();
        }

        if (!loader.getResponse().getResponseMessage().isSuccess())
        {
            document.dispatchEvent(new DocumentLoadErrorEvent(message.getRequestUri().getHref()));

            // When bit 1 of the response flags is set, the failure throws an exception naming the
            // URL; otherwise the method stops after the error event and leaves the document
            // unconfigured.
            if ((loader.getResponse().getFlags() & 1) == 1)
            {
				throw com.belvovio.comparison.internal.c.a.h.internal.exceptions.ExceptionFactory.create(StringExtensions.format("'{0}' could not be found.", message.getRequestUri().getHref()));
            }
            else
            {
                return;
            }
        }

        // The service is cast to the concrete implementation, so any other IUserAgentService
        // implementation fails here with ClassCastException.
        com.belvovio.comparison.internal.c.a.h.internal.useragent.UserAgentServiceImpl service = (com.belvovio.comparison.internal.c.a.h.internal.useragent.UserAgentServiceImpl)browsingContext.getService(IUserAgentService.class);
        document.contentType = response[0].getHeaders().getContentType().getMediaType();

        if (response[0].getCookies() != null)
        {
            document.getCookies().add(response[0].getCookies());
        }

        // Host delegates are looked up by signature string in DelegateRegistry; the returned
        // disposable is disposed at once when non-null.
        com.belvovio.comparison.internal.c.a.h.internal.delegates.Func3Delegate getHost_ParseIt = (com.belvovio.comparison.internal.c.a.h.internal.delegates.Func3Delegate)com.belvovio.comparison.internal.c.a.h.internal.util.DelegateRegistry.get("Func3<Document,Boolean, IDisposable>");
        IDisposable disp = (IDisposable)getHost_ParseIt.invokeWith(document, true);
        if (disp != null) disp.dispose();

        // The location prefers the value of request content header 15 when the request has content
        // carrying it; otherwise the request URI is used.
        if (message.getContent() != null && message.getContent().getHeaders().getByHttpRequestHeader(15) != null)
        {
            document.setLocation(new Location(new Url(message.getContent().getHeaders().getByHttpRequestHeader(15))));
        }
        else
        {
            document.setLocation(new Location(message.getRequestUri()));
        }

        // A cookie jar is registered only while bit 0x80 of the context security value is clear.
        if ((document.context.getSecurity() & 0x80) != 128)
        {
            browsingContext.register(browsingContext.getService(com.belvovio.comparison.internal.c.a.h.services.CookieService.class).createCookieJar(document.context));
        }

        String language = StringExtensions.Empty;
        if (service.hasLanguage())
        {
            language = service.getLanguage();
        }

        // A non-empty response Content-Language header wins over the user agent language. Example:
        // agent language en with header de gives de, and no header with no agent language leaves
        // the empty string.
        if (!StringExtensions.isNullOrEmpty(response[0].getHeaders().get_Item("Content-Language")))
        {
            language = response[0].getHeaders().get_Item("Content-Language");
        }

        browsingContext.register(browsingContext.getService(com.belvovio.comparison.internal.c.a.h.services.StyleService.class).createStyleContext(document, new com.belvovio.comparison.internal.c.a.h.internal.css.StyleContext(browsingContext, language,  service.getCSSEngineMode())));

        if (browsingContext.getService(IUserAgentService.class).getUserStyleSheet() != null)
        {
            browsingContext.getStyles().setUserStyleSheet(browsingContext.getService(IUserAgentService.class).getUserStyleSheet());
        }

        com.belvovio.comparison.internal.c.a.h.internal.parser.ContentStream[] contentStream = { document.context.getService(com.belvovio.comparison.internal.c.a.h.services.StreamService.class).createContentStream() };
        // The stream sits in a one-element array so that ContentReadAction can replace it with the
        // prepared stream.
        contentStream[0].setSource(response[0].getContent().readAsStream());

        com.belvovio.comparison.internal.c.a.h.internal.delegates.Func4Delegate getHost_AddToStreams = (com.belvovio.comparison.internal.c.a.h.internal.delegates.Func4Delegate)com.belvovio.comparison.internal.c.a.h.internal.util.DelegateRegistry.get("Func4<Document, Stream,Boolean, IDisposable>");
        IDisposable streamDisp = (IDisposable)getHost_AddToStreams.invokeWith(document, contentStream[0].getStream(), true);
        if (streamDisp != null) streamDisp.dispose();

        // The parser is assigned before the read task is scheduled, because ContentReadAction
        // parses through document.lsParser.
        document.lsParser = (com.belvovio.comparison.internal.c.a.h.internal.parser.DocumentParser)document.context.getService(com.belvovio.comparison.internal.c.a.h.services.StreamService.class).createParser(document.context, 1, MimeType.to_String(document.contentType));
        com.belvovio.comparison.internal.c.a.h.internal.ms.System.Action schedule = new ContentReadAction(this, contentStream, response);
        com.belvovio.comparison.internal.c.a.h.internal.tasks.PendingTask task = browsingContext.getTaskQueue().schedule(schedule);

        com.belvovio.comparison.internal.c.a.h.internal.ms.System.Action onComplete = new LoadErrorAction(this);
        // The completion action is attached before the task is enqueued, and 4 is passed as the
        // enqueue argument.
        com.belvovio.comparison.internal.c.a.h.internal.threading.TaskUtil.onComplete(task, onComplete);
        browsingContext.getTaskQueue().enqueue(task, 4);
    }
}
