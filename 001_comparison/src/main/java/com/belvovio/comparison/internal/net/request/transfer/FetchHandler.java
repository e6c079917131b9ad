/*
 * Serves exchanges for the scheme named by Constants.Schemes.FILE through FileWebRequest, selected
 * by a HeaderNameFilter. process strips the query from the href, reads the file through the
 * platform request and buffers the whole content in memory. It then stores a 200 response whose
 * content type comes from the file name. All of this, including request creation, sits in one try,
 * so any RuntimeException becomes a 400 response that carries the message before dispatch is
 * called.
 */
package com.belvovio.comparison.internal.net.request.transfer;

import com.belvovio.comparison.internal.core.api.html.MimeType;
import com.belvovio.comparison.internal.html.ResourceKey;
import com.belvovio.comparison.internal.core.api.html.dom.Constants;
import com.belvovio.comparison.internal.core.api.html.framework.platform.system.StringExtensions;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.core.api.html.framework.platform.system.io.Path;
import com.belvovio.comparison.internal.core.api.html.framework.platform.system.io.Stream;
import com.belvovio.comparison.internal.core.api.html.framework.platform.system.net.CredentialsFactory;
import com.belvovio.comparison.internal.core.api.html.framework.platform.system.net.FileWebRequest;
import com.belvovio.comparison.internal.http.request.FileWebResponse;
import com.belvovio.comparison.internal.core.api.html.framework.platform.system.net.WebRequestBase;
import com.belvovio.comparison.internal.core.api.html.framework.resources.ResourceStrings;
import com.belvovio.comparison.internal.c.a.h.f.xml.BinaryUtils;
import com.belvovio.comparison.internal.http2.HttpExchange;
import com.belvovio.comparison.internal.http2.HttpHandler;
import com.belvovio.comparison.internal.http2.HttpResponse;
import com.belvovio.comparison.internal.http2.StreamHttpContent;
import com.belvovio.comparison.internal.http2.TextContent;
import com.belvovio.comparison.internal.net.request.filter.HeaderNameFilter;

public class FetchHandler extends HttpHandler
{
    public FetchHandler() {
        getFilters().addItem(new HeaderNameFilter(ResourceStrings.get(Constants.Schemes.FILE)));
    }

    @Override
    public void process(final HttpExchange context) {
        try {
            ResourceKey href = new ResourceKey(context.getRequest().getUri().getHref());
            // The query is cleared before the platform request is built, so it is left out of the
            // href passed to WebRequestBase.create.
            href.setQuery(StringExtensions.Empty);

            FileWebRequest request = (FileWebRequest)WebRequestBase.create(href.getHref());
            // The method is set only when present, through toString, and no GET default is applied
            // here.
            if (context.getRequest().getMethod() != null) {
                request.setMethod(context.getRequest().getMethod().toString());
            }

            // The request's own credentials are not used; default credentials are always set.
            request.setCredentials(CredentialsFactory.defaultCredentials());

            BrowserFetchHandler.copyHeaders(context.getRequest().getHeaders(), request);

            FileWebResponse response = (FileWebResponse)request.getResponse();
            try {
                Stream source = response.getStream();
                try {
                    // Buffering lets the file stream and the response be disposed below while the
                    // body stays readable from position 0.
                    ByteArrayStream stream = new ByteArrayStream();
                    BinaryUtils.copyStream(source, stream);
                    stream.flush();
                    stream.seek(0L, 0);

                    // The status is always 200 here, because no status code is read from the file
                    // response. A failure shows up only as the 400 from the catch.
                    context.setResponse(new HttpResponse(200));
                    context.getResponse().setRequest(context.getRequest());
                    context.getResponse().setBody(new StreamHttpContent(stream));

                    BrowserFetchHandler.copyHeaders(response, context.getResponse());

                    // The media type is taken from the file name of the original href, query
                    // included. setMediaType keeps any charset already present in the copied
                    // Content-Type.
                    context.getResponse().getHeaders().getContentType().setMediaType(MimeType.forFileName(Path.getFileName(
                            context.getRequest().getUri().getHref())));
                } finally {
                    if (source != null) {
                        source.dispose();
                    }
                }
            } finally {
                if (response != null) {
                    response.dispose();
                }
            }
        } catch (RuntimeException ex) {
            context.setResponse(new HttpResponse(400));
            context.getResponse().setBody(new TextContent(ex.getMessage() != null ? ex.getMessage() : ""));
        }

        // dispatch runs on both the 200 path and the 400 path.
        dispatch(context);
    }
}
