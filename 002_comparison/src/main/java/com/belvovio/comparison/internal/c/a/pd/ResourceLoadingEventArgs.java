/*
 * Carries the URI of a resource being loaded. copyOf rebuilds an instance from any base event args
 * by copying only its URI, and getUri_ResourceLoadingEventArgs_New returns the inherited URI.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.loading.BaseResourceLoadingEventArgs;

public class ResourceLoadingEventArgs extends BaseResourceLoadingEventArgs
{
    public String getUri_ResourceLoadingEventArgs_New()
    {
        return super.getUri();
    }

    static ResourceLoadingEventArgs copyOf(
            BaseResourceLoadingEventArgs src)
    {
        return new ResourceLoadingEventArgs(src.getUri());
    }

    public ResourceLoadingEventArgs(String uri) {
        super(uri);
    }
}
