/*
 * Reads a resource through FileWebRequest and stores the result as a response message on the
 * operation context. The constructor registers a ProtocolMessageFilter on the handler's filters.
 * invoke rebuilds the URL without its query, creates the request, and copies the method, default
 * credentials and headers onto it. It then buffers the whole response body in memory and sets a
 * 200 response with the copied headers and a media type taken from the file name. Any
 * RuntimeException on this path becomes a 400 response carrying the exception message, and the
 * context is then passed on with next.
 */
package com.belvovio.comparison.internal.c.a.h.net.messagehandlers;

/**
 * The message handler for making requests via file.
 */
public class FileProtocolMessageHandler extends com.belvovio.comparison.internal.c.a.h.net.MessageHandler {
    /**
     * Initializes a new instance of the FileProtocolMessageHandler class.
     */
    public FileProtocolMessageHandler() {
        // Add protocol filter
        getFilters().addItem(new com.belvovio.comparison.internal.c.a.h.net.messagefilters.ProtocolMessageFilter(
                com.belvovio.comparison.internal.c.a.h.internal.p258.z4.m1(
                        com.belvovio.comparison.internal.c.a.h.dom.z2.z10.m4168)));
    }

    /**
     * Processes request and load file and set response.
     *
     * @param context
     *            The operation context.
     */
    @Override
    public void invoke(com.belvovio.comparison.internal.c.a.h.net.INetworkOperationContext context) {
        // The try covers request creation as well as reading, so a malformed href or a failed cast
        // to FileWebRequest also ends in the 400 response below instead of escaping invoke.
        try {
            // Get url
            com.belvovio.comparison.internal.c.a.h.Url url = new com.belvovio.comparison.internal.c.a.h.Url(
                    context.getRequest().getRequestUri().getHref());

            // Remove query
            url.setSearch(com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions.Empty);

            // Create request
            com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net.FileWebRequest request = (com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net.FileWebRequest) com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net.WebRequest
                    .create(url.getHref());

            // When the request message has no method, the file request keeps whatever method it
            // was created with.
            if (context.getRequest().getMethod() != null) {
                request.setMethod(context.getRequest().getMethod().toString());
            }

            // Set creadentials
            request.setCredentials(com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net.CredentialCache
                    .getDefaultCredentials());

            // Copy headers from request
            com.belvovio.comparison.internal.c.a.h.net.messagehandlers.HttpProtocolMessageHandler.copyHeadersToRequest(
                    context.getRequest().getHeaders(), request);

            // Get response
            com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net.FileWebResponse response
                    = (com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net.FileWebResponse) request
                    .getResponse();
            try {
                com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream responseStream = response.getResponseStream();
                try {
                    com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.MemoryStream stream = new com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.MemoryStream();
                    // The body is copied in full into memory before the streams are disposed in
                    // the finally blocks, so the response content stays readable after that
                    // disposal.
                    com.belvovio.comparison.internal.c.a.h.internal.p4.z30.copyStream(responseStream, stream);
                    stream.flush();
                    // Rewinding to position 0 lets the StreamContent read from the start; without
                    // it a reader would begin at the end of the copied data and see no bytes.
                    stream.seek(0L, 0);

                    // Set response
                    context.setResponse(new com.belvovio.comparison.internal.c.a.h.net.ResponseMessage(200));
                    // The status is fixed at 200 here, because reaching this line means the read
                    // succeeded; the response is also linked back to the request that produced it.
                    context.getResponse().setRequest(context.getRequest());
                    context.getResponse().setContent(new com.belvovio.comparison.internal.c.a.h.net.StreamContent(stream));

                    // Copy headers from respone
                    com.belvovio.comparison.internal.c.a.h.net.messagehandlers.HttpProtocolMessageHandler.copyHeadersToResponse(response,
                            context.getResponse());

                    // Set mime type
                    context.getResponse().getHeaders().getContentType()
                            .setMediaType(com.belvovio.comparison.internal.c.a.h.MimeType
                                    .fromFileExtension(com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Path.getFileName(
                                            context.getRequest().getRequestUri().getHref())));
                } finally {
                    // The response stream is disposed first and the response in the outer finally,
                    // even when copying throws.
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
            // This replaces any response set above, so a failure after the 200 response was set
            // still leaves a 400; a null exception message becomes an empty body.
            context.setResponse(new com.belvovio.comparison.internal.c.a.h.net.ResponseMessage(400));
            context.getResponse().setContent(new com.belvovio.comparison.internal.c.a.h.net.StringContent(e.getMessage() != null
                    ? e.getMessage() : com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions.Empty));
        }

        // Reached both after success and after a caught RuntimeException, so the next handler sees
        // either the 200 or the 400 response.
        next(context);
    }
}
