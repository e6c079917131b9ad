/*
 * Builds one PclStateAccessor from the given font source and resource provider at construction and
 * returns that same instance from every getAccessor call, so all callers share one accessor.
 */
package com.belvovio.comparison.internal.c.a.pd.e.pcl;

import com.belvovio.comparison.internal.core.rendering.pd.engine.fontsource.FontSource;
import com.belvovio.comparison.internal.core.rendering.pd.engine.provider.ResourceProvider;

public class PclStateHolder {

    private FontSource context;
    private ResourceProvider options;
    private PclStateAccessor accessor;

    public PclStateHolder(FontSource fontSource, ResourceProvider options) {
        this.context = fontSource;
        this.options = options;
        this.accessor = new PclStateAccessor(fontSource, options);
    }

    public PclStateAccessor getAccessor() {
        return accessor;
    }
}
