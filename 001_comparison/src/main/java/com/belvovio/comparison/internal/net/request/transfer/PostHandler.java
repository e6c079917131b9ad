/*
 * Performs exchanges for the scheme named by Constants.Schemes.FTP through FtpWebRequest, selected
 * by a HeaderNameFilter. process follows the same steps as BrowserFetchHandler.process: the method
 * defaults to GET and the credentials to defaults, pre-authentication and the timeout are copied,
 * and the request headers are copied. For POST or PUT with a body, the body's headers and bytes
 * are written too. Unlike that handler, it sets no client certificates, no fixed Accept or
 * User-Agent and no cookies, and the response status comes from FtpWebResponse.
 */
package com.belvovio.comparison.internal.net.request.transfer;

import com.belvovio.comparison.internal.core.api.html.dom.Constants;
import com.belvovio.comparison.internal.core.api.html.framework.platform.helpers.TypeUtils;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.core.api.html.framework.platform.system.io.Stream;
import com.belvovio.comparison.internal.core.api.html.framework.platform.system.net.Credentials;
import com.belvovio.comparison.internal.core.api.html.framework.platform.system.net.CredentialsFactory;
import com.belvovio.comparison.internal.core.api.html.framework.platform.system.net.FtpWebRequest;
import com.belvovio.comparison.internal.core.api.html.framework.platform.system.net.FtpWebResponse;
import com.belvovio.comparison.internal.core.api.html.framework.platform.system.net.WebRequestBase;
import com.belvovio.comparison.internal.core.api.html.framework.resources.ResourceStrings;
import com.belvovio.comparison.internal.c.a.h.f.xml.BinaryUtils;
import com.belvovio.comparison.internal.http2.HttpExchange;
import com.belvovio.comparison.internal.http2.HttpHandler;
import com.belvovio.comparison.internal.core.api.html.net.HttpMethod;
import com.belvovio.comparison.internal.http2.HttpResponse;
import com.belvovio.comparison.internal.http2.StreamHttpContent;
import com.belvovio.comparison.internal.http2.TextContent;
import com.belvovio.comparison.internal.net.request.filter.HeaderNameFilter;

public class PostHandler extends HttpHandler
{
    public PostHandler() {
        getFilters().addItem(new HeaderNameFilter(ResourceStrings.get(Constants.Schemes.FTP)));
    }

    @Override
    public void process(HttpExchange context) {
        // The cast assumes that WebRequestBase.create returns an FtpWebRequest for this scheme. A
        // null method maps to the name of GET.
        FtpWebRequest request = (FtpWebRequest)WebRequestBase.create(context.getRequest().getUri().getHref());
        request.setMethod(context.getRequest().getMethod() != null ? context.getRequest().getMethod().getName()
                : HttpMethod.getGet().getName());
        // Missing credentials fall back to the defaults instead of reaching the platform request
        // as null.
        Credentials credential = context.getRequest().getCredentials();
        if (credential == null) {
            credential = CredentialsFactory.defaultCredentials();
        }

        request.setCredentials(credential);
        request.setPreAuthenticate(context.getRequest().isPreAuthenticate());
        request.setTimeout(TypeUtils.convert(context.getRequest().getTimeout().getMilliseconds(), 14));

        // The shared copy sets unrestricted headers directly and passes restricted ones only to
        // the typed setters of an HttpWebRequest.
        BrowserFetchHandler.copyHeaders(context.getRequest().getHeaders(), request);

        // Content is sent only for POST or PUT with a non-null body, and the output stream is
        // closed before getResponse is called.
        if ((HttpMethod.getPost().matches(context.getRequest().getMethod()) ||
                HttpMethod.getPut().matches(context.getRequest().getMethod())) &&
                context.getRequest().getBody() != null) {
            BrowserFetchHandler.copyHeaders(context.getRequest().getBody().getHeaders(), request);

            Stream stream = request.getOutputStream();
            byte[] data = context.getRequest().getBody().readBytes();

            stream.write(data, 0, data.length);
            stream.close();
        }

        // This try covers getting and reading the response. A RuntimeException there becomes a 400
        // response whose body is the message, or empty text when there is no message.
        try {
            FtpWebResponse response = (FtpWebResponse)request.getResponse();
            try {
                Stream source = response.getStream();
                try {
                    // The body is copied into memory and rewound to 0, so it stays readable after
                    // the source and the response are disposed in the finally blocks.
                    ByteArrayStream stream = new ByteArrayStream();
                    BinaryUtils.copyStream(source, stream);
                    stream.flush();
                    stream.seek(0L, 0);

                    // The FTP status code is stored unchanged as the response status.
                    context.setResponse(new HttpResponse(response.getStatusCode()));
                    context.getResponse().setRequest(context.getRequest());
                    context.getResponse().setBody(new StreamHttpContent(stream));

                    BrowserFetchHandler.copyHeaders(response, context.getResponse());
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

        // dispatch runs on both the normal path and the 400 path, because the catch block does not
        // return.
        dispatch(context);
    }
}
