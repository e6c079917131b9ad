/*
 * Base for SVG shapes whose geometry can be expressed as a path. Subclasses override
 * equivalentPath to return their segments. getTotalLength measures that path with
 * PathLengthCalculator, and getPointAtLength clamps the requested distance before asking
 * PointAtLengthCalculator for the point. The base equivalentPath returns an empty segment list.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedNumber;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGPoint;
import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.SVGPathSegList;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.h.internal.geometry.PathLengthCalculator;
import com.belvovio.comparison.internal.c.a.h.internal.geometry.PointAtLengthCalculator;
import com.belvovio.comparison.internal.c.a.h.internal.attributes.NumberAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGGeometryElement extends SVGGraphicsElement {
    public SVGGeometryElement(QualifiedName qualifiedName, Document owner) {
        super(qualifiedName, owner);
    }

    private final NumberAttribute pathLength = new NumberAttribute(this, "pathLength");

    @DOMNameAttribute
    public SVGAnimatedNumber getPathLength() {
        return (SVGAnimatedNumber) this.pathLength.getValue();
    }

    /**
     * Rebuilds the path on every call, so nothing is cached between a length query and later
     * attribute changes.
     */
    @DOMNameAttribute
    public float getTotalLength() {
        SVGPathSegList pathSegList = this.equivalentPath();
        return new PathLengthCalculator().calculate(pathSegList);
    }

    /**
     * The distance is clamped to the range 0 to the total length: with a total of 10, -3 becomes 0
     * and 15 becomes 10. The path is built twice, once inside getTotalLength and once here.
     */
    @DOMNameAttribute
    public SVGPoint getPointAtLength(float distance) {
        float totalLength = this.getTotalLength();
        if (distance < 0f) {
            distance = 0f;
        } else if (distance > totalLength) {
            distance = totalLength;
        }
        SVGPathSegList pathSegList = this.equivalentPath();
        return new PointAtLengthCalculator().pointAtLength(pathSegList, distance);
    }

    /**
     * Overridden by shapes such as SVGLineElement. getBBox also passes this path to
     * PathBoundsCalculator, so an override sets both the length and the box.
     */
    public SVGPathSegList equivalentPath() {
        return new SVGPathSegList(new List());
    }
}
