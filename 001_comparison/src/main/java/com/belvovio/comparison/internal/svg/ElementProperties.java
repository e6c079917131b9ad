/*
 * Reads typed style values for a document element out of its computed style. Each accessor looks
 * up one fixed numeric property id and returns it in one of four forms: a computed value, a stored
 * value, a keyword id or an annotation value. Two derived objects, the StyleSheet and the
 * HeaderOnlyRecordData, are built from the computed style on first request. Both are then cached
 * on this element, so later calls return the same instance.
 */
package com.belvovio.comparison.internal.svg;

import com.belvovio.comparison.internal.core.engine.html.layout.cssom.AccessorAnnotation;
import com.belvovio.comparison.internal.core.engine.html.layout.styles.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.core.engine.html.layout.styles.StyleSheet;
import com.belvovio.comparison.internal.core.engine.html.layout.values.PropertyValue;

public abstract class ElementProperties extends DocumentElement {
	/**
	 * Set on the first getStyleSheet call; nothing in this class clears it afterwards.
	 */
	private StyleSheet styleSheetCache;
	/**
	 * Set on the first getTransformMatrix call and never cleared here, just like the style sheet
	 * cache.
	 */
	private HeaderOnlyRecordData transformCache;

	protected ElementProperties(DocumentElement documentElement) {
		super(documentElement);
	}

	/**
	 * These accessors use getComputedValue. getBaseX, getStrokeMiterLimit, getStrokeLength and
	 * getVisualMargin use getValue instead, so the two groups read different forms of their
	 * properties.
	 */
	public PropertyValue getWidthValue() {
		return getComputedStyle().getProperty(205).getComputedValue();
	}

	public PropertyValue getHeightValue() {
		return getComputedStyle().getProperty(59).getComputedValue();
	}

	/**
	 * Keyword accessors return a bare int id rather than an object, so callers compare the result
	 * against keyword ids.
	 */
	public int getSpacingMode() {
		return getComputedStyle().getProperty(189).getKeywordId();
	}

	public PropertyValue getXOffset() {
		return getComputedStyle().getProperty(86).getComputedValue();
	}

	public PropertyValue getYOffset() {
		return getComputedStyle().getProperty(57).getComputedValue();
	}

	public int getFillRule() {
		return getComputedStyle().getProperty(172).getKeywordId();
	}

	public int getStrokeStyle() {
		return getComputedStyle().getProperty(135).getKeywordId();
	}

	public int getLineCap() {
		return getComputedStyle().getProperty(136).getKeywordId();
	}

	/**
	 * getPaint and getStrokeDash return the property's annotation value rather than a computed
	 * value or a keyword.
	 */
	public AccessorAnnotation getPaint() {
		return getComputedStyle().getProperty(10).getAnnotationValue();
	}

	public AccessorAnnotation getStrokeDash() {
		return getComputedStyle().getProperty(96).getAnnotationValue();
	}

	public int getDisplayMode() {
		return getComputedStyle().getProperty(62).getKeywordId();
	}

	public int getTextAnchor() {
		return getComputedStyle().getProperty(69).getKeywordId();
	}

	public int getFontWeight() {
		return getComputedStyle().getProperty(49).getKeywordId();
	}

	public int getClipRule() {
		return getComputedStyle().getProperty(39).getKeywordId();
	}

	public int getFontStyle() {
		return getComputedStyle().getProperty(40).getKeywordId();
	}

	public StyleSheet getStyleSheet() {
		// The first call builds the StyleSheet from the computed style and stores it; every later
		// call returns that stored instance.
		StyleSheet styleSheet = this.styleSheetCache;
		if (styleSheet == null) {
			styleSheet = new StyleSheet(getComputedStyle());
			this.styleSheetCache = styleSheet;
		}
		return styleSheet;
	}

	public PropertyValue getBaseX() {
		return getComputedStyle().getProperty(210).getValue();
	}

	public PropertyValue getStrokeMiterLimit() {
		return getComputedStyle().getProperty(260).getValue();
	}

	public PropertyValue getStrokeLength() {
		return getComputedStyle().getProperty(261).getValue();
	}

	public int getFlexAlign() {
		return getComputedStyle().getProperty(236).getKeywordId();
	}

	public HeaderOnlyRecordData getTransformMatrix() {
		HeaderOnlyRecordData headerOnlyRecordData = this.transformCache;
		if (headerOnlyRecordData == null) {
			// This uses the same lazy caching as getStyleSheet, but the object is built through
			// HeaderOnlyRecordData.from.
			headerOnlyRecordData = HeaderOnlyRecordData.from(getComputedStyle());
			this.transformCache = headerOnlyRecordData;
		}
		return headerOnlyRecordData;
	}

	public int getCompositeMode() {
		return getComputedStyle().getProperty(203).getKeywordId();
	}

	public int getEnableBackground() {
		return getComputedStyle().getProperty(207).getKeywordId();
	}

	public PropertyValue getVisualMargin() {
		return getComputedStyle().getProperty(238).getValue();
	}

	public int getRenderHint() {
		return getComputedStyle().getProperty(61).getKeywordId();
	}

	public int getLetterMode() {
		return getComputedStyle().getProperty(234).getKeywordId();
	}
}
