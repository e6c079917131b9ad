/*
 * Portion format that adds a bookmark id, a smart-tag flag and its effective data to the base
 * portion format and hyperlink container.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IPortionFormat extends IBasePortionFormat, IHyperlinkContainer {
    String getBookmarkId();
    void setBookmarkId(String value);
    boolean getSmartTagClean();
    void setSmartTagClean(boolean value);
    IPortionFormatEffectiveData getEffective();
}
