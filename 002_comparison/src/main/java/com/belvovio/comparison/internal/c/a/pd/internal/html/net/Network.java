/*
 * Sends request messages through the message handlers of the browsing context's network service,
 * and fetches fonts through a per-instance cache keyed by URL. send wraps the request in an
 * operation context and lets the handlers fill in a response. If no handler did, it uses a 501
 * response. It then attaches the request, reports non-2xx results to the error service inside a
 * scope, and passes the result through cacheResult. fetchFont checks fontCache first; on a miss it
 * goes through send and builds a CachedFont from a successful response's content type and body.
 * Both methods rely on browsingContext and fontCache, which dispose clears, so the instance cannot
 * be used after dispose.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.net;

import com.belvovio.comparison.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.comparison.internal.c.a.pd.internal.html.DOMExceptions;
import com.belvovio.comparison.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.comparison.internal.c.a.pd.internal.html.Url;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMException;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.ErrorInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.ErrorService;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.media.MimeTypes;
import com.belvovio.comparison.internal.c.a.h.services.INetworkService;
import com.belvovio.comparison.internal.c.a.pd.internal.common.EditableTuple;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.loading.scopes.Scope;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.CachedFont;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;

/**
 * Represents an instance of a network for a specific browser.
 */
@DocReferenceAttribute(id = "T:Aspose.Html.Net.Network")
@ConstructorAttribute

public class Network implements INetwork {
    /**
     * The Browsing Context.
     */
    @FieldAttribute
    @DocReferenceAttribute(id = "F:Aspose.Html.Net.Network.browsingContext")
    private BrowsingContext browsingContext;

    /**
     * Only when true does cacheResult copy font responses from send into fontCache; it starts
     * false, while fetchFont fills the cache regardless of it.
     */
    @FieldAttribute
    @DocReferenceAttribute(id = "F:Aspose.Html.Net.Network.cacheFonts")
    private boolean cacheFonts = false;

    /**
     * URL-to-font map shared by fetchFont and cacheResult; created in the constructor and set to
     * null by dispose.
     */
    @FieldAttribute
    @DocReferenceAttribute(id = "F:Aspose.Html.Net.Network.fontCache")
    private Dictionary<Url, CachedFont> fontCache;

/**
 Creates a new instance for the specified browsing context.
*/
    @ApiMarker
    @DocReferenceAttribute(id = "M:Aspose.Html.Net.Network.#ctor(BrowsingContext)")
    public Network(BrowsingContext browsingContext) {
        this.browsingContext = browsingContext;
        // The cache starts empty for each instance, so fonts are never shared between Network
        // objects.
        this.fontCache = new Dictionary<>();
    }

