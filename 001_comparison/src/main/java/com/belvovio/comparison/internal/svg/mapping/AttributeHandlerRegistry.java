/*
 * Keeps one lazily created, shared table that pairs rules over a StyleContext with attribute
 * handlers. The private constructor fills the table once, and no shown code changes it afterwards.
 * findHandlers tests each rule against a context and collects the handler of every rule that
 * matches. One element can match several rules, so callers get a list rather than a single
 * handler.
 */
package com.belvovio.comparison.internal.svg.mapping;

import com.belvovio.comparison.internal.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.system.collections.generic.Pair;
import com.belvovio.comparison.internal.system.Disposable;
import com.belvovio.comparison.internal.runtime.TypeUtils;
import com.belvovio.comparison.internal.selectors.FunctionValueRule;
import com.belvovio.comparison.internal.selectors.HasAttributeRule;
import com.belvovio.comparison.internal.selectors.HasTransformRule;
import com.belvovio.comparison.internal.selectors.HasViewBoxRule;
import com.belvovio.comparison.internal.selectors.ElementTypeRule;
import com.belvovio.comparison.internal.selectors.MissingDataRule;
import com.belvovio.comparison.internal.selectors.ViewportRule;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.c.a.h.f.xml.Specification;
import com.belvovio.comparison.internal.svg.handlers.ViewBoxHandler;
import com.belvovio.comparison.internal.svg.handlers.ViewBoxMatrixHandler;
import com.belvovio.comparison.internal.svg.handlers.ViewBoxAttributeHandler;
import com.belvovio.comparison.internal.svg.handlers.TransformHandler;
import com.belvovio.comparison.internal.svg.handlers.LengthHandler;
import com.belvovio.comparison.internal.svg.handlers.OffsetHandler;
import com.belvovio.comparison.internal.svg.handlers.PointListHandler;
import com.belvovio.comparison.internal.svg.handlers.SizeHandler;
import com.belvovio.comparison.internal.svg.handlers.ReferenceXHandler;
import com.belvovio.comparison.internal.svg.handlers.ReferenceHandler;
import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.svg.elements.LayoutItem;
import com.belvovio.comparison.internal.svg.elements.SvgClipPathElement;
import com.belvovio.comparison.internal.svg.style.StyleContext;

import java.util.Iterator;

public class AttributeHandlerRegistry {
    /**
     * Monitor used only while creating the shared instance.
     */
    private static final Object LOCK = new Object();
    private static AttributeHandlerRegistry instance;

    /**
     * Rules overlap on purpose. An svg element with a viewBox attribute matches both the plain svg
     * rule and the svg-plus-viewBox rule, so findHandlers returns ViewBoxHandler and
     * ViewBoxAttributeHandler together.
     */
    private AttributeHandlerRegistry() {
        handlers.addItem(new HasTransformRule(), new TransformHandler());
        handlers.addItem(new ElementTypeRule(CssConstants.ElementNames.SVG), new ViewBoxHandler());

        ElementList viewBox = new ElementList<String>();
        viewBox.addItem("viewBox");
        handlers.addItem(new ElementTypeRule(CssConstants.ElementNames.SVG).and(new HasAttributeRule(viewBox)), new ViewBoxAttributeHandler());

        ElementList viewBox1 = new ElementList<String>();
        viewBox1.addItem("viewBox");
        // Matches svg elements for which MissingDataRule does not hold and that lack the viewBox
        // attribute. On the attribute test it is the opposite of the rule above, so this handler
        // and ViewBoxAttributeHandler do not both match on that attribute.
        handlers.addItem((new ElementTypeRule(CssConstants.ElementNames.SVG).and(new MissingDataRule().not())).and(new HasAttributeRule(viewBox1).not()), new ViewBoxMatrixHandler());

        // The same LengthHandler type is registered again for clipPath below. Each entry gets its
        // own instance.
        handlers.addItem(new ElementTypeRule(CssConstants.ElementNames.PATTERN).and(new ViewportRule()), new LengthHandler());
        handlers.addItem(new ElementTypeRule(CssConstants.ElementNames.PATTERN).and(new HasViewBoxRule()), new OffsetHandler());

        ElementList xy = new ElementList<String>();
        xy.addItem("x");
        xy.addItem("y");
        handlers.addItem(new ElementTypeRule(CssConstants.ElementNames.USE).and(new HasAttributeRule(xy)), new PointListHandler());

        // The getter casts the context's element to SvgClipPathElement and returns the animated
        // value of its units. FunctionValueRule receives this getter together with the constant 2.
        handlers.addItem(new ElementTypeRule(CssConstants.ElementNames.CLIP_PATH).and(new FunctionValueRule(new ValueGetter() {
            public Integer getValue(StyleContext styleContext) {
                return ((SvgClipPathElement) styleContext.getElement()).getUnits().getAnimVal();
            }

            // Untyped entry point: casts the argument to StyleContext and forwards it to the typed
            // getValue.
            @Override
            public Object invoke(Object o) {
                return getValue((StyleContext) o);
            }
        }, 2)), new LengthHandler());

        // Same pattern as the clipPath entry, except the element is cast to LayoutItem.
        handlers.addItem(new ElementTypeRule(CssConstants.ElementNames.MARKER).and(new FunctionValueRule(new ValueGetter() {
            public Integer getValue(StyleContext styleContext) {
                return ((LayoutItem) styleContext.getElement()).getUnits().getAnimVal();
            }

            @Override
            public Object invoke(Object o) {
                return getValue((StyleContext) o);
            }
        }, 2)), new SizeHandler());

        ElementList viewBox_ = new ElementList<String>();
        viewBox_.addItem("viewBox");
        handlers.addItem(new ElementTypeRule(CssConstants.ElementNames.MARKER).and(new HasAttributeRule(viewBox_)), new ReferenceXHandler());


        ElementList ref = new ElementList<String>();
        ref.addItem("refX");
        ref.addItem("refY");
        handlers.addItem(new ElementTypeRule(CssConstants.ElementNames.MARKER).and(new HasAttributeRule(ref)), new ReferenceHandler());
    }

    /**
     * Field initializers run before the constructor body, so the map exists when the constructor
     * adds to it, even though it is declared after the constructor.
     */
    private final ItemMap<Specification<StyleContext>, AttributeHandler> handlers = new ItemMap<>();

    /**
     * Checks the field, then checks it again under LOCK, so that concurrent first calls create
     * only one registry.
     */
    public static AttributeHandlerRegistry getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null)
                    instance = new AttributeHandlerRegistry();

            }
        }
        return instance;
    }

    /**
     * Builds a new list on each call. If no rule matches, the list is empty, not null.
     */
    public ElementList<AttributeHandler> findHandlers(StyleContext styleContext) {
        ElementList<AttributeHandler> elementList = new ElementList<>();
        Iterator<Pair<Specification<StyleContext>, AttributeHandler>> iterator = handlers.entryIterator();
        try {
            while (iterator.hasNext()) {
                Pair<Specification<StyleContext>, AttributeHandler> pair = iterator.next();
                if (pair.getKey().isSatisfiedBy(styleContext)) {
                    elementList.addItem(pair.getValue());
                }
            }
        } finally {
            // Runs in finally, so an iterator that implements Disposable is disposed even when a
            // rule's isSatisfiedBy throws.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) ((Disposable) iterator).dispose();
        }
        return elementList;
    }
}
