package com.belvovio.comparison.internal.c.a.e;

/**
 * Represents an interface for EWS client
 */
public interface IEWSClient extends IExchangeClientBase {
}
