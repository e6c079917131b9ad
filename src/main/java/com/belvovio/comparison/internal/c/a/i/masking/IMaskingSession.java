package com.belvovio.comparison.internal.c.a.i.masking;

import com.belvovio.comparison.internal.runtime.IDisposable;

/**
 * Represents an interface providing methods to manipulate with masking session.
 */
public interface IMaskingSession extends IDisposable {
}
