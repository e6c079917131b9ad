/*
 * Caches style objects for one element or one document: a default style plus one style per pseudo
 * name. The constructor picks the factory that builds them. Each style is created on first request
 * and reused afterwards. Clearing keeps the same objects and only changes their cache state.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssom;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.html.HtmlElement;
import com.belvovio.comparison.internal.shaded.vendor.html.dom.Node;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.shaded.vendor.html.engine.system.lang.Disposable;
import com.belvovio.comparison.internal.shaded.vendor.html.engine.system.lang.StringUtils;
import com.belvovio.comparison.internal.shaded.vendor.html.engine.system.lang.collections.generic.ItemMap;
import com.belvovio.comparison.internal.shaded.vendor.html.engine.system.runtime.TypeUtils;

import java.util.Iterator;

public class StyleCache implements Disposable {
    /**
     * The provider is chosen once by the constructor: element styles for an element, document
     * styles for a document.
     */
    private final StyleFactory provider;
    private CssStyle defaultStyle;
    /**
     * The cache is keyed by the exact pseudo string passed to getStyle.
     */
    private final ItemMap<String, CssStyle> cache = new ItemMap<String, CssStyle>();

    public StyleCache(HtmlElement element) {
        provider = new ElementStyleFactory(element);
    }

    public StyleCache(HtmlDocument document) {
        provider = new DocumentStyleFactory(document);
    }

    public CssStyle getDefaultStyle() {
        if (defaultStyle == null) {
            // The default style is created on first use. After that the same object is returned
            // until setDefaultStyle replaces it.
            defaultStyle = provider.createDefault();
        }
        return defaultStyle;
    }

    public void setDefaultStyle(CssStyle value) {
        defaultStyle = value;
    }

    public CssStyle getStyle(String pseudo) {
        // A null or empty pseudo name maps to the default style.
        if (StringUtils.isNullOrEmpty(pseudo)) {
            return getDefaultStyle();
        }

        // A name that neither validator accepts also falls back to the default style instead of
        // getting its own cache entry.
        if (!CssValues.PseudoElementValidator.isValid(pseudo) && !CssValues.PseudoClassValidator.isValid(pseudo)) {
            return getDefaultStyle();
        }

        // Two calls with the same accepted name create one style object and return it both times.
        if (!cache.containsKey(pseudo)) {
            cache.addItem(pseudo, provider.createFor(pseudo));
        }

        return cache.get_Item(pseudo);
    }

    // marks the default style and every cached pseudo style as dirty
    public void clear() {
        // The default style may not exist yet, in which case there is nothing to mark.
        if (defaultStyle != null) {
            defaultStyle.cacheState.setState(CssStyle.CacheState.DIRTY);
        }
        Iterator e = cache.getValues().getEnumerator();
        try {
            for (; e.hasNext(); ) {
                CssStyle style;
                style = (CssStyle) e.next();

                style.cacheState.setState(CssStyle.CacheState.DIRTY);
            }

        } finally {
            // The value iterator is disposed when it supports that, even if marking a style
            // throws.
            if (TypeUtils.isInstanceOf(e, Disposable.class)) {
                ((Disposable) e).dispose();
            }
        }
    }

    @Override
    public void dispose() {
    }

    /**
     * Builds DocumentStyle objects for the document, with a null pseudo for the default style.
     * ElementStyleFactory below mirrors this for elements.
     */
    private static class DocumentStyleFactory
            extends StyleFactoryBase<HtmlDocument> {

        public DocumentStyleFactory(HtmlDocument target) {
            super(target);
        }

        @Override
        public CssStyle createDefault() {
            return new DocumentStyle(target, null);
        }

        @Override
        public CssStyle createFor(String pseudo) {
            return new DocumentStyle(target, pseudo);
        }
    }

    private static class ElementStyleFactory
            extends StyleFactoryBase<HtmlElement> {

        public ElementStyleFactory(HtmlElement target) {
            super(target);
        }

        @Override
        public CssStyle createDefault() {
            return new ElementStyle(target, null);
        }

        @Override
        public CssStyle createFor(String pseudo) {
            return new ElementStyle(target, pseudo);
        }
    }

    /**
     * Stores the node that every style it creates is bound to.
     */
    private static abstract class StyleFactoryBase<T extends Node>
            extends StyleFactory {

        protected T target;

        protected StyleFactoryBase(T target) {
            super();
            this.target = target;
        }
    }

    private static abstract class StyleFactory {

        public abstract CssStyle createDefault();

        public abstract CssStyle createFor(String pseudo);
    }
}
