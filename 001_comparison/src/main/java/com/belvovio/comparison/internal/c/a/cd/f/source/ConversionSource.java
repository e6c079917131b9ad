/*
 * Contract for a source that loads itself and then exposes its name, its writer and a deque of
 * page counts.
 */
package com.belvovio.comparison.internal.c.a.cd.f.source;

import com.belvovio.comparison.internal.c.a.cd.core.containers.PsObjectDeque;
import com.belvovio.comparison.internal.c.a.cd.core.stlsource.FacetSource;

public interface ConversionSource {
    String getName();

    PsObjectDeque<Integer> getPageCount();

    FacetSource getWriter();

    boolean isLoaded();

    boolean loadSource();
}
