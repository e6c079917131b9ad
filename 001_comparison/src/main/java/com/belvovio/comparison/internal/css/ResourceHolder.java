/*
 * Exposes a resource store through the deprecated ResourceAware accessor, returning the private
 * field typed as ResourceAccess.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.core.api.words.internal.ResourceAccess;
import com.belvovio.comparison.internal.core.api.words.internal.ResourceStore;

public class ResourceHolder implements ResourceAware
{
    private ResourceStore resourceStore;

    @Override
    @RuntimeAnnotation
    @Deprecated
    public ResourceAccess getResourceHolder()
    {
        return resourceStore;
    }
}
