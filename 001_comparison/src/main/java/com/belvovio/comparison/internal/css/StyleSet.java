/*
 * Derives a fixed set of styles from the document's settings, theme and style list. The normal
 * style starts from the template's properties, or from empty ones, and copies in defaults: size
 * 1000, property 22, the theme font name or Calibri as a fallback, and property 19 from the first
 * listed style. Body and heading styles are copies of the normal style. They are made bold unless
 * the source has property 1 or web mode is on. Only the body style then gets a new size.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.StringChecks;

final class StyleSet {
	
	private MathProperties normalStyle;
	private MathProperties headingStyle;
	private MathProperties bodyStyle;
	private StylePropertySet frameFormat;
	private StylePropertySet tableFormat;

	StyleSet(AxisContext styles) throws Exception {
		boolean isWebEnabled = styles.getSettings().isWebEnabled();
		this.normalStyle = buildNormalStyle(styles.getSettings().getStyleTemplate(), styles);
		
		this.bodyStyle = copyStyle(this.normalStyle, isWebEnabled);
		this.headingStyle = copyStyle(this.normalStyle, isWebEnabled);

		// This branch applies only when property 17 is absent and the size is exactly 1000. It
		// sets 1400 in web mode and 1800 otherwise.
		if (!this.normalStyle.hasProperty(17) && this.normalStyle.getSizeValue().getValue() == 1000) {
			int defaultFontSize = isWebEnabled ? 1400 : 1800;
			this.bodyStyle.setProperty(17, new SizeValue(defaultFontSize));
		}
		else {
			// Scales the normal size by 1.2 and truncates it. For example, 1000 becomes 1200 when
			// property 17 is present, and 1234 becomes 1480.
			int size = (int)(this.normalStyle.getSizeValue().getValue() * 1.2);
			this.bodyStyle.setProperty(17, new SizeValue(size));
		}
		
		this.frameFormat = new StylePropertySet();
		this.tableFormat = new StylePropertySet();
		// Only the table format gets a right indent, of 1. The frame format keeps the defaults of
		// StylePropertySet.
		this.tableFormat.setRightIndent(1);
	}

	private static MathProperties copyStyle(MathProperties source, boolean isWebEnabled) {
		MathProperties copy = new MathProperties();
		copy.copyFrom(source);
		
		if (!source.hasProperty(1) && !isWebEnabled)
			copy.setBold(true);
			
		return copy;
	}

	private static MathProperties buildNormalStyle(
			StyleTemplate possition,
			AxisContext styles) throws Exception {
		
		MathProperties normalStyle = new MathProperties();
		normalStyle.setProperty(17, new SizeValue(1000));
		normalStyle.setProperty(22, new EmptyValue());
		normalStyle.getFont().setName(styles.getTheme().getFonts().getFontName(131073));

		// Falls back to Calibri when the theme returns no font name for 131073 or returns one with
		// no text.
		if (!StringChecks.hasText(normalStyle.getFont().getName()))
			normalStyle.getFont().setName("Calibri");

		BorderNode fontSpec = buildFontSpec(styles);
		normalStyle.setProperty(19,fontSpec);

		// With no template, a fresh MathProperties receives the defaults built above.
		MathProperties style = possition != null ? possition.createProperties() : 
			new MathProperties();

		style.copyFrom(normalStyle);

		return style;
	}

	private static BorderNode buildFontSpec(AxisContext styles) throws Exception {
		Style docDefaults = styles.getStyleSource().getStyleList().getStyle(0);
		return new StyleFontValue(docDefaults);
	}

	final MathProperties getNormalStyle() {
		return this.normalStyle;
	}

	final MathProperties getHeadingStyle() {
		return this.headingStyle;
	}

	final MathProperties getBodyStyle() {
		return this.bodyStyle;
	}	

	final StylePropertySet getFrameFormat() {
		return this.frameFormat;
	}

	final StylePropertySet getTableFormat() {
		return this.tableFormat;
	}
}
