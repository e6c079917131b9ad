/*
 * Mutable holder pairing a request with its response as both pass through handlers.
 */
package com.belvovio.comparison.internal.c.a.h.net;

public interface INetworkOperationContext {
    RequestMessage getRequest();
    void setRequest(RequestMessage value);

    ResponseMessage getResponse();
    void setResponse(ResponseMessage value);
}
