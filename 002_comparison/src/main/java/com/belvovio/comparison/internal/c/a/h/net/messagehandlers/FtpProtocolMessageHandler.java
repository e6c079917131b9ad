/*
 * Sends the request held in the context through FtpWebRequest and stores the outcome as a response
 * message on the context. The constructor registers a ProtocolMessageFilter. invoke copies the
 * method (GET when none), credentials, pre-authentication, timeout and headers onto the request,
 * and writes the body for POST or PUT. It then reads the response into memory and sets it with the
 * response's status code and copied headers. Only the response phase is inside the try: a
 * RuntimeException there becomes a 400 with the message, while one thrown during request setup or
 * body writing leaves invoke without calling next.
 */
package com.belvovio.comparison.internal.c.a.h.net.messagehandlers;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net.CredentialCache;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net.FtpWebRequest;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net.FtpWebResponse;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net.ICredentials;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net.WebRequest;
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

/**
 * The message handler for making requests via ftp.
 */
public class FtpProtocolMessageHandler extends MessageHandler {
    /**
     * Initializes a new instance of the FtpProtocolMessageHandler class.
     */
    public FtpProtocolMessageHandler() {
        // Add protocol filter
        getFilters().addItem(new ProtocolMessageFilter(
                z4.m1(com.belvovio.comparison.internal.c.a.h.dom.z2.z10.m4167)));
    }

    /**
     * Invokes the specified network operation context.
     *
     * @param context The context.
     */
    @Override
    public void invoke(INetworkOperationContext context) {
        // Create request
        FtpWebRequest request = (FtpWebRequest) WebRequest.create(context.getRequest().getRequestUri().getHref());

        // Set request method
        request.setMethod(context.getRequest().getMethod() != null
                ? context.getRequest().getMethod().getName()
                : HttpMethod.getGet().getName());
        // Determine credentials
        ICredentials credentials = context.getRequest().getCredentials();
        // Credentials on the request message take precedence; only a null value falls back to the
        // default credentials from CredentialCache.
        if (credentials == null) {
            credentials = CredentialCache.getDefaultCredentials();
        }
        // Set credentials
        request.setCredentials(credentials);

        // Set preauthinticate
        request.setPreAuthenticate(context.getRequest().getPreAuthenticate());


        // Set timeout
        request.setTimeout(Operators.castToInt32(context.getRequest().getTimeout().getTotalMilliseconds(), 14));

        // Copy headers from request
        HttpProtocolMessageHandler.copyHeadersToRequest(context.getRequest().getHeaders(), request);

        // Write request content if needed
        if ((HttpMethod.getPost().equals(context.getRequest().getMethod()) ||
                HttpMethod.getPut().equals(context.getRequest().getMethod())) &&
                context.getRequest().getContent() != null) {
            // Copy headers from request content
            HttpProtocolMessageHandler.copyHeadersToRequest(context.getRequest().getContent().getHeaders(), request);

            // Copy stream
            Stream requestStream = request.getRequestStream();
            // Content headers were copied before the request stream was opened; the whole content
            // is now read into one array and written in a single call from offset 0, so a
            // 3072-byte body goes out with length 3072.
            byte[] buffer = context.getRequest().getContent().readAsByteArray();

            // Write to request
            requestStream.write(buffer, 0, buffer.length);

            // Close stream
            requestStream.close();
        }

        // Only getting and reading the response is guarded; exceptions from creating the request,
        // setting its fields or writing the body propagate to the caller and skip next.
        try {
            // Get response
            FtpWebResponse response = (FtpWebResponse) request.getResponse();
            try {
                Stream responseStream = response.getResponseStream();
                try {
                    // Create memory stream
                    MemoryStream stream = new MemoryStream();

                    // Copy stream
                    z30.copyStream(responseStream, stream);
                    stream.flush();
                    // Flushing and rewinding to 0 make the in-memory copy readable from its start
                    // after the network streams are disposed below.
                    stream.seek(0L, 0);

                    // Create and set wesponse
                    context.setResponse(new ResponseMessage(response.getStatusCode()));
                    // Unlike the fixed 200 in the file handler, the status here comes from the
                    // FtpWebResponse.
                    context.getResponse().setRequest(context.getRequest());
                    context.getResponse().setContent(new StreamContent(stream));

                    // Copy headers from response
                    HttpProtocolMessageHandler.copyHeadersToResponse(response, context.getResponse());
                } finally {
                    // Nested finally blocks dispose the response stream before the response,
                    // whether or not copying succeeded.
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
            // Any response set before the failure is replaced; the body is the exception message,
            // or empty when the exception has none.
            context.getResponse().setContent(new StringContent(e.getMessage() != null ? e.getMessage() : ""));
        }

        // Pass to next hendler
        next(context);
    }
}
