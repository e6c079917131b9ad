/*
 * Disposable transport that sends one request and returns its response.
 */
package com.belvovio.comparison.internal.c.a.h.net;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IDisposable;

public interface INetwork extends IDisposable {
    ResponseMessage send(RequestMessage request);
}
