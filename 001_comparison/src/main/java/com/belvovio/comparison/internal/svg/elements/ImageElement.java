/*
 * Models an embedded image as a graphics element with position, size, aspect-ratio and href
 * options, all bound to this element at construction. Each getter returns its option's value cast
 * to the animated type. SvgGraphicsElement.getBBox casts to this class and reads the animated
 * values of getX3, getY3, getWidth2 and getHeight2 to build the image's box.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.engine.web.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.engine.web.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.engine.web.html.dom.svg.transform.SvgAnimatedLength;
import com.belvovio.comparison.internal.engine.web.html.dom.svg.transform.SvgAnimatedPreserveAspectRatio;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedString;
import com.belvovio.comparison.internal.options.NonNegativeFloatOption;
import com.belvovio.comparison.internal.options.PreserveAspectRatioValue;
import com.belvovio.comparison.internal.options.StringValue;

@Internal
@Exposed
public class ImageElement extends SvgGraphicsElement implements HrefAware {
    private final NonNegativeFloatOption x;
    private final NonNegativeFloatOption y;
    private final NonNegativeFloatOption width;
    private final NonNegativeFloatOption height;
    private final PreserveAspectRatioValue preserveAspectRatio;
    private final StringValue href;

	public ImageElement(QualifiedName name, HtmlDocument document) {
		super(name, document);
		// Each position and size option gets an extra argument of 1, which the line and
		// linear-gradient coordinates leave out.
		this.x = new NonNegativeFloatOption(this, "x", 1);
		this.y = new NonNegativeFloatOption(this, "y", 1);
		this.width = new NonNegativeFloatOption(this, "width", 1);
		this.height = new NonNegativeFloatOption(this, "height", 1);
		this.preserveAspectRatio = new PreserveAspectRatioValue(this);
		// The third argument here is an empty string, where the gradient and link elements pass
		// null.
		this.href = new StringValue(this, "href", "", "xlink:href");
		// The GRAPHICS flag lets a parent container's getBBox include this element in its union,
		// but only when hasIntrinsicBounds also returns true.
		this.flags.set(Node2.NodeFlags.GRAPHICS, true);
	}

	@Exposed
	public SvgAnimatedLength getX3() {
		// getBBox calls getX3, getY3, getWidth2 and getHeight2 by these exact names, so renaming
		// any of them means updating that method too.
		return (SvgAnimatedLength) this.x.getValue();
	}

	@Exposed
	public SvgAnimatedLength getY3() {
		return (SvgAnimatedLength) this.y.getValue();
	}

	@Exposed
	public SvgAnimatedLength getWidth2() {
		return (SvgAnimatedLength) this.width.getValue();
	}

	@Exposed
	public SvgAnimatedLength getHeight2() {
		return (SvgAnimatedLength) this.height.getValue();
	}

	@Exposed
	public SvgAnimatedPreserveAspectRatio getPreserveAspectRatio() {
		return (SvgAnimatedPreserveAspectRatio) this.preserveAspectRatio.getValue();
	}

	@Override
	public SvgAnimatedString getHref() {
		return (SvgAnimatedString) this.href.getValue();
	}
}
