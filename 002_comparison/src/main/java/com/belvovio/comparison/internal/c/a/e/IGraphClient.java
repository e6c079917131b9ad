package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.IDisposable;

/**
 * Represents an interface for Microsoft Graph client
 */
public interface IGraphClient extends IDisposable {
}
