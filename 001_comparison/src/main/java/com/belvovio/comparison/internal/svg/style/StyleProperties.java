/*
 * Lazily resolved computed style for one paint context. Each typed getter asks getProperty for a
 * CSS property name. The first request per name goes through StyleValueResolver with the owning
 * context, and the result is cached in a dictionary, so later reads return the same object.
 * dispose drops the owner, disposes every cached value that is Disposable and empties the cache.
 */
package com.belvovio.comparison.internal.svg.style;

import com.belvovio.comparison.internal.imaging.rendering.svg.core.clipping.ClipPath;
import com.belvovio.comparison.internal.imaging.rendering.svg.core.runtime.helpers.Operators;
import com.belvovio.comparison.internal.imaging.rendering.svg.core.runtime.system.Disposable;
import com.belvovio.comparison.internal.imaging.rendering.svg.core.runtime.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.imaging.rendering.svg.core.runtime.system.drawing.drawing2d.Matrix;
import com.belvovio.comparison.internal.imaging.rendering.svg.datatypes.LengthValue;
import com.belvovio.comparison.internal.imaging.rendering.svg.datatypes.Paint;
import com.belvovio.comparison.internal.c.a.h.c.events.CssComputedStyle;
import com.belvovio.comparison.internal.imaging.rendering.svg.dom.css.CssIdentifier;
import com.belvovio.comparison.internal.imaging.rendering.svg.dom.css.CssPaintOrder;
import com.belvovio.comparison.internal.imaging.rendering.svg.dom.elements.SvgMarkerElement;

import java.util.Iterator;

public class StyleProperties implements CssComputedStyle {
    /**
     * Cache of resolved values keyed by CSS property name; shared by all getters and emptied only
     * by dispose.
     */
    private final Dictionary<String, Object> values = new Dictionary<String, Object>();
    /**
     * Context passed to the resolver; set to null by dispose.
     */
    private PaintContext owner;

    public StyleProperties(PaintContext owner) {
        this.owner = owner;
    }

    /**
     * The cast to T is unchecked, so a value of another type fails with ClassCastException where
     * the caller uses it, not here.
     */
    public <T> T getProperty(String key) {
        Object value;

        // resolved values are cached per property name
        if (!this.values.containsKey(key)) {
            // A key is resolved once and then served from the cache until dispose clears it, so
            // later changes to the owner are not reflected in a cached value.
            value = StyleValueResolver.resolve(this.owner, key);
            this.values.addItem(key, value);
        } else {
            value = this.values.get_Item(key);
        }

        return (T) value;
    }

    /**
     * Releases the owner and disposes all cached values
     */
    @Override
    public void dispose() {
        if (this.owner != null) {
            this.owner = null;
        }

        // Values are disposed before the cache is cleared, so disposed objects are not returned by
        // later getters.
        Iterator iterator = this.values.getValues().getEnumerator();
        try {
            while (iterator.hasNext()) {
                // Values that are not Disposable, such as boxed numbers, are skipped.
                Disposable disposable = (Disposable) Operators.tryCast(iterator.next(), Disposable.class);
                if (disposable != null) {
                    disposable.dispose();
                }
            }
        } finally {
            // The enumerator is disposed too when it implements Disposable, even if a value's
            // dispose throws.
            if (Operators.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        this.values.clear();
    }

    @Override
    public Paint getFill() {
        // Fill and stroke come back as resolved Paint objects, shared with any other caller of the
        // same getter.
        return this.<Paint>getProperty("fill");
    }

    @Override
    public Paint getStroke() {
        return this.<Paint>getProperty("stroke");
    }

    @Override
    public Matrix getTransform() {
        return this.<Matrix>getProperty("transform");
    }

    @Override
    public LengthValue getWidth() {
        return this.<LengthValue>getProperty("width");
    }

    @Override
    public LengthValue getHeight() {
        return this.<LengthValue>getProperty("height");
    }

    @Override
    public LengthValue getFontSize() {
        return this.<LengthValue>getProperty("font-size");
    }

    @Override
    public LengthValue getX() {
        return this.<LengthValue>getProperty("x");
    }

    @Override
    public LengthValue getY() {
        return this.<LengthValue>getProperty("y");
    }

    @Override
    public LengthValue getCx() {
        return this.<LengthValue>getProperty("cx");
    }

    @Override
    public LengthValue getCy() {
        return this.<LengthValue>getProperty("cy");
    }

    @Override
    public LengthValue getRx() {
        return this.<LengthValue>getProperty("rx");
    }

    @Override
    public LengthValue getRy() {
        return this.<LengthValue>getProperty("ry");
    }

    @Override
    public LengthValue getR() {
        return this.<LengthValue>getProperty("r");
    }

    @Override
    public int getFillRule() {
        // The cached Integer is unboxed to int, so a null resolved value would throw
        // NullPointerException here; the same holds for the other int and float getters.
        return this.<Integer>getProperty("fill-rule");
    }

    @Override
    public int getClipRule() {
        return this.<Integer>getProperty("clip-rule");
    }

    @Override
    public int getStrokeLinejoin() {
        return this.<Integer>getProperty("stroke-linejoin");
    }

    @Override
    public LengthValue getStrokeWidth() {
        return this.<LengthValue>getProperty("stroke-width");
    }

    @Override
    public float getStrokeMiterlimit() {
        return this.<Float>getProperty("stroke-miterlimit");
    }

    @Override
    public int getStrokeLinecap() {
        return this.<Integer>getProperty("stroke-linecap");
    }

    @Override
    public LengthValue getStrokeDashoffset() {
        return this.<LengthValue>getProperty("stroke-dashoffset");
    }

    @Override
    public float[] getStrokeDasharray() {
        // Returns the cached array itself, so changing its elements changes what later calls see.
        return this.<float[]>getProperty("stroke-dasharray");
    }

    @Override
    public CssIdentifier getVisibility() {
        return this.<CssIdentifier>getProperty("visibility");
    }

    @Override
    public float getFillOpacity() {
        return this.<Float>getProperty("fill-opacity");
    }

    @Override
    public float getStrokeOpacity() {
        return this.<Float>getProperty("stroke-opacity");
    }

    @Override
    public float getOpacity() {
        return this.<Float>getProperty("opacity");
    }

    @Override
    public CssIdentifier getDisplayStyle() {
        return this.<CssIdentifier>getProperty("display");
    }

    @Override
    public LengthValue getLetterSpacing() {
        return this.<LengthValue>getProperty("letter-spacing");
    }

    @Override
    public LengthValue getWordSpacing() {
        return this.<LengthValue>getProperty("word-spacing");
    }

    @Override
    public SvgMarkerElement getMarkerStart() {
        // Marker properties resolve to marker elements rather than to CSS values.
        return this.<SvgMarkerElement>getProperty("marker-start");
    }

    @Override
    public SvgMarkerElement getMarkerMid() {
        return this.<SvgMarkerElement>getProperty("marker-mid");
    }

    @Override
    public SvgMarkerElement getMarkerEnd() {
        return this.<SvgMarkerElement>getProperty("marker-end");
    }

    @Override
    public ClipPath getClipPath() {
        // The clip path is cached like any other value, and dispose disposes it if it implements
        // Disposable.
        return this.<ClipPath>getProperty("clip-path");
    }

    @Override
    public CssIdentifier getOverflow() {
        return this.<CssIdentifier>getProperty("overflow");
    }

    @Override
    public CssPaintOrder getPaintOrder() {
        // Paint order is resolved and cached like the other identifiers.
        return this.<CssPaintOrder>getProperty("paint-order");
    }
}
