/*
 * Adds the start and end coordinates of a linear gradient to the shared gradient options and marks
 * the node with the GRADIENT flag. The getters follow the base class's pattern of casting each
 * option's value to its animated type.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.engine.web.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.engine.web.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.engine.web.html.dom.svg.transform.SvgAnimatedLength;
import com.belvovio.comparison.internal.options.NonNegativeFloatOption;

@Internal
@Exposed
public class LinearGradientElement extends GradientElement {
    private final NonNegativeFloatOption x1;
    private final NonNegativeFloatOption y1;
    private final NonNegativeFloatOption x2;
    private final NonNegativeFloatOption y2;

	public LinearGradientElement(QualifiedName name, HtmlDocument document) {
		super(name, document);
		this.x1 = new NonNegativeFloatOption(this, "x1");
		this.y1 = new NonNegativeFloatOption(this, "y1");
		// Only x2 gets a starting string, 100%, while x1, y1 and y2 are built without one.
		this.x2 = new NonNegativeFloatOption(this, "x2", "100%");
		this.y2 = new NonNegativeFloatOption(this, "y2");
		// The flag is set after super() has created the shared href, units, transform and stops
		// options.
		this.flags.set(Node2.NodeFlags.GRADIENT, true);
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
}
