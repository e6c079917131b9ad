package com.belvovio.comparison.internal.c.a.s;

import java.io.InputStream;

/**
 * Resolves URI addresses to external resources.
 */
public interface IExternalResourceResolver
{

    /**
     * Resolves URI to external resource.
     *
     * @param fileName   Name of external resource.
     * @param uri       URI of the external resource.
     * @return Resolved URI.
     */
    String resolveUri(String fileName, String uri);

    /**
     * Gets external resource entity by URI.
     *
     * @param uri  Absolute URI of the external resource.
     * @return  External resource entity.
     */
    InputStream getEntity(String uri);
}
