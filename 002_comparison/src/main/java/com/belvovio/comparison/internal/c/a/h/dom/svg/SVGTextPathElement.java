/*
 * Models a text-along-path element: a text content element with a path reference, a start offset,
 * and method and spacing enumerations. It extends SVGTextContentElement directly, so it has the
 * character count and text length members but no x, y, dx, dy or rotate lists. Each getter returns
 * the animated value of a wrapper created once in the constructor.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedString;
import com.belvovio.comparison.internal.vendor.rendering.html.internal.svgenums.TextPathMethodAttribute;
import com.belvovio.comparison.internal.vendor.rendering.html.internal.svgenums.TextPathSpacingAttribute;
import com.belvovio.comparison.internal.vendor.rendering.html.internal.svgattributes.AttributeProperty;
import com.belvovio.comparison.internal.vendor.rendering.html.internal.svgattributes.LengthAttribute;

/**
 Text laid out along a path.
 */
@DOMNameAttribute
@DOMObjectAttribute
public class SVGTextPathElement extends SVGTextContentElement implements ISVGURIReference {
    private final AttributeProperty href;
    private final LengthAttribute startOffset;
    private final TextPathMethodAttribute method;
    private final TextPathSpacingAttribute spacing;

    /**
     * Initializes a new instance of the SVGTextPathElement class.
     * @param localName The local name.
     * @param ownerDocument The owner document.
     */
    public SVGTextPathElement(QualifiedName localName, Document ownerDocument) {
        super(localName, ownerDocument);
        // Built with both the plain 'href' name and the 'xlink:href' name, with null between them;
        // getHref reads through this one wrapper.
        href = new AttributeProperty(this, "href", null, "xlink:href");
        startOffset = new LengthAttribute(this, "startOffset");
        method = new TextPathMethodAttribute(this);
        spacing = new TextPathSpacingAttribute(this);

        // Marks the node as text content and graphics, as the text and tspan elements also do.
        flags.set(Node.NodeFlags.NodeIsTextContentFlag, true);
        flags.set(Node.NodeFlags.NodeIsGraphicsFlag, true);
    }

    /**
     * Satisfies ISVGURIReference, the same interface SVGUseElement implements for its reference.
     */
    @Override
    public SVGAnimatedString getHref() {
        return href.getValue();
    }
    @DOMNameAttribute
    public SVGAnimatedLength getStartOffset() {
        return startOffset.getValue();
    }
    @DOMNameAttribute
    public SVGAnimatedEnumeration getMethod() {
        return method.getValue();
    }
    @DOMNameAttribute
    public SVGAnimatedEnumeration getSpacing() {
        return spacing.getValue();
    }

}
