/*
 * Performs exchanges for the schemes named by Constants.Schemes.HTTP and HTTPS through
 * HttpWebRequest, and a HeaderNameFilter registers it for those schemes. process maps the
 * exchange's request onto a platform request and sends it. It then buffers the whole response body
 * in memory and stores a new HttpResponse on the context before calling dispatch. The two static
 * copyHeaders overloads move headers between the exchange model and the platform objects,
 * respecting the platform's restricted-header check. FetchHandler and PostHandler reuse them.
 */
package com.belvovio.comparison.internal.net.request.transfer;

import com.belvovio.comparison.internal.core.api.html.dom.Constants;
import com.belvovio.comparison.internal.core.api.html.framework.platform.helpers.KeywordList;
import com.belvovio.comparison.internal.core.api.html.framework.platform.helpers.TypeUtils;
import com.belvovio.comparison.internal.core.api.html.framework.platform.system.Disposable;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.core.api.html.framework.platform.system.io.Stream;
import com.belvovio.comparison.internal.core.api.html.framework.platform.system.net.CertificateCollection;
import com.belvovio.comparison.internal.core.api.html.framework.platform.system.net.Credentials;
import com.belvovio.comparison.internal.core.api.html.framework.platform.system.net.CredentialsFactory;
import com.belvovio.comparison.internal.http.request.HttpWebRequest;
import com.belvovio.comparison.internal.core.api.html.framework.platform.system.net.HttpWebResponse;
import com.belvovio.comparison.internal.core.api.html.framework.platform.system.net.WebHeaderCollection;
import com.belvovio.comparison.internal.core.api.html.framework.platform.system.net.WebRequestBase;
import com.belvovio.comparison.internal.core.api.html.framework.platform.system.net.WebResponseBase;
import com.belvovio.comparison.internal.core.api.html.framework.resources.ResourceStrings;
import com.belvovio.comparison.internal.c.a.h.f.xml.BinaryUtils;
import com.belvovio.comparison.internal.http2.HttpExchange;
import com.belvovio.comparison.internal.http2.HttpHandler;
import com.belvovio.comparison.internal.core.api.html.net.HttpMethod;
import com.belvovio.comparison.internal.http2.HttpResponse;
import com.belvovio.comparison.internal.http2.StreamHttpContent;
import com.belvovio.comparison.internal.http2.TextContent;
import com.belvovio.comparison.internal.net.request.filter.HeaderNameFilter;

import java.util.Iterator;

public class BrowserFetchHandler extends HttpHandler
{
    /**
     * Order matters here: the switch in copyHeaders picks the typed setter by each name's index in
     * this list, from 0 for Accept to 3 for Expect.
     */
    private static final KeywordList restrictedHeaders = new KeywordList("Accept", "User-Agent", "Content-Type",
            "Expect");

    public BrowserFetchHandler() {
        getFilters().addItem(new HeaderNameFilter(ResourceStrings.get(Constants.Schemes.HTTP),
                ResourceStrings.get(Constants.Schemes.HTTPS)));
    }

    /**
     * Skips headers that the platform reports as restricted when called with the true argument,
     * and adds all other headers to the target response.
     */
    public static void copyHeaders(WebResponseBase source, HttpResponse target) {
        Iterator<String> enumerator = source.getHeaders().keySet().iterator();
        try {
            while (enumerator.hasNext()) {
                String key = enumerator.next();
                if (!WebHeaderCollection.isRestricted(key, true)) {
                    target.getHeaders().add(key, source.getHeaders().get(key));
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class)) {
                ((Disposable)enumerator).dispose();
            }
        }
    }

