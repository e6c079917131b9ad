/*
 * Models the use element: x, y, width and height length attributes plus a reference, and it builds
 * an instance tree on demand. getAnimatedInstanceRoot passes the animated href to
 * createShadowTree. That method deep-clones the referenced element of this same document into a
 * new SVGElementInstance shadow root and returns the clone. A referenced symbol is made renderable
 * in the clone, and a referenced symbol or svg element gets the use element's computed width and
 * height. Each call builds a fresh clone; nothing is cached.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.Url;
import com.belvovio.comparison.internal.vendor.rendering.html.dom.DomHelpers.LayoutHelpers;
import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Element;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.c.a.h.dom.ShadowRoot;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.vendor.rendering.html.dom.css.CSSConstants.Keywords;
import com.belvovio.comparison.internal.c.a.h.dom.css.CSSValue;
import com.belvovio.comparison.internal.c.a.h.dom.css.ICSSStyleDeclaration;
import com.belvovio.comparison.internal.c.a.h.dom.css.IViewCSS;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedString;
import com.belvovio.comparison.internal.vendor.rendering.html.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;
import com.belvovio.comparison.internal.vendor.rendering.html.internal.svgattributes.AttributeProperty;
import com.belvovio.comparison.internal.vendor.rendering.html.internal.svgattributes.LengthAttribute;

@DOMNameAttribute
@DOMObjectAttribute
public class SVGUseElement extends SVGGraphicsElement implements ISVGURIReference {
    private final LengthAttribute x;
    private final LengthAttribute y;
    private final LengthAttribute width;
    private final LengthAttribute height;
    /**
     * Constructed with both the 'href' and 'xlink:href' names; its animated value feeds
     * createShadowTree.
     */
    private final AttributeProperty href;

    public SVGUseElement(QualifiedName localName, Document ownerDocument) {
        super(localName, ownerDocument);

        x = new LengthAttribute(this, "x", 1);
        y = new LengthAttribute(this, "y", 1);
        width = new LengthAttribute(this, "width", 1);
        height = new LengthAttribute(this, "height", 1);
        href = new AttributeProperty(this, "href", null, "xlink:href");
    }

    @DOMNameAttribute
    public SVGAnimatedLength getX() {
        return x.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedLength getY() {
        return y.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedLength getWidth() {
        return width.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedLength getHeight() {
        return height.getValue();
    }

    @DOMNameAttribute
    public SVGElement getAnimatedInstanceRoot() {
        // Returns a new root on every call, so changes made to one returned clone do not appear in
        // the next.
        return createShadowTree(getHref().getAnimVal());
    }

    /**
     * Returns null in four cases: an empty reference, a reference to another document, a
     * same-document URL without a fragment, or an id that matches no element.
     */
    private SVGElement createShadowTree(String useHref) {
        if (StringExtensions.equals(useHref, StringExtensions.Empty))
        {
            return null;
        }

        // Resolved against the document base URI so that the result can be compared with the
        // document location below.
        Url targetUrl = new Url(useHref, getOwnerDocument().getBaseURI());

        // Created before the location check and hosted by this element; it is returned only
        // indirectly, through its first child.
        ShadowRoot shadowRoot = new SVGElementInstance(getOwnerDocument(), 1, this);

        // Only references into this document are instantiated; the referenced element becomes the instance root.
        if (getOwnerDocument().getLocation().equals(targetUrl, true))
        {
            if (StringExtensions.equals(targetUrl.getHash(), StringExtensions.Empty))
            {
                return null;
            }
            // Drops the first character of the hash, so a hash of '#icon' looks up the id 'icon'.
            Element targetElement = getOwnerDocument().getElementById(StringExtensions.substring(targetUrl.getHash(), 1));
            if (targetElement == null)
            {
                return null;
            }
            // A deep clone, so the edits below never change the referenced element in the
            // document.
            Element clonedTarget = (Element) targetElement.cloneNode(true);

            // A cloned symbol is rendered inside the instance tree.
            if (LayoutHelpers.Symbol.matches(targetElement))
            {
                clonedTarget.flags.set(Node.NodeFlags.NeverRenderedFlag, false);
            }

            // A referenced symbol or svg element takes the computed width and height of the use element.
            if (LayoutHelpers.Symbol.matches(targetElement) || LayoutHelpers.Svg.matches(targetElement))
            {
                ICSSStyleDeclaration style = ((IViewCSS) getOwnerDocument().getContext().getWindow()).getComputedStyle(this);
                CSSValue widthStyle = style.getPropertyCSSValue("width");
                // Only non-auto values are copied, as CSS text; when the value is auto, the clone
                // keeps its own width or height attribute.
                if (CSSValue.op_Inequality(widthStyle, Keywords.Auto))
                {
                    clonedTarget.setAttribute("width", widthStyle.getCSSText());
                }
                CSSValue heightStyle = style.getPropertyCSSValue("height");
                if (CSSValue.op_Inequality(heightStyle, Keywords.Auto))
                {
                    clonedTarget.setAttribute("height", heightStyle.getCSSText());
                }
            }

            shadowRoot.appendChild(clonedTarget);

           // Casts the root's first child with Operators.as, so a first child that is not an
           // SVGElement yields null.
           return  Operators.as(shadowRoot.getFirstChild(), SVGElement.class);
        }

        // If <use> references an external target, we don't create a shadow tree.
        return null;
    }
    @Override
    public SVGAnimatedString getHref() {
        return href.getValue();
    }
}
