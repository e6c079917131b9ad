/*
 * Keeps an ordered list of style sheets for a document and presents them as a CSS rule list.
 * Adding and removing only edit the list. Reading a sheet by index or walking the list with the
 * iterator blocks the caller until that sheet's ready flag is set, by polling through
 * ensureLoaded. hasUnloaded checks all sheets without blocking, so a caller can test readiness
 * before touching entries that would otherwise make it wait. Entries are cast to StyleSheetImpl
 * when read, so they are expected to be of that type.
 */
package com.belvovio.comparison.internal.shaded.vendor.html.collections;

import com.belvovio.comparison.internal.vendor.markup.html.dom.Document;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.c.a.h.c.events.CssHrefRule;
import com.belvovio.comparison.internal.c.a.h.c.events.CssRuleList;
import com.belvovio.comparison.internal.vendor.markup.html.dom.css.CssStyleSheet;
import com.belvovio.comparison.internal.vendor.markup.html.runtime.base.interop.TypeUtils;
import com.belvovio.comparison.internal.vendor.markup.html.runtime.base.system.Disposable;
import com.belvovio.comparison.internal.vendor.markup.html.runtime.base.system.collections.Enumerator;
import com.belvovio.comparison.internal.vendor.markup.html.runtime.base.system.collections.generic.GenericList;
import com.belvovio.comparison.internal.vendor.markup.html.runtime.base.system.collections.generic.ItemIterator;
import com.belvovio.comparison.internal.vendor.markup.html.runtime.base.system.collections.generic.ItemSet;
import com.belvovio.comparison.internal.vendor.markup.html.runtime.base.system.threading.ThreadHelper;
import com.belvovio.comparison.internal.vendor.markup.html.runtime.stylesheets.StyleSheetImpl;

import java.util.Iterator;

public class ChildNodeList extends EventDispatcher implements CssRuleList {
    private GenericList<CssStyleSheet> children = new GenericList<CssStyleSheet>();
    private Document owner;

    public ChildNodeList(Document owner) {
        this.owner = owner;
    }


    /**
     * Waits until the style sheet is ready.
     */
    private static void ensureLoaded(StyleSheetImpl sheet) {
        // Loops until the styleSheetReady flag is set, sleeping 10 through ThreadHelper between
        // checks. There is no timeout, so a sheet whose flag never gets set keeps the calling
        // thread here.
        while (!sheet.flags.get(StyleSheetImpl.StyleSheetFlags.styleSheetReady)) {
            ThreadHelper.sleep(10);
        }
    }

    @Override
    public int getLength() {
        return this.children.size();
    }


    @Override
    public ItemIterator<CssHrefRule> nodeIterator() {
        return new SheetIterator(this.children);
    }

    @Override
    public CssStyleSheet getRule(int index) {
        // Reads the entry as StyleSheetImpl only to test its flags. The sheet at that index is
        // returned only after it reports ready.
        StyleSheetImpl sheet = (StyleSheetImpl) this.children.get_Item(index);
        if (!sheet.flags.get(StyleSheetImpl.StyleSheetFlags.styleSheetReady)) {
            ensureLoaded(sheet);
        }
        return this.children.get_Item(index);
    }

    public void removeChild(CssStyleSheet child) {
        this.children.removeItem(child);
    }

    public void addChild(CssStyleSheet child) {
        this.children.addItem(child);
    }

    /**
     * Checks whether any style sheet is not ready yet.
     */
    public boolean hasUnloaded() {
        // Returns true at the first sheet that is not ready yet, so an empty list, or one whose
        // sheets are all ready, gives false. The finally block disposes the iterator when it is
        // Disposable, even on the early return.
        Iterator e = this.children.getIterator();
        try {
            while (e.hasNext()) {
                StyleSheetImpl child = (StyleSheetImpl) e.next();
                if (!child.flags.get(StyleSheetImpl.StyleSheetFlags.styleSheetReady)) {
                    return true;
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(e, Disposable.class)) {
                Disposable d = (Disposable) e;
                d.dispose();
            }
        }
        return false;
    }


    @Override
    public Enumerator enumerator() {
        return nodeIterator();
    }

    @Override
    public Iterator iterator() {
        return nodeIterator();
    }

    @Override
    public Object get_Item(int index) {
        return getRule(index);
    }

    /**
     * Wraps the list's own iterator so that iterating over the sheets waits for each sheet to be
     * ready before reporting that it is available.
     */
    private static class SheetIterator implements ItemIterator {
        private ItemIterator<CssStyleSheet> inner;

        public SheetIterator(ItemSet<CssStyleSheet> items) {
            this.inner = items.nodeIterator();
        }


        @Override
        public void dispose() {
            // Drops the reference to the wrapped iterator, so later calls on this iterator have no
            // inner iterator to work with.
            this.inner = null;
        }


        @Override
        public boolean hasNext() {
            // When another sheet exists, hasNext takes it from the inner iterator and waits for it
            // to become ready before returning true.
            if (this.inner.hasNext()) {
                StyleSheetImpl sheet = (StyleSheetImpl) nextNode();
                if (!sheet.flags.get(StyleSheetImpl.StyleSheetFlags.styleSheetReady)) {
                    ensureLoaded(sheet);
                }
                return true;
            }
            return false;
        }


        @Override
        public void reset() {
            this.inner.reset();
        }


        public CssStyleSheet nextNode() {
            return this.inner.next();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }



        @Override
        public Object next() {
            return nextNode();
        }
    }



}