    /**
     * Unrestricted headers are set directly. Restricted headers are routed to typed setters, but
     * only when the target is an HttpWebRequest. A restricted name missing from restrictedHeaders
     * is dropped, and so is any restricted header on another request type.
     */
    public static void copyHeaders(WebHeaderCollection source, WebRequestBase target) {
        Iterator<String> enumerator = source.keySet().iterator();
        try {
            while (enumerator.hasNext()) {
                final String key = enumerator.next();
                if (WebHeaderCollection.isRestricted(key) == false) {
                    target.getHeaders().set(key, source.get_Item(key));
                } else {
                    // restricted headers can only be set through the typed properties
                    HttpWebRequest httpRequest = TypeUtils.tryCast(target, HttpWebRequest.class);
                    if (httpRequest != null) {
                        // For example, the key "Expect" has index 3 and goes to setExpect. A
                        // restricted key that is not in the list matches no case.
                        switch (restrictedHeaders.indexOf(key)) {
                            case 0:
                                httpRequest.setAccept(source.get_Item(key));
                                break;
                            case 1:
                                httpRequest.setUserAgent(source.get_Item(key));
                                break;
                            case 2:
                                httpRequest.setContentType(source.get_Item(key));
                                break;
                            case 3:
                                httpRequest.setExpect(source.get_Item(key));
                                break;
                        }
                    }
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class)) {
                ((Disposable)enumerator).dispose();
            }
        }
    }

    @Override
    public void process(HttpExchange context) {
        // The cast assumes that WebRequestBase.create returns an HttpWebRequest for the filtered
        // schemes. A missing method defaults to GET.
        HttpWebRequest request = (HttpWebRequest)WebRequestBase.create(context.getRequest().getUri().getHref());
        request.setMethod(context.getRequest().getMethod() != null ? context.getRequest().getMethod().getName()
                : HttpMethod.getGet().getName());
        // Null credentials and null client certificates fall back to defaults, so the platform
        // request always receives non-null values.
        Credentials credential = context.getRequest().getCredentials();
        if (credential == null) {
            credential = CredentialsFactory.defaultCredentials();
        }

        request.setCredentials(credential);
        request.setPreAuthenticate(context.getRequest().isPreAuthenticate());
        request.setTimeout(TypeUtils.convert(context.getRequest().getTimeout().getMilliseconds(), 14));

        CertificateCollection certificate = context.getRequest().getClientCertificate();
        if (certificate == null) {
            certificate = new CertificateCollection();
        }

        request.setClientCertificate(certificate);
        // Request headers are copied first, so the fixed Accept and User-Agent set next always
        // override any that the caller supplied.
        copyHeaders(context.getRequest().getHeaders(), request);

        request.setAccept("*/*");
        request.setUserAgent("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) " +
                "Chrome/35 Safari/537.36");

        // Content is sent only for POST or PUT with a body. The body's headers are copied before
        // its bytes are written, and the output stream is closed before getResponse is called.
        if ((HttpMethod.getPost().matches(context.getRequest().getMethod()) ||
                HttpMethod.getPut().matches(context.getRequest().getMethod())) &&
                context.getRequest().getBody() != null) {
            copyHeaders(context.getRequest().getBody().getHeaders(), request);

            Stream stream = request.getOutputStream();
            byte[] data = context.getRequest().getBody().readBytes();

            stream.write(data, 0, data.length);
            stream.close();
        }

        // This try covers getting and reading the response. A RuntimeException there becomes a 400
        // response whose body is the exception message, or empty text when there is no message.
        try {
            HttpWebResponse response = (HttpWebResponse)request.getResponse();
            try {
                Stream source = response.getStream();
                try {
                    // The body is buffered in full, so the platform stream and response can be
                    // disposed in the finally blocks while the exchange keeps a readable copy.
                    // Seeking back to 0 makes reads start at the first byte.
                    ByteArrayStream stream = new ByteArrayStream();
                    BinaryUtils.copyStream(source, stream);
                    stream.flush();
                    stream.seek(0L, 0);

                    context.setResponse(new HttpResponse(response.getStatusCode()));
                    context.getResponse().setRequest(context.getRequest());
                    context.getResponse().setBody(new StreamHttpContent(stream));
                    context.getResponse().setCookies(response.getCookies());

                    // Status, request link, body and cookies come from the platform response. The
                    // headers are copied last, skipping restricted ones.
                    copyHeaders(response, context.getResponse());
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

        // dispatch runs after both success and error responses, because the catch block does not
        // return.
        dispatch(context);
    }
}
