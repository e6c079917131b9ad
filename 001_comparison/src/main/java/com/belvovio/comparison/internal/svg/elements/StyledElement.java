/*
 * Base class for the SVG elements here. It binds the class attribute, keeps a list of attribute
 * descriptors, reads read-only and mutability state from node flags, and finds svg or symbol
 * ancestors by walking parent links. getHandler parses the style attribute on its first call and
 * returns that same declaration afterward.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.lib.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.lib.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleDeclaration;
import com.belvovio.comparison.internal.c.a.h.c.events.EventTarget;
import com.belvovio.comparison.internal.c.a.h.c.dispatch.EventNameFilter;
import com.belvovio.comparison.internal.dom.NodeFlags;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedString;
import com.belvovio.comparison.internal.c.a.h.f.properties.AttributeDescriptor;
import com.belvovio.comparison.internal.lib.markup.html.foundation.errors.ErrorFactory;
import com.belvovio.comparison.internal.lib.markup.html.foundation.runtime.system.StringUtils;
import com.belvovio.comparison.internal.lib.markup.html.foundation.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.lib.markup.html.foundation.runtime.system.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.options.StringValue;

@Internal
@Exposed
public class StyledElement extends XmlElement2 implements EventTarget {
    /**
     * Bound to the "class" attribute. getClassName casts its value to SvgAnimatedString, so the
     * StringValue must yield that type.
     */
    private final StringValue classAttribute;
    /**
     * Filled only through addAttribute and returned live by getAttributes. SvgDocument.createStyle
     * iterates it and copies descriptors whose type has the lowest bit set.
     */
    private ElementList<AttributeDescriptor> attributes = new ElementList<AttributeDescriptor>();
    /**
     * Null until getHandler first runs. After that, the same parsed declaration is returned.
     */
    private CssStyleDeclaration cachedStyle;

    public StyledElement(QualifiedName fullname, HtmlDocument doc) {
        super(fullname, doc);
        this.classAttribute = new StringValue(this, "class");
        this.listeners.setFilter(EventNameFilter.SessionEngineDetector);
    }

    public AnimationValueHolder getStyleContext() {
        SvgRootElement svgRoot = this.getSvgRoot();
        return svgRoot != null ? svgRoot.getStyleContext() : null;
    }

    public boolean isReadOnly() {
        return this.flags.get(NodeFlags.IsHtmlReadonly);
    }

    /**
     * True only while AllowRendering is clear, so SvgGroupElement, SvgShapeElement and
     * SvgClipPathElement, which set that flag, report false.
     */
    public boolean isMutable() {
        return !this.flags.get(NodeFlags.AllowRendering);
    }

    public void addAttribute(AttributeDescriptor attribute) {
        this.attributes.addItem(attribute);
    }

    public ItemCollection<AttributeDescriptor> getAttributes() {
        return this.attributes;
    }

    @Exposed
    public String getId() {
        return this.hasAttribute("id") ? this.getAttribute("id") : StringUtils.EMPTY;
    }

    @Exposed
    public void setId(String value) {
        // Checked before setAttribute, so a read-only element is left unchanged and the caller
        // gets a no-modification error instead.
        if (this.flags.get(NodeFlags.IsHtmlReadonly))
            throw ErrorFactory.noModificationAllowedError();

        this.setAttribute("id", value);
    }

    @Exposed
    public SvgRootElement getSvgRoot() {
        // Starts at the parent, not this element, so an svg element finds its enclosing svg, and
        // the outermost one gets null. The cast assumes any element named svg is an
        // SvgRootElement.
        for (XmlElement2 e = this.getParentElement(); e != null; e = e.getParentElement()) {
            if ("svg".equals(e.getQualifiedName())) {
                return (SvgRootElement) e;
            }
        }
        return null;
    }

    @Exposed
    public StyledElement getNearestViewport() {
        // Stops at whichever svg or symbol ancestor is closest. For an element inside a symbol
        // that is inside an svg, the symbol is returned.
        for (XmlElement2 e = this.getParentElement(); e != null; e = e.getParentElement()) {
            if ("svg".equals(e.getQualifiedName()) || "symbol".equals(e.getQualifiedName())) {
                return (StyledElement) e;
            }
        }
        return null;
    }

    @Exposed
    public SvgAnimatedString getClassName() {
        return (SvgAnimatedString) this.classAttribute.getValue();
    }

    @Override
    public CssStyleDeclaration getHandler() {
        if (this.cachedStyle == null) {
            String inner = StringUtils.EMPTY;

            if (this.hasAttribute("style")) {
                inner = this.getAttribute("style");
                // A present attribute may still read back null. Treating that as empty means the
                // parser always receives a string.
                if (inner == null) {
                    inner = StringUtils.EMPTY;
                }
                // Only &quot; is decoded, and only when the text contains '&'. Other entities
                // reach the parser unchanged.
                if (StringUtils.indexOf(inner, '&') != -1)
                    inner = StringUtils.replace(inner, "&quot;", "\"");
            }

            // Parsed by the engine's store with this element passed along, then cached so later
            // calls skip parsing.
            this.cachedStyle = this.ownerDocument.getEngine().getStore().parseStyle(inner, this);
        }

        return this.cachedStyle;
    }
}
