package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.runtime.IDisposable;

/**
 * Represents an interface for Microsoft Graph client
 */
public interface IGraphClient extends IDisposable {
}
