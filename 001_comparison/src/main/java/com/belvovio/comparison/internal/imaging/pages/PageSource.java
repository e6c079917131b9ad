/*
 * Lets single pages and whole paged documents alike report the page information they are built
 * from.
 */
package com.belvovio.comparison.internal.imaging.pages;

import com.belvovio.comparison.internal.vendor.graphics.imaging.abstractions.ImageBase;
import com.belvovio.comparison.internal.imaging.pages.info.PageInfo2;

public interface PageSource extends ImageBase
{
    PageInfo2 getPageInfo();
}
