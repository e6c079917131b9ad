/*
 * Declares a single accessor, getStream, that supplies a Context.
 */
package com.belvovio.comparison.internal.core.shared.runtime.lib.providers;

import com.belvovio.comparison.internal.c.a.n.b.context.Context;

public interface StreamProvider {
    Context getStream();
}
