/*
 * Holds a private StringCollection of lines, created empty. The package-private constructor limits
 * creation to this package.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.collections.specialized.StringCollection;

@Deprecated
public final class ImapResponse {
    private final StringCollection lines = new StringCollection();

    ImapResponse()
    {
    }
}
