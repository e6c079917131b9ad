/*
 * Declares an empty subtype of InvalidOperationException, so callers can catch it apart from its
 * parent.
 */
package com.belvovio.comparison.internal.c.a.t.private_.ms.System.Net;

import com.belvovio.comparison.internal.c.a.t.private_.ms.System.InvalidOperationException;

public class WebException extends InvalidOperationException {
}
