/*
 * Mutable holder for an HTML fragment: its opening and closing tag strings and the HtmlElement
 * children between them.
 */
package com.belvovio.comparison.internal.c.a.s.c.htmlmodel;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class HtmlFragment {
    private String openTag;
    private String closeTag;
    private ItemList<HtmlElement> children;

    /**
     * Defaults both tags to the empty string and the children to a new empty list, so a fresh
     * fragment has no null fields.
     */
    public HtmlFragment() {
        setOpenTag(StringUtil.EMPTY);
        setCloseTag(StringUtil.EMPTY);
        setChildren(new ItemList<HtmlElement>());
    }

    public void setOpenTag(String value) {
        openTag = value;
    }

    public void setCloseTag(String value) {
        closeTag = value;
    }

    public void setChildren(ItemList<HtmlElement> value) {
        children = value;
    }
}
