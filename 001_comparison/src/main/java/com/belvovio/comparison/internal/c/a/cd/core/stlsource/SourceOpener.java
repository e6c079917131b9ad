/*
 * Opens a collection of FacetSource instances from a hash path and an index path.
 */
package com.belvovio.comparison.internal.c.a.cd.core.stlsource;

import com.belvovio.comparison.internal.collections3.CadCollection;

public interface SourceOpener
{
    CadCollection<FacetSource> openFacets(String hashPath, String indexPath);
}
