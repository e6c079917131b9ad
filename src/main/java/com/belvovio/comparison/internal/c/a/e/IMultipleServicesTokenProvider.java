package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.runtime.IDisposable;

/**
 * Represents an interface to provide JSON Web Tokens (JWT) to access multiple
 * services.
 */
public interface IMultipleServicesTokenProvider extends IDisposable {
}
