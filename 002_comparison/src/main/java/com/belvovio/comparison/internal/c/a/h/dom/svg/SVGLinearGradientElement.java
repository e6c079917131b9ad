/*
 * Adds the end points of a linear gradient, x1, y1, x2 and y2, to the shared gradient attributes,
 * each exposed as an animated length. The constructor sets the never-rendered flag. Because this
 * class extends SVGGradientElement rather than SVGGraphicsElement, it has no getBBox or CTM of its
 * own.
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
public class SVGLinearGradientElement extends SVGGradientElement {
    public SVGLinearGradientElement(QualifiedName qualifiedName, Document owner) {
        super(qualifiedName, owner);
        this.flags.set(Node.NodeFlags.neverRenderedFlag, true);
    }

    private final LengthAttribute x1 = new LengthAttribute(this, "x1");

    @DOMNameAttribute
    public SVGAnimatedLength getX1() {
        return (SVGAnimatedLength) this.x1.getValue();
    }

    private final LengthAttribute y1 = new LengthAttribute(this, "y1");

    @DOMNameAttribute
    public SVGAnimatedLength getY1() {
        return (SVGAnimatedLength) this.y1.getValue();
    }

    /**
     * Only x2 is given a value argument, 100%, while x1, y1 and y2 are built from the element and
     * their name alone.
     */
    private final LengthAttribute x2 = new LengthAttribute(this, "x2", "100%");

    @DOMNameAttribute
    public SVGAnimatedLength getX2() {
        return (SVGAnimatedLength) this.x2.getValue();
    }

    private final LengthAttribute y2 = new LengthAttribute(this, "y2");

    @DOMNameAttribute
    public SVGAnimatedLength getY2() {
        return (SVGAnimatedLength) this.y2.getValue();
    }
}
