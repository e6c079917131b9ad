/*
 * Sends the request held in the operation context through HttpWebRequest and stores the reply as a
 * response message. It also provides the two static header-copy helpers that the file and FTP
 * handlers call. The constructor registers a ProtocolMessageFilter built from two values. invoke
 * sets the method, credentials, pre-authentication, timeout and a cookie container, copies
 * headers, forces Accept and User-Agent, and writes a POST or PUT body. It then buffers the
 * response in memory and sets status, cookies and headers on the context. A RuntimeException while
 * getting or reading the response becomes a 400 response, after which next is called.
 */
package com.belvovio.comparison.internal.c.a.h.net.messagehandlers;

import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net.CookieContainer;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net.CredentialCache;
import com.belvovio.comparison.internal.http.request.HttpWebRequest;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net.HttpWebResponse;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net.ICredentials;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net.WebHeaderCollection;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net.WebRequest;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net.WebResponse;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;
import com.belvovio.comparison.internal.c.a.h.internal.p258.z4;
import com.belvovio.comparison.internal.c.a.h.internal.p4.z30;
import com.belvovio.comparison.internal.c.a.h.net.HttpMethod;
import com.belvovio.comparison.internal.c.a.h.net.INetworkOperationContext;
import com.belvovio.comparison.internal.c.a.h.net.MessageHandler;
import com.belvovio.comparison.internal.c.a.h.net.ResponseMessage;
import com.belvovio.comparison.internal.c.a.h.net.StreamContent;
import com.belvovio.comparison.internal.c.a.h.net.StringContent;
import com.belvovio.comparison.internal.c.a.h.net.messagefilters.ProtocolMessageFilter;

import java.util.Iterator;

/**
 * The message handler for making questions via protocol include HTTP and HTTPS.
 */
public class HttpProtocolMessageHandler extends MessageHandler {
    /**
     * Initializes a new instance of the HttpProtocolMessageHandler class.
     */
    public HttpProtocolMessageHandler() {
        // Add protocol filter
        getFilters().addItem(new ProtocolMessageFilter(
                z4.m1(com.belvovio.comparison.internal.c.a.h.dom.z2.z10.m4170),
                z4.m1(com.belvovio.comparison.internal.c.a.h.dom.z2.z10.m4171)));
    }

