/*
 * Serves as the base for SVG elements. It binds the class attribute, registers SVG element event
 * types on construction, keeps a per-element list of attribute bindings and answers tree queries
 * by walking up the ancestors. The bindings added through addSVGAttributeBinding are read back by
 * SVGDocument.getOverrideStyle. The inline style is parsed from the style attribute on first
 * access and then cached, and the SVG context is borrowed from the nearest svg ancestor.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Element;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.css.ICSSStyleDeclaration;
import com.belvovio.comparison.internal.c.a.h.dom.css.IElementCSSInlineStyle;
import com.belvovio.comparison.internal.c.a.h.dom.events.EventTypes;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedString;
import com.belvovio.comparison.internal.c.a.h.internal.bindings.AttributeBinding;
import com.belvovio.comparison.internal.c.a.h.internal.exceptions.ExceptionFactory;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.svgproperties.AttributeProperty;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGElement extends Element implements IElementCSSInlineStyle {

    private final AttributeProperty className;
    private ICSSStyleDeclaration inlineStyle;
    /**
     * Holds bindings in the order they were added; getSVGAttributeBindings hands out this live
     * list itself.
     */
    private List<AttributeBinding> bindings = new List<>();

    public SVGElement(QualifiedName name, Document doc) {
        super(name, doc);
        this.className = new AttributeProperty(this, "class");
        EventMap.register(EventTypes.SVG_ELEMENT);
    }

    public SVGContext getSVGContext() {
        // Null when no svg ancestor exists, for example on a detached element or on the outermost
        // svg element itself.
        SVGSVGElement ownerSVGElement = getOwnerSVGElement();
        if (ownerSVGElement != null) {
            return ownerSVGElement.getSVGContext();
        }
        return null;
    }

    public boolean isReadOnly() {
        return this.flags.get(Node.NodeFlags.readOnlyFlag);
    }

    public boolean isRendered() {
        // Only the never-rendered flag is consulted, and the defs and desc constructors set it.
        if (this.flags.get(Node.NodeFlags.neverRenderedFlag)) {
            return false;
        }
        return true;
    }

    public void addSVGAttributeBinding(AttributeBinding binding) {
        this.bindings.addItem(binding);
    }

    public IGenericEnumerable<AttributeBinding> getSVGAttributeBindings() {
        return this.bindings;
    }

    @DOMNameAttribute
    public String getId_SVGElement_New() {
        // Reports the empty string rather than null when id is absent.
        if (hasAttribute("id")) {
            return getAttribute("id");
        }
        return StringExtensions.Empty;
    }

    @DOMNameAttribute
    public void setId_SVGElement_New(String value) {
        // A read-only element rejects the write before the attribute is touched.
        if (this.flags.get(Node.NodeFlags.readOnlyFlag)) {
            throw ExceptionFactory.readOnlyException();
        }
        setAttribute("id", value);
    }

    @DOMNameAttribute
    public SVGSVGElement getOwnerSVGElement() {
        // The walk starts at the parent, so an element never reports itself. The first ancestor
        // whose tag name equals "svg" exactly (case-sensitive) wins, and the cast assumes that
        // ancestor is an SVGSVGElement.
        for (Element parent = getParentElement(); parent != null; parent = parent.getParentElement()) {
            if ("svg".equals(parent.getTagName())) {
                return (SVGSVGElement) parent;
            }
        }
        return null;
    }

    @DOMNameAttribute
    public SVGElement getViewportElement() {
        // Stops at the nearest svg or symbol ancestor, so for a path inside a symbol inside an svg
        // element, the symbol is returned.
        for (Element parent = getParentElement(); parent != null; parent = parent.getParentElement()) {
            if ("svg".equals(parent.getTagName())) {
                return (SVGElement) parent;
            }
            if ("symbol".equals(parent.getTagName())) {
                return (SVGElement) parent;
            }
        }
        return null;
    }

    @DOMNameAttribute
    public SVGAnimatedString getClassName_SVGElement_New() {
        return (SVGAnimatedString) this.className.getValue();
    }

    @Override
    public ICSSStyleDeclaration getStyle() {
        // The declaration is created on the first call and cached, so later calls return the same
        // object without rereading the attribute.
        if (this.inlineStyle == null) {
            String s = StringExtensions.Empty;
            if (hasAttribute("style")) {
                String attribute = getAttribute("style");
                if (attribute == null) {
                    attribute = StringExtensions.Empty;
                }
                s = attribute;
                // unescape quotes left encoded in the style attribute
                if (StringExtensions.indexOf(s, '&') != -1) {
                    // Only &quot; is replaced: font-family:&quot;A B&quot; becomes font-family:"A
                    // B", while other entities stay as written.
                    s = StringExtensions.replace(s, "&quot;", "\"");
                }
            }
            // With no style attribute, the inline style is created from the empty string.
            this.inlineStyle = this.nodeDocument.getBrowsingContext().getStyleEngine().createInlineStyle(s, this);
        }
        return this.inlineStyle;
    }
}
