/*
 * Answers length and point-at-length queries for any element that can describe its outline as a
 * ShapeCollection2. Both queries rebuild the shape through getPathShape, which subclasses such as
 * the line override; this base version yields an empty collection. getPointAtLength first measures
 * the total length, clamps the requested distance into that range, and then hands the shape and
 * the clamped distance to a PointAtLengthFinder.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.engine.web.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.engine.web.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.drawing.shapes.ShapeCollection2;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Point2;
import com.belvovio.comparison.internal.engine.web.html.dom.svg.transform.SvgAnimatedNumber;
import com.belvovio.comparison.internal.options.FloatValue;
import com.belvovio.comparison.internal.engine.web.html.support.paths.PathLengthCalculator;
import com.belvovio.comparison.internal.engine.web.html.support.paths.PointAtLengthFinder;
import com.belvovio.comparison.internal.engine.web.html.support.system.core.collections.generic.ElementList;

@Internal
@Exposed
public class PathElement extends SvgGraphicsElement {
    private final FloatValue pathLength;

	public PathElement(QualifiedName name, HtmlDocument document) {
		super(name, document);
		// computeLength measures the shape itself and does not read this value.
		this.pathLength = new FloatValue(this, "pathLength");
	}

	@Exposed
	public SvgAnimatedNumber getPathLength() {
		return (SvgAnimatedNumber) this.pathLength.getValue();
	}

	@Exposed
	public float computeLength() {
		// Each call makes a new calculator and calls getPathShape again, so the result always
		// tracks the current attribute values.
		return new PathLengthCalculator().calculate(this.getPathShape());
	}

	@Exposed
	public Point2 getPointAtLength(float distance) {
        // For a path of length 10, a distance of -3 becomes 0, 15 becomes 10, and 4 stays 4.
        float length = computeLength();
        // clamp the distance to the range [0, length]
        float clamped = distance;
        if (clamped < 0) {
            clamped = 0;
        } else if (clamped > length) {
            clamped = length;
        }

        PointAtLengthFinder finder = new PointAtLengthFinder();
        // getPathShape is called again here, so the length and the point each come from a
        // separately built shape.
        return finder.findPoint(getPathShape(), clamped);
	}

	// empty shape; subclasses supply their own geometry
	public ShapeCollection2 getPathShape() {
		return new ShapeCollection2(new ElementList());
	}
}
