/*
 * Models an SVG element whose box is set directly by four length attributes, x, y, width and
 * height, each exposed as an animated length. SVGGraphicsElement.getBBox builds this element's box
 * from the animated values of these four attributes, with no path or transform involved.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.comparison.internal.c.a.h.internal.attributes.LengthAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGForeignObjectElement extends SVGGraphicsElement {
    /**
     * Setting the graphics flag lets a containing group's getBBox fold this element into its
     * union, but only when isRendered reports true for it.
     */
    public SVGForeignObjectElement(QualifiedName qualifiedName, Document owner) {
        super(qualifiedName, owner);
        this.flags.set(Node.NodeFlags.nodeIsGraphicsFlag, true);
    }

    /**
     * Each length field is bound to this element and the attribute it names, and getBBox reads its
     * animated value.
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
}
