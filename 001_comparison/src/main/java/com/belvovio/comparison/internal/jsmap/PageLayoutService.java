/*
 * Page geometry contract: first and last page as Size2, margins and page size as InchLength; every
 * property except the first page is writable.
 */
package com.belvovio.comparison.internal.jsmap;

import com.belvovio.comparison.internal.css.units.InchLength;
import com.belvovio.comparison.internal.css.units.Size2;

public interface PageLayoutService extends ServiceMarker {
    Size2 getFirstPage();

    Size2 getLastPage();

    void setLastPage(Size2 value);

    InchLength getMargins();

    void setMargins(InchLength value);

    InchLength getPageSize();

    void setPageSize(InchLength value);
}
