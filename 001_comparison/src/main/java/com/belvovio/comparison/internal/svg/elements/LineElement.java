/*
 * Describes a straight line as a path whose geometry comes from its four endpoint options. Because
 * it overrides getPathShape, the length, point-at-length and bounding-box code inherited from
 * PathElement and SvgGraphicsElement measures this two-entry shape instead of the empty default.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.engine.web.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.engine.web.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.drawing.shapes.Position;
import com.belvovio.comparison.internal.drawing.shapes.ShapeCollection2;
import com.belvovio.comparison.internal.drawing.shapes.Translation;
import com.belvovio.comparison.internal.engine.web.html.dom.svg.transform.SvgAnimatedLength;
import com.belvovio.comparison.internal.options.NonNegativeFloatOption;
import com.belvovio.comparison.internal.engine.web.html.support.system.core.collections.generic.ElementList;

@Internal
@Exposed
public class LineElement extends PathElement {
    private final NonNegativeFloatOption x1;
    private final NonNegativeFloatOption y1;
    private final NonNegativeFloatOption x2;
    private final NonNegativeFloatOption y2;

	public LineElement(QualifiedName name, HtmlDocument document) {
		super(name, document);
		// These four coordinates are built without the trailing argument that the image element's
		// options take.
		this.x1 = new NonNegativeFloatOption(this, "x1");
		this.y1 = new NonNegativeFloatOption(this, "y1");
		this.x2 = new NonNegativeFloatOption(this, "x2");
		this.y2 = new NonNegativeFloatOption(this, "y2");
		// SHAPE sends getBBox into its path-shape branch, which casts to PathElement and measures
		// getPathShape. GRAPHICS lets an enclosing container count this line.
		this.flags.set(Node2.NodeFlags.SHAPE, true);
		this.flags.set(Node2.NodeFlags.GRAPHICS, true);
	}

	@Exposed
	public SvgAnimatedLength getX1() {
		return (SvgAnimatedLength) this.x1.getValue();
	}

	@Exposed
	public SvgAnimatedLength getY1() {
		return (SvgAnimatedLength) this.y1.getValue();
	}

	@Exposed
	public SvgAnimatedLength getX2() {
		return (SvgAnimatedLength) this.x2.getValue();
	}

	@Exposed
	public SvgAnimatedLength getY2() {
		return (SvgAnimatedLength) this.y2.getValue();
	}

	@Override
	public ShapeCollection2 getPathShape() {
		ElementList shapes = new ElementList<>();
		shapes.addItem(new Translation(this.getX1().getBaseVal().getValue(), this.getY1().getBaseVal().getValue()));
		shapes.addItem(new Position(this.getX2().getBaseVal().getValue(), this.getY2().getBaseVal().getValue()));
		return new ShapeCollection2(shapes);
	}
}
