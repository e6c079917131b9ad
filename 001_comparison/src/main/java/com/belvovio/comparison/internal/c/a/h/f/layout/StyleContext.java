/*
 * Holds an owner and an ordered list of PageViewport items with index access, plus language and
 * culture strings in which "none" is stored as null.
 */
package com.belvovio.comparison.internal.c.a.h.f.layout;

import com.belvovio.comparison.internal.c.a.h.f.layout2.PageViewport;
import com.belvovio.comparison.internal.bundled.render.markup.engine.sys.base.collections.generic.ElementList;

public class StyleContext extends LayoutItem {

    private ByteConverter owner;
    private ElementList<PageViewport> items;
    private String language;
    private String languageTag;

    public StyleContext(ByteConverter owner) {
        this.items = new ElementList<PageViewport>();
        setOwner(owner);
    }


    public void setOwner(ByteConverter owner) {
        this.owner = owner;
    }


    public void addItem(PageViewport item) {
        items.addItem(item);
    }


    public int getItemCount() {
        return items.size();
    }


    public PageViewport getItem(int itemIndex) {
        return items.get_Item(itemIndex);
    }


    /**
     * Compares by identity against the item at index 0, so an equal but distinct viewport is not
     * counted as first.
     */
    public boolean isFirst(PageViewport pageViewport) {
        return pageViewport == getItem(0);
    }


    /**
     * Only the exact string "none" clears the value. A null argument is also stored as null,
     * because equals is called on the literal.
     */
    public void setLanguage(String language) {
        if ("none".equals(language))
            this.language = null;
        else
            this.language = language;
    }

    public void setCulture(String cultureName) {
        if ("none".equals(cultureName)) {
            this.languageTag = null;
        } else {
            this.languageTag = cultureName;
        }
    }
}
