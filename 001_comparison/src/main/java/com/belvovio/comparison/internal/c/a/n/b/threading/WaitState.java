/*
 * Holds a wait timeout, initialized from -1L, and an owning WaitHandle, which starts out null.
 */
package com.belvovio.comparison.internal.c.a.n.b.threading;

import com.belvovio.comparison.internal.common.platform.dotnet.core.util.CadFormatReader;

public final class WaitState {
    private CadFormatReader timeout;
    private WaitHandle owner;

    public WaitState() {
        timeout = new CadFormatReader(-1L);
        owner = null;
    }
}
