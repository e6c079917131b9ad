/*
 * Creates a FacetSource from a single path string.
 */
package com.belvovio.comparison.internal.c.a.cd.core.stlsource;

public interface SourceFactory
{
    FacetSource openSource(String path);
}
