/*
 * Models an SVG image through four animated lengths, a preserveAspectRatio setting and an href
 * reference. The constructor sets the graphics flag. SVGGraphicsElement.getBBox returns the
 * animated x, y, width and height as this element's box, and a parent group includes that box only
 * when the image is rendered.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedPreserveAspectRatio;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedString;
import com.belvovio.comparison.internal.c.a.h.internal.attributes.AttributeProperty;
import com.belvovio.comparison.internal.c.a.h.internal.attributes.LengthAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.attributes.PreserveAspectRatioAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGImageElement extends SVGGraphicsElement implements ISVGURIReference {
    public SVGImageElement(QualifiedName qualifiedName, Document owner) {
        super(qualifiedName, owner);
        this.flags.set(Node.NodeFlags.nodeIsGraphicsFlag, true);
    }

    /**
     * Each length is bound to this element and its attribute name, with the same extra argument 1
     * that SVGForeignObjectElement passes.
     */
    private final LengthAttribute x = new LengthAttribute(this, "x", 1);

    @DOMNameAttribute
    public SVGAnimatedLength getX() {
        return (SVGAnimatedLength) this.x.getValue();
    }

    private final LengthAttribute y = new LengthAttribute(this, "y", 1);

    @DOMNameAttribute
    public SVGAnimatedLength getY() {
        return (SVGAnimatedLength) this.y.getValue();
    }

    private final LengthAttribute width = new LengthAttribute(this, "width", 1);

    @DOMNameAttribute
    public SVGAnimatedLength getWidth() {
        return (SVGAnimatedLength) this.width.getValue();
    }

    private final LengthAttribute height = new LengthAttribute(this, "height", 1);

    @DOMNameAttribute
    public SVGAnimatedLength getHeight() {
        return (SVGAnimatedLength) this.height.getValue();
    }

    /**
     * Built from the element alone; getPreserveAspectRatio returns its value cast to the animated
     * type.
     */
    private final PreserveAspectRatioAttribute preserveAspectRatio = new PreserveAspectRatioAttribute(this);

    @DOMNameAttribute
    public SVGAnimatedPreserveAspectRatio getPreserveAspectRatio() {
        return (SVGAnimatedPreserveAspectRatio) this.preserveAspectRatio.getValue();
    }

    /**
     * Unlike the href in SVGGradientElement, this one is built with an empty string rather than
     * null, and also takes xlink:href as a further name.
     */
    private final AttributeProperty href = new AttributeProperty(this, "href", "", "xlink:href");

    @Override
    public SVGAnimatedString getHref() {
        return (SVGAnimatedString) this.href.getValue();
    }
}
