package com.belvovio.comparison.internal.c.a.h.f.layout3;

import com.belvovio.comparison.internal.c.a.h.f.a.a.NullArgumentException;
import com.belvovio.comparison.internal.http2.HttpHandlerChain;
import com.belvovio.comparison.internal.http2.LinkFactory;
import com.belvovio.comparison.internal.jsmap.ComponentBase;
import com.belvovio.comparison.internal.jsmap.MetadataProvider;

/// <summary>
/// Holds the resources and the image store.
/// </summary>
public class ResourceHolder extends ComponentBase implements MetadataProvider {
    private LinkFactory resources;

    private HttpHandlerChain imageStore;

    /// <summary>
    /// Initializes a new instance of the <see cref="ResourceHolder"/> class.
    /// </summary>
    public ResourceHolder() {
        // The image store is assigned only here, through a private setter, so it stays the same
        // for the life of the instance.
        setImageStore(new HttpHandlerChain());
        setResources(new LinkFactory());
    }

    /// <summary>
    /// Gets the resources.
    /// </summary>
    @Override
    public LinkFactory getMetadata() {
        return resources;
    }

    /// <summary>
    /// Sets the resources.
    /// </summary>
    /// <param name="value">The value.</param>
    /// <exception cref="NullArgumentException">If value is null.</exception>
    public void setResources(LinkFactory value) {
        // Together with the constructor, this guarantees that getMetadata never returns null.
        if (value == null) {
            throw new NullArgumentException();
        }

        resources = value;
    }

    /// <summary>
    /// Gets the image store.
    /// </summary>
    @Override
    public HttpHandlerChain getProperties() {
        return imageStore;
    }

    /// <summary>
    /// Sets the image store.
    /// </summary>
    /// <param name="value">The value.</param>
    private void setImageStore(HttpHandlerChain value) {
        imageStore = value;
    }


}