    /**
     * Copies the headers from network response to response message.
     *
     * @param response        The network response.
     * @param responseMessage The response message.
     */
    public static void copyHeadersToResponse(WebResponse response, ResponseMessage responseMessage) {
        // Iterates the network response's header names and copies each value by name; a header
        // that isRestricted(key, true) reports as restricted is skipped and never reaches the
        // response message.
        Iterator<String> responseEnumerator = response.getHeaders().getKeys().iterator();
        try {
            while (responseEnumerator.hasNext()) {
                String headerKey = responseEnumerator.next();
                if (!WebHeaderCollection.isRestricted(headerKey, true)) {
                    // Copy header without restriction
                    responseMessage.getHeaders().add(headerKey, response.getHeaders().get(headerKey));
                }
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable; an ordinary Java
            // iterator is left as it is.
            if (Operators.is(responseEnumerator, IDisposable.class)) {
                ((IDisposable) responseEnumerator).dispose();
            }
        }
    }

    /**
     * Copies the headers from request message to network request.
     *
     * @param requestHeaders     The request message headers.
     * @param networkRequest     The network request.
     */
    public static void copyHeadersToRequest(WebHeaderCollection requestHeaders, WebRequest networkRequest) {
        // Unrestricted headers are set on the request's header collection, replacing any value
        // already there under that name.
        Iterator<String> requestEnumerator = requestHeaders.getKeys().iterator();
        try {
            while (requestEnumerator.hasNext()) {
                String headerKey = requestEnumerator.next();
                if (!WebHeaderCollection.isRestricted(headerKey)) {
                    networkRequest.getHeaders().set(headerKey, requestHeaders.get_Item(headerKey));
                } else {
                    // Restricted headers are not set through the collection. For an
                    // HttpWebRequest, four of them are mapped to typed setters. Operators.as
                    // yields null for other request types such as the file or FTP requests, and
                    // then every restricted header is dropped.
                    HttpWebRequest httpRequest = Operators.as(networkRequest, HttpWebRequest.class);
                    if (httpRequest != null) {
                        switch (headerKey) {
                            case "Accept":
                                httpRequest.setAccept(requestHeaders.get_Item(headerKey));
                                break;
                            case "User-Agent":
                                httpRequest.setUserAgent(requestHeaders.get_Item(headerKey));
                                break;
                            case "Content-Type":
                                httpRequest.setContentType(requestHeaders.get_Item(headerKey));
                                break;
                            case "Expect":
                                httpRequest.setExpect(requestHeaders.get_Item(headerKey));
                                break;
                            // Restricted headers other than these four are not copied at all.
                            default:
                                break;
                        }

                    }
                }
            }
        } finally {
            // Same conditional disposal as in copyHeadersToResponse.
            if (Operators.is(requestEnumerator, IDisposable.class)) {
                ((IDisposable) requestEnumerator).dispose();
            }
        }
    }

    /**
     * Invokes the specified network operation context.
     *
     * @param context The context.
     */
    @Override
    public void invoke(INetworkOperationContext context) {
        // Create request
        HttpWebRequest request = (HttpWebRequest) WebRequest.create(context.getRequest().getRequestUri().getHref());

        // Set request method
        request.setMethod(context.getRequest().getMethod() != null
                ? context.getRequest().getMethod().getName()
                : HttpMethod.getGet().getName());
        // Determine credentials
        ICredentials credentials = context.getRequest().getCredentials();
        // An explicit credential on the request message wins; null falls back to CredentialCache's
        // default credentials.
        if (credentials == null) {
            credentials = CredentialCache.getDefaultCredentials();
        }
        // Set credentials
        request.setCredentials(credentials);

        // Set preauthinticate
        request.setPreAuthenticate(context.getRequest().getPreAuthenticate());


        // Set timeout
        request.setTimeout(Operators.castToInt32(context.getRequest().getTimeout().getTotalMilliseconds(), 14));

        // Set cookie container
        CookieContainer cookieContainer = context.getRequest().getCookieContainer();
        // A request without its own container gets a new empty one, so the HTTP request always
        // carries a container, but in that case it sends no earlier cookies.
        if (cookieContainer == null) {
            cookieContainer = new CookieContainer();
        }
        request.setCookieContainer(cookieContainer);

        // Copy headers from request
        copyHeadersToRequest(context.getRequest().getHeaders(), request);

        // Set other parameters
        request.setAccept("*/*");
        // Because these run after copyHeadersToRequest, they override any Accept or User-Agent
        // copied from the request headers; the content headers copied below run later and can
        // still change them.
        request.setUserAgent("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/35 Safari/537.36");

        // Write request content if needed
        if ((HttpMethod.getPost().equals(context.getRequest().getMethod()) ||
                HttpMethod.getPut().equals(context.getRequest().getMethod())) &&
                context.getRequest().getContent() != null) {

            // Copy headers from request content
            copyHeadersToRequest(context.getRequest().getContent().getHeaders(), request);

            // Copy stream
            Stream requestStream = request.getRequestStream();
            // Content headers are applied before the request stream is opened; the body is then
            // written whole from one array, and the stream is closed before getResponse is called.
            byte[] buffer = context.getRequest().getContent().readAsByteArray();

            // Write to request
            requestStream.write(buffer, 0, buffer.length);

            // Close stream
            requestStream.close();
        }

        // As in the FTP handler, failures before this point, including while writing the body,
        // propagate out of invoke, and next is not called.
        try {
            // Get response
            HttpWebResponse response = (HttpWebResponse) request.getResponse();
            try {
                Stream responseStream = response.getResponseStream();
                try {
                    // Create memory stream
                    MemoryStream stream = new MemoryStream();

                    // Copy stream
                    z30.copyStream(responseStream, stream);
                    stream.flush();
                    // Rewinding the flushed copy to 0 lets StreamContent read the full body after
                    // the network streams are disposed.
                    stream.seek(0L, 0);

                    // Create and set wesponse
                    context.setResponse(new ResponseMessage(response.getStatusCode()));
                    context.getResponse().setRequest(context.getRequest());
                    context.getResponse().setContent(new StreamContent(stream));
                    // Cookies collected on the network response are carried into the response
                    // message alongside the status and the copied headers.
                    context.getResponse().setCookies(response.getCookies());

                    // Copy headers from response
                    copyHeadersToResponse(response, context.getResponse());
                } finally {
                    // The response stream is disposed first, then the response in the outer
                    // finally, on success and on failure alike.
                    if (responseStream != null) {
                        responseStream.dispose();
                    }
                }
            } finally {
                if (response != null) {
                    response.dispose();
                }
            }
        } catch (RuntimeException e) {
            // Create and set response
            context.setResponse(new ResponseMessage(400));
            // Any response set before the failure is replaced by a 400 whose body is the exception
            // message, or empty when there is none.
            context.getResponse().setContent(new StringContent(e.getMessage() != null ? e.getMessage() : ""));
        }

        // Pass to next hendler
        next(context);
    }
}
