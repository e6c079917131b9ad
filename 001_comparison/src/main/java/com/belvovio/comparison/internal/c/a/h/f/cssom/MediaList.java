/*
 * Media list that keeps each added condition together with its text, in two parallel lists.
 * addMediaQuery is the only method that adds entries, and it appends to both lists, so index i
 * refers to the same query in each. getLength counts the names, getMediaText joins the conditions'
 * text, and matches tests the conditions against layout settings.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssom;

import com.belvovio.comparison.internal.vendor.engine.html.core.media.Condition;
import com.belvovio.comparison.internal.vendor.markup.html.impl.runtime.helpers.TypeUtils;
import com.belvovio.comparison.internal.vendor.markup.html.impl.runtime.system.Disposable;
import com.belvovio.comparison.internal.vendor.markup.html.impl.runtime.system.StringUtils;
import com.belvovio.comparison.internal.vendor.markup.html.impl.runtime.system.collections.ItemEnumerable;
import com.belvovio.comparison.internal.vendor.markup.html.impl.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.vendor.markup.html.impl.runtime.system.collections.generic.ItemIterator;
import com.belvovio.comparison.internal.vendor.markup.html.impl.runtime.system.text.CssStringBuilder;
import com.belvovio.comparison.internal.jsmap.FullLayoutService;

import java.util.Iterator;

public class MediaList implements com.belvovio.comparison.internal.c.a.h.c.events.CssSheet {
    /**
     * Condition texts in insertion order. They back getLength and every iterator this class
     * returns.
     */
    private ElementList<String> mediaNames;
    private ElementList<Condition> mediaQueries;

    public MediaList() {
        this.mediaNames = new ElementList<String>();
        this.mediaQueries = new ElementList<Condition>();
    }

    @Override
    public String getMediaText() {
        if (this.getLength() == 0L) {
            return StringUtils.EMPTY;
        }
        final CssStringBuilder stringBuilder = new CssStringBuilder();
        // The first item is written before the loop, so the separator appears only between items.
        // Example: conditions with text "screen" and "print" give "screen, print".
        stringBuilder.append(this.mediaQueries.get_Item(0).getText());
        for (int i = 1; i < this.getLength(); ++i) {
            stringBuilder.append(", ");
            stringBuilder.append(this.mediaQueries.get_Item(i).getText());
        }
        return stringBuilder.toString();
    }

    @Override
    public long getLength() {
        return this.mediaNames.size();
    }

    public void addMediaQuery(final Condition mediaQuery) {
        this.mediaQueries.addItem(mediaQuery);
        this.mediaNames.addItem(mediaQuery.getText());
    }

    /**
     * Returns true at the first condition that matches the service. An empty list has no
     * conditions to test, so it returns false.
     */
    public boolean matches(final FullLayoutService service) {
        final ItemIterator<Condition> iterator = this.mediaQueries.itemIterator();
        try {
            while (iterator.hasNext()) {
                final Condition condition = iterator.next();
                if (condition.matches(service)) {
                    return true;
                }
            }
        } finally {
            // The iterator is disposed, when it supports that, on both the early return and the
            // normal exit.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        return false;
    }

    @Override
    public ItemIterator<String> getNames() {
        return this.mediaNames.itemIterator();
    }

    /**
     * Both of these views iterate the stored name strings, not the Condition objects.
     */
    @Override
    public ItemEnumerable getNameList() {
        return this.getNames();
    }

    @Override
    public Iterator iterator() {
        return this.getNames();
    }
}