    // Stores successful font responses in the font cache when caching is enabled.
    @FieldAttribute
    @DocReferenceAttribute(id = "M:Aspose.Html.Net.Network.CacheResult(EditableTuple<ResponseMessage, Url, MimeType, byte[]>)")
    private ResponseMessage cacheResult(EditableTuple<ResponseMessage, Url, MimeType, byte[]> response) {
        // Every condition must hold: caching on, a 2xx status, the tuple's MIME type equal to one
        // of the five font types, and the URL not yet cached, which keeps addItem from receiving a
        // duplicate key.
        if (cacheFonts && response.getResponse().isSuccess() &&
                (MimeType.op_Equality(response.getMimeType(), MimeTypes.Font1) ||
                        MimeType.op_Equality(response.getMimeType(), MimeTypes.Font2) ||
                        MimeType.op_Equality(response.getMimeType(), MimeTypes.Font3) ||
                        MimeType.op_Equality(response.getMimeType(), MimeTypes.Font4) ||
                        MimeType.op_Equality(response.getMimeType(), MimeTypes.Font5)) &&
                !fontCache.containsKey(response.getUrl())) {
            fontCache.addItem(response.getUrl(),
                    new CachedFont(response.getMimeType(), response.getBytes()));
        }
        // The tuple's response is returned whether or not anything was cached.
        return response.getResponse();
    }

/**
 Implementation of the method from INetwork interface and IDisposable.
*/
    @Override
    @ApiMarker
    @DocReferenceAttribute(id = "M:Aspose.Html.Net.Network.Dispose()")
    public final void dispose() {
        this.browsingContext = null;

        // The null check lets dispose run more than once; a second call finds fontCache already
        // null and does nothing.
        if (fontCache != null) {
            fontCache.clear();
            fontCache = null;
        }
    }

/**
 Implementation of the method from INetwork interface.
*/
    @Override
    @ApiMarker
    @DocReferenceAttribute(id = "M:Aspose.Html.Net.Network.FetchFont(Url)")
    public final CachedFont fetchFont(Url url) {
        // tryGetValue writes the found value into this one-element array, which serves as an out
        // parameter.
        CachedFont[] holder = new CachedFont[]{null};
        boolean tryGetValueResult = fontCache.tryGetValue(url, holder);
        CachedFont font = holder[0];
        // A hit returns the stored value, which can be null for a URL whose earlier fetch failed,
        // because failures are stored too.
        if (tryGetValueResult) {
            return font;
        }
        RequestMessage request = new RequestMessage(url);
        try {
            ResponseMessage response = send(request);
            try {
                if (response.isSuccess()) {
                    // The media type comes from the response's Content-Type header and the bytes
                    // from reading the whole body.
                    font = new CachedFont(response.getHeaders().getContentType().getMediaType(),
                            response.getContent().readAsByteArray());
                }

                // Stored even when font is still null, so an unsuccessful URL is not requested
                // again by this instance.
                fontCache.addItem(url, font);
            } finally {
                // The nested finally blocks dispose the response, and with it its content, before
                // the request.
                if (response != null) {
                    response.dispose();
                }
            }
        } finally {
            if (request != null) {
                request.dispose();
            }
        }
        return font;
    }

/**
 Implementation of the method from INetwork interface.
*/
    @Override
    @ApiMarker
    @DocReferenceAttribute(id = "M:Aspose.Html.Net.Network.Send(RequestMessage)")
    public final ResponseMessage send(RequestMessage message) {

        INetworkOperationContext context = new NetworkOperationContext();
        context.setRequest(message);

        // Every handler receives the same context and may set its response; the handlers come from
        // the browsing context's INetworkService.
        browsingContext.getService(INetworkService.class).getMessageHandlers().invoke(context);
        // When no handler answered, the 501 status fails isSuccess, so the error-reporting path
        // below runs.
        if (context.getResponse() == null) {
            context.setResponse(new ResponseMessage(501));
        }

        // The tuple starts with no URL, an Unknown MIME type and no bytes, and is handed to the
        // scope opened next.
        EditableTuple<ResponseMessage, Url, MimeType, byte[]> response =
                new EditableTuple<ResponseMessage, Url, MimeType, byte[]>(context.getResponse(), null, MimeTypes.Unknown, null);
        Disposable scope = Scope.begin(browsingContext, response);
        try {
            // A handler-built response may lack its request, so the original message is attached
            // for callers.
            if (response.getResponse().getRequest() == null) {
                response.getResponse().setRequest(message);
            }

            if (!response.getResponse().isSuccess()) {
                ErrorService service = browsingContext.getService(ErrorService.class);

                // The body text becomes the error message, or an empty string when the response
                // has no content.
                String errorMessage = response.getResponse().getContent() == null
                        ? StringConstants.EMPTY : response.getResponse().getContent().readAsString();

                DOMException ex = DOMExceptions.create(errorMessage, new Object[0]);

                // Without an ErrorService the report is skipped, but the failed response is still
                // returned rather than thrown.
                if (service != null) {
                    service.report(new ErrorInfo(
                            (byte) 0
                            , errorMessage
                            , ex.getName()
                            , ex
                            , null
                            , null));
                }
            }
        } finally {
            // The scope is closed even if reading the body or reporting throws.
            if (scope != null) {
                scope.dispose();
            }
        }

        return cacheResult(response);
    }
}
