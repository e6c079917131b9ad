/*
 * Holds the request and response of one exchange. RequestDispatcher.send creates one per call and
 * stores the request in it, and the response stays null until a message handler sets one.
 */
package com.belvovio.comparison.internal.http2;

public class RequestContext implements HttpExchange
{
    private HttpRequest request;
    private HttpResponse response;

    @Override
    public HttpRequest getRequest() {
        return request;
    }

    @Override
    public void setRequest(HttpRequest value) {
        request = value;
    }

    @Override
    public HttpResponse getResponse() {
        return response;
    }

    @Override
    public void setResponse(HttpResponse value) {
        response = value;
    }
}
