/*
 * Declares the inherited font-size property. Its keyword map holds the absolute sizes plus larger
 * and smaller, and its initial value is taken from that map. parseValue rejects negative numeric
 * results, and computeValue replaces some unit types with a shared constant when the matching rule
 * is flagged.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.markup.html.core.dom.css.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.markup.html.core.style.runtime.interop.TypeUtils;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.c.a.h.f.cssom.RuleNode;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NamedReferenceParser;
import com.belvovio.comparison.internal.markup.html.core.style.kinds.PropertyKind;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.css.mediaquery.ParseErrors;
import com.belvovio.comparison.internal.css.value.AbstractCssValue;
import com.belvovio.comparison.internal.css.value.IntUnitValue;
import com.belvovio.comparison.internal.css.value.LengthValue;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.registry3.KeywordMap;

public class FontSizeProperty extends NamedReferenceParser {
	/**
	 * Absolute keywords map to LengthValue instances with unit 5 and ascending numbers, from 9 for
	 * xx-small to 48 for xxx-large; each entry is created once and shared.
	 */
	private static KeywordMap<CssValue> fontSizeKeywords = new KeywordMap<CssValue>(
			CssValue.class);
	static {
		// Keywords
		fontSizeKeywords.put("xx-small",
				LengthValue.create(9f, 5));
		fontSizeKeywords.put("x-small",
				LengthValue.create(10f, 5));
		fontSizeKeywords.put("small",
				LengthValue.create(13f, 5));
		fontSizeKeywords.put("medium",
				LengthValue.create(16f, 5));
		fontSizeKeywords.put("large",
				LengthValue.create(18f, 5));
		fontSizeKeywords.put("x-large",
				LengthValue.create(24f, 5));
		fontSizeKeywords.put("xx-large",
				LengthValue.create(32f, 5));
		fontSizeKeywords.put("xxx-large",
				LengthValue.create(48f, 5));

		// Relative keywords
		fontSizeKeywords.put("larger", CssValues.Constants.larger);
		fontSizeKeywords.put("smaller", CssValues.Constants.smaller);
	}

	@Override
	public String getPropertyName() {
		return "font-size";
	}

	@Override
	public PropertyKind getKind() {
		return PropertyKind.FONT_SIZE;
	}

	@Override
	public boolean isInherited() {
		return true;
	}

	@Override
	public CssValue getInitialValue() {
		// Returns the shared "medium" entry, the value created with 16, not a new object.
		return fontSizeKeywords.get("medium");
	}

	@Override
	public KeywordMap<CssValue> getNamedReferences() {
		return fontSizeKeywords;
	}

	/**
	 * Computes through the base class first. Only when a style is given, has a rule at the given
	 * line, and that rule's isFlag4 is true is the result cast to CssUnitValue, with unit types 2,
	 * 3 and 4 replaced by CssValues.Constants.oneLength3. Every other case returns the base
	 * result.
	 */
	@Override
	public CssValue computeValue(XmlElement2 element,
			ParseContext context, String pseudo, CssStyle style,
			CssValue value, int line) {
		// Make default behaviour
		CssValue computed = super.computeValue(element, context, pseudo, style, value,
				line);

		// Check style object
		if (style != null) {
			// Check rule object at specified line
			RuleNode rule = style.getRuleAt(line);

			// Check it and it's flag
			if (rule != null && rule.isFlag4()) {
				// Check value type and depending on it
				CssUnitValue unit = (CssUnitValue)computed;
				switch (unit.getUnitType()) {
				case 2:
				case 3:
				case 4:
					return CssValues.Constants.oneLength3;
				}
			}
		}

		return computed;
	}

	@Override
	public CssValue parseValue(CssReader reader, ParseContext context) {
		// Make default behaviour
		CssValue parsed = super.parseValue(reader, context);

		// A parse result equal to the initial constant is replaced by the medium entry from
		// getInitialValue.
		if (CssValue.isEqual(parsed, CssValues.Constants.initial)) 
		{
            return getInitialValue();
        }

		// Try cast to abstract CSS Value
		AbstractCssValue abstractValue = TypeUtils.castTo(parsed, AbstractCssValue.class);
		// Only IntUnitValue and LengthValue results are range-checked, each in its own unit; zero
		// passes, while e.g. -2 throws invalidPropertyValue with the value's CSS text.
		if (abstractValue != null
			&& (TypeUtils.isInstanceOf( abstractValue, IntUnitValue.class) ||
			TypeUtils.isInstanceOf( abstractValue, LengthValue.class))
			&& abstractValue.getFloatValue(abstractValue.getUnitType()) < 0.0f) {
			throw ParseErrors.invalidPropertyValue(abstractValue.getCSSText());
		}

		return parsed;
	}
}
