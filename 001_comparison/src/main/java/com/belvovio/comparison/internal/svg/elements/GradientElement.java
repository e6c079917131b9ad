/*
 * Models a gradient paint server element. The constructor creates four attribute-backed values,
 * and typed getters read them back. Each getter returns its option's getValue() cast to the
 * animated type the caller expects, so the option class and the cast must stay in step. Subclasses
 * such as the linear gradient build their own coordinates on top of these shared values.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.engine.web.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.engine.web.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedEnumObject;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedString;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedTransformList;
import com.belvovio.comparison.internal.engine.web.html.support.enums.GradientUnitsOption;
import com.belvovio.comparison.internal.engine.web.html.support.enums.StopsOption;
import com.belvovio.comparison.internal.options.MatrixValue;
import com.belvovio.comparison.internal.options.StringValue;

@Internal
@Exposed
public class GradientElement extends SvgElement implements HrefAware, PaintServer {
    private final StringValue href;
    private final GradientUnitsOption gradientUnits;
    private final MatrixValue gradientTransform;
    private final StopsOption stops;

	public GradientElement(QualifiedName name, HtmlDocument document) {
		super(name, document);
		// The href value is also given the name xlink:href and gets null as its third argument,
		// whereas the image element passes an empty string there.
		this.href = new StringValue(this, "href", null, "xlink:href");
		// The units option is handed the string objectBoundingBox as its starting value.
		this.gradientUnits = new GradientUnitsOption(this, "gradientUnits", "objectBoundingBox");
		this.gradientTransform = new MatrixValue(this, "gradientTransform");
		// Unlike the other three options, the stops option receives only its owner and no
		// attribute name.
		this.stops = new StopsOption(this);
	}

	@Override
	public SvgAnimatedString getHref() {
		// If the option ever produces some other type, the cast throws ClassCastException, so the
		// HrefAware contract depends on StringValue yielding an SvgAnimatedString.
		return (SvgAnimatedString) this.href.getValue();
	}

	@Exposed
	public SvgAnimatedEnumObject getGradientUnits() {
		return (SvgAnimatedEnumObject) this.gradientUnits.getValue();
	}

	@Exposed
	public SvgAnimatedTransformList getGradientTransform() {
		return (SvgAnimatedTransformList) this.gradientTransform.getValue();
	}

	@Exposed
	public SvgAnimatedEnumObject getStops() {
		return (SvgAnimatedEnumObject) this.stops.getValue();
	}
}
