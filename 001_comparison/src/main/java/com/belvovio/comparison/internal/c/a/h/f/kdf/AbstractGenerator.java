/*
 * Base for operator factories: records approved-only mode once at construction and calls the
 * module readiness check before any subclass instance exists.
 */
package com.belvovio.comparison.internal.c.a.h.f.kdf;

import com.belvovio.comparison.internal.shaded.security.crypto.core.api.LoadOptions2;
import com.belvovio.comparison.internal.shaded.security.crypto.core.api.OperatorFactory;

public abstract class AbstractGenerator<T extends TopologyRasterizer>
    implements OperatorFactory<T>
{
    protected final boolean fipsEnabled = LoadOptions2.isApprovedOnlyMode();

    AbstractGenerator()
    {
        ModuleStatus.checkReady();
    }
}
