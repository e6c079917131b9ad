/*
 * Classifies a font-size node into one of three kinds kept in unitKind. A relative keyword is
 * parsed by the RelativeSizeValue handler. An absolute keyword is parsed by the FontSizeUnit
 * handler. A non-keyword node is cast to a function and turned into layout data. isAbsolute tests
 * unitKind against the kind constants registered by the nested FontSizeUnits class.
 */
package com.belvovio.comparison.internal.css.value;

import com.belvovio.comparison.internal.handlers.TypeHandlerRegistry;
import com.belvovio.comparison.internal.core.api.pd.engine.css.CssNode;
import com.belvovio.comparison.internal.core.api.pd.engine.css.CssToken;
import com.belvovio.comparison.internal.core.api.pd.engine.style.properties.CssLayoutData;
import com.belvovio.comparison.internal.core.api.pd.engine.style.properties.FontSizeUnit;
import com.belvovio.comparison.internal.core.api.pd.engine.style.properties.RelativeSizeValue;
import com.belvovio.comparison.internal.core.api.pd.engine.terms.CssFunction;
import com.belvovio.comparison.internal.core.api.pd.engine.system.lang.ConstantsBase;
import com.belvovio.comparison.internal.core.api.pd.engine.utils.FontStyleSet;

public class FontSizeValue extends CssValue {
	private FontSizeUnit fontSizeValue = new FontSizeUnit();
	private RelativeSizeValue relativeSize = new RelativeSizeValue();
	private CssLayoutData absoluteSize;
	/**
	 * Holds one of the FontSizeUnits kinds: 0 for absolute, 1 for relative, 2 for a value. Its
	 * default is 0.
	 */
	private int unitKind;
	private static FontStyleSet keywordSizes = new FontStyleSet("larger", "smaller", "xx-small", "x-small", "small",
			"medium", "large", "x-large", "xx-large", "xxx-large");

	public FontSizeValue(CssNode node) {
		super(node);
		if (isKeyword()) {
			// The keyword's position in keywordSizes picks the branch. For example, "larger" is at
			// 0 and takes the relative path, and "medium" is at 5 and takes the absolute path.
			switch (keywordSizes.indexOf(((CssToken) node).getCssText())) {
			case 0:
			case 1:
				relativeSize = (RelativeSizeValue) TypeHandlerRegistry.getHandler(RelativeSizeValue.class)
						.parse(getCssText());
				unitKind = FontSizeUnits.relativeKind;
				break;
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				fontSizeValue = (FontSizeUnit) TypeHandlerRegistry.getHandler(FontSizeUnit.class).parse(getCssText());
				unitKind = FontSizeUnits.absoluteKind;
				break;
			// A keyword outside the set changes nothing, so unitKind keeps 0. That equals
			// absoluteKind, so isAbsolute returns true.
			default:
				break;
			}
		} else {
			absoluteSize = LayoutValue.fromFunction((CssFunction) node);
			unitKind = FontSizeUnits.valueKind;
		}
	}

	public FontSizeUnit getFontSizeValue() {
		return fontSizeValue;
	}

	public boolean isAbsolute() {
		return unitKind == FontSizeUnits.absoluteKind;
	}

	/**
	 * Registers the three kind numbers under the names Absolute, Relative and Value through
	 * ConstantsBase.
	 */
	private static class FontSizeUnits extends ConstantsBase {
		public static int absoluteKind = 0;
		public static int relativeKind = 1;
		public static int valueKind = 2;

		static {
			register(new ConstantsDescriptor(FontSizeUnits.class, Integer.class) {
				{
					addConstant("Absolute", FontSizeUnits.absoluteKind);
					addConstant("Relative", FontSizeUnits.relativeKind);
					addConstant("Value", FontSizeUnits.valueKind);
				}
			});
		}

	}
}
