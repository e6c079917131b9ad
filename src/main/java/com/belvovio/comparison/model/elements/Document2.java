/*
 * A comparison item that exposes a long size and its list of pages.
 */
package com.belvovio.comparison.model.elements;

import java.util.List;

public interface Document2  extends ComparisonItem
{

    long getSize2();

    List<Page2> getPages();
}
