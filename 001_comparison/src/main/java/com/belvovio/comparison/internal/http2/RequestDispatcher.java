/*
 * Sends a request by running it through the network service's message handlers inside a fresh
 * RequestContext, then normalizes and reports the result. If no handler produced a response, a 501
 * response is used, and a response that lacks its request is linked back to it. The response is
 * then passed, with the response MIME type, to a delegate fetched from DelegateRegistry. A failed
 * response is logged to the console logger when one is registered. The same registry instance
 * serves both the service lookups and the delegate call.
 */
package com.belvovio.comparison.internal.http2;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.core.api.html.dom.ConsoleLogger;
import com.belvovio.comparison.internal.core.api.html.dom.ConsoleMessage;
import com.belvovio.comparison.internal.core.api.html.dom.Constants;
import com.belvovio.comparison.internal.dom.DomException;
import com.belvovio.comparison.internal.core.api.html.framework.errors.ErrorFactory;
import com.belvovio.comparison.internal.core.api.html.framework.functions.Func3;
import com.belvovio.comparison.internal.core.api.html.framework.platform.system.Disposable;
import com.belvovio.comparison.internal.core.api.html.framework.platform.system.StringExtensions;
import com.belvovio.comparison.internal.core.api.html.framework.utils.DelegateRegistry;
import com.belvovio.comparison.internal.c.a.h.f.xml.Quadruple;
import com.belvovio.comparison.internal.core.api.html.services.NetworkService;
import com.belvovio.comparison.internal.jsmap.ServiceRegistry;

public class RequestDispatcher implements RequestSender
{
    /**
     * dispose sets this to null, so send would fail on the first getService call after disposal.
     */
    private ServiceRegistry services;

    public RequestDispatcher(ServiceRegistry services) {
        this.services = services;
    }

    @Override
    public HttpResponse send(HttpRequest request) {
        HttpExchange context = new RequestContext();
        context.setRequest(request);
        services.getService(NetworkService.class).getMessageHandlers().invoke(context);

        // When no handler set a response, 501 is substituted, so every later step and the caller
        // get a non-null response.
        if (context.getResponse() == null) {
            context.setResponse(new HttpResponse(501));
        }

        if (context.getResponse().getRequest() == null) {
            context.getResponse().setRequest(request);
        }

        Quadruple tuple = new Quadruple<>(context.getResponse(), null, Constants.MimeTypes.RESPONSE, null);
        // the delegate is looked up by its signature text
        Func3 listener = (Func3)DelegateRegistry.get("Func3<BrowsingContext, EditableTuple4<ResponseMessage, Url, MimeType, byte[]>, IDisposable>");

        // The registry is cast to DomDocument for the call. The Disposable returned, if there is
        // one, is released at once, so nothing it holds outlives this send.
        Disposable subscription = (Disposable)listener.invoke((DomDocument)services, tuple);
        if (subscription != null) {
            subscription.dispose();
        }

        if (context.getResponse().isSuccessful() == false) {
            ConsoleLogger logger = services.getService(ConsoleLogger.class);

            // A missing body yields an empty detail string, which is also the text handed to
            // ErrorFactory.create.
            String details = context.getResponse().getBody() == null ? StringExtensions.Empty : context.getResponse().getBody().readAsString();
            DomException error = ErrorFactory.create(details);

            // Without a registered logger the failure is not reported, but the response is still
            // returned unchanged.
            if (logger != null) {
                logger.log(new ConsoleMessage((byte) 0, details, error.getName(), error, null,
                        null));
            }
        }

        return context.getResponse();
    }

    @Override
    public void dispose() {
        this.services = null;
    }
}
