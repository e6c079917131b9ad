package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.runtime.IDisposable;

import java.io.Closeable;

/**
 * Represents an interface for Exchange Server clients.
 */
public interface IExchangeClientBase extends IDisposable, Closeable {

}
