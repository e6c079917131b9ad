/*
 * Supplies the intrinsic size and aspect ratio of the root SVG element for layout. The size comes
 * from the width and height that the style resolver computes for the DOM element. Auto, or unit
 * type 2, becomes the AUTO keyword; any other value is converted to points and stored as
 * millipoints. The ratio is width over height when both are definite. Otherwise it falls back to
 * the viewBox rectangle, and to AUTO when that attribute is missing or fails to parse.
 */
package com.belvovio.comparison.internal.svg;

import com.belvovio.comparison.internal.dom.DomException2;
import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleDeclaration;
import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.core.engine.html.dom.events.StyleResolver;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Rect;
import com.belvovio.comparison.internal.core.engine.html.layout.calc.ValueMath;
import com.belvovio.comparison.internal.core.engine.html.layout.cssom.Keyword;
import com.belvovio.comparison.internal.core.engine.html.layout.cssom.KeywordValue;
import com.belvovio.comparison.internal.core.engine.html.layout.cssom.Lengths;
import com.belvovio.comparison.internal.core.engine.html.layout.cssom.RatioValue;
import com.belvovio.comparison.internal.core.engine.html.layout.cssom.StyleValue;
import com.belvovio.comparison.internal.core.engine.html.layout.keys.ParserRegistry;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;
import com.belvovio.comparison.internal.core.engine.html.layout.lengths.LengthConverter;
import com.belvovio.comparison.internal.core.engine.html.layout.parsing.ValueParser;
import com.belvovio.comparison.internal.core.engine.html.layout.runtime.system.components.LayoutItem;
import com.belvovio.comparison.internal.core.engine.html.layout.values.PropertyValue;
import com.belvovio.comparison.internal.core.engine.html.layout.xml.BaseRecord;
import com.belvovio.comparison.internal.css.units.CssLength;

public class SvgRootElement extends SvgElement {
	public SvgRootElement(DocumentElement documentElement) {
		super(documentElement);
	}

	@Override
	public BaseRecord<PropertyValue, PropertyValue> getIntrinsicSize(LayoutItem layoutItem) {
		CssStyleDeclaration declaration = ((StyleResolver) getDomElement().ownerDocument.getContext().getStyleResolver()).resolve(getDomElement());
		CssUnitValue cssUnitValue = (CssUnitValue) declaration.getPropertyCss("width");
		CssUnitValue cssUnitValue2 = (CssUnitValue) declaration.getPropertyCss("height");
		// keyword 9 is AUTO; unit type 2 is treated like auto as well
		StyleValue widthValue = (CssValue.matches(cssUnitValue, CssValues.Keywords.auto) || cssUnitValue.getUnitType() == 2)
				? new KeywordValue(Keyword.of(9, "AUTO"))
				: Lengths.fromMillipoints(LengthConverter.convert(cssUnitValue, null, null).to(CssLength.PT) * 1000.0d);
		// Example: a width of 2in converts to 144pt and is stored as 144000 millipoints. Height
		// goes through the same test on its own, so one side can be AUTO while the other is a
		// length.
		return new BaseRecord<>(widthValue, (CssValue.matches(cssUnitValue2, CssValues.Keywords.auto) || cssUnitValue2.getUnitType() == 2)
				? new KeywordValue(Keyword.of(9, "AUTO"))
				: Lengths.fromMillipoints(LengthConverter.convert(cssUnitValue2, null, null).to(CssLength.PT) * 1000.0d));
	}

	@Override
	public PropertyValue getIntrinsicRatio(PropertyValue width, PropertyValue height) {
		// Keyword id 9 is the AUTO value that getIntrinsicSize produces; only when neither side
		// carries it is the ratio taken from the two lengths.
		if (width.getKeywordId() != 9 && height.getKeywordId() != 9) {
			return ValueMath.ratio(width, height);
		}
		if (getDomElement().hasAttribute("viewBox")) {
			// The parser comes from the document's ParserRegistry, looked up by the Rect type key.
			ValueParser parser = getDomElement().getOwnerDocument().getContext()
					.getService(ParserRegistry.class)
					.getParser(TypeKey.forType(Rect.class));
			Rect rect;
			try {
				rect = (Rect) parser.parse(getDomElement().getOwnerDocument().getParsingContext(),
						getDomElement().getAttribute("viewBox"));
			} catch (DomException2 unused) {
				// A malformed viewBox does not abort layout; it yields AUTO, the same result as a
				// missing attribute.
				return new KeywordValue(Keyword.of(9, "AUTO"));
			}
			// Example: viewBox "0 0 200 100" gives a ratio of 200 / 100 = 2.0.
			return new RatioValue(rect.getWidth() / rect.getHeight(), 0);
		}
		return new KeywordValue(Keyword.of(9, "AUTO"));
	}
}
