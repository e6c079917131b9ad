/*
 * An SVG attribute that picks between its declared name and an alternate name by checking which
 * one the owning element carries, and that registers itself with its owner when constructed.
 * Through AttributeDescriptor it also reports the integer type it was given.
 */
package com.belvovio.comparison.internal.c.a.h.f.properties;

import com.belvovio.comparison.internal.engine.markup.html.core.system.lang.StringUtils;
import com.belvovio.comparison.internal.engine.markup.html.core.attributes.BaseAttribute;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.SvgElement;

public class FallbackAttribute<T> extends BaseAttribute<SvgElement, T> implements AttributeDescriptor {

    private String fallbackName;
    private int type;

    protected FallbackAttribute(SvgElement owner, String name, String localName, String fallbackName, int type) {
        super(owner, name, localName);
        this.fallbackName = fallbackName;
        this.type = type;

        ((SvgElement)this.getOwner()).registerAttribute(this);
    }

    @Override
    public String getName() {
        String name = super.getName();

        // Example: declared name "a", fallback "b". If the element has only "b", the result is
        // "b". If it has both or neither, the result is "a".
        if (((SvgElement)this.getOwner()).hasAttribute(name)) {
            return name;
        }

        // A null or empty fallback name skips the second lookup.
        if (!StringUtils.isNullOrEmpty(this.fallbackName)){
            if (((SvgElement)this.getOwner()).hasAttribute(this.fallbackName)) {
                return this.fallbackName;
            }
        }

        return name;
    }

    @Override
    public String getLocalName() {
        // The local name always stays the declared one, even when getName returns the fallback.
        return getDeclaredLocalName();
    }

    @Override
    public int getType() {
        return this.type;
    }
}
