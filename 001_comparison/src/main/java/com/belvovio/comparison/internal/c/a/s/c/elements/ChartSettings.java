/*
 * Reads and writes the chart properties of one element. The constructor that takes an XmlReader
 * fills fifty-eight fields from attributes, then collects nested elements until the element's end
 * tag. writeTo emits them back, skipping each attribute whose field still holds its default.
 * setDefaults therefore runs first in both constructors, because parsing only overwrites fields
 * for attributes that are present. Unset values follow per-type conventions: -1 for byte
 * tri-states, NaN for doubles, 4294967295L for longs and the DEFAULT_ constants for enum ints. A
 * nested symbol-image becomes symbolImage, and every other child element is appended to dataSeries
 * and written back in the same order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.engine.lib.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.engine.lib.shared.system.array.DoubleUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.engine.lib.shared.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.engine.lib.shared.system.array.xml.XmlReader;

import java.util.Iterator;

/**
 * Extends OdfElementBase; the constructor relies on the inherited parseAttributes, parseBoolean,
 * parseDouble and parseUnsignedLong helpers, and writeTo overrides the base output method.
 */
public class ChartSettings extends OdfElementBase {

	/**
	 * Parses one element at the reader's current position: first its attributes through the
	 * anonymous handler, then, unless the element is empty, its children up to the matching end
	 * tag. Defaults are set before parsing so that absent attributes keep the values writeTo
	 * treats as unset.
	 */
	public ChartSettings(XmlReader reader) {
		setDefaults();
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String attributeName, String attributeValue) {
				// The attribute's position in CHART_ATTRIBUTE_KEYS selects the case, so case
				// numbers must stay aligned with that list's order; for example "chart:gap-width"
				// is the tenth name, index 9, and sets gapWidth through XmlConvert.parseInt.
				switch (ChartSettings.CHART_ATTRIBUTE_KEYS.indexOf(attributeName))
				{
				case 0:
					// Plain boolean fields use XmlConvert.parseBoolean, while byte tri-state
					// fields, such as the next one, use OdfElementBase.parseBoolean, whose stored
					// byte writeTo reads as 1 for true and -1 for unset.
					ChartSettings.this.scaleText = XmlConvert.parseBoolean(attributeValue);
					return true;
				case 1:
					ChartSettings.this.threeDimensional = OdfElementBase.parseBoolean(attributeValue);
					return true;
				case 2:
					ChartSettings.this.deep = OdfElementBase.parseBoolean(attributeValue);
					return true;
				case 3:
					ChartSettings.this.symbolType = BulletTypeEnum.parse(attributeValue);
					return true;
				case 4:
					// Stored as an index from MarkerSymbolNames; writeTo maps it back with
					// markerSymbolName and treats 0 as unset.
					ChartSettings.this.symbolName = MarkerSymbolNames.indexOfMarkerSymbol(attributeValue);
					return true;
				case 5:
					// Width and height are kept as the raw attribute text and written back
					// unchanged; null means the attribute was absent.
					ChartSettings.this.symbolWidth = attributeValue;
					return true;
				case 6:
					ChartSettings.this.symbolHeight = attributeValue;
					return true;
				case 7:
					ChartSettings.this.vertical = XmlConvert.parseBoolean(attributeValue);
					return true;
				case 8:
					ChartSettings.this.connectBars = XmlConvert.parseBoolean(attributeValue);
					return true;
				case 9:
					// gapWidth and overlap are signed ints whose default 0 is never written.
					ChartSettings.this.gapWidth = XmlConvert.parseInt(attributeValue);
					return true;
				case 10:
					ChartSettings.this.overlap = XmlConvert.parseInt(attributeValue);
					return true;
				case 11:
					ChartSettings.this.japaneseCandleStick = XmlConvert.parseBoolean(attributeValue);
					return true;
				case 12:
					ChartSettings.this.interpolation = SplineType.parse(attributeValue);
					return true;
				case 13:
					// Kept in a long; writeTo compares only its low 32 bits with the default 2.
					ChartSettings.this.splineOrder = parseUnsignedLong(attributeValue);
					return true;
				case 14:
					ChartSettings.this.splineResolution = parseUnsignedLong(attributeValue);
					return true;
				case 15:
					ChartSettings.this.pieOffset = parseUnsignedLong(attributeValue);
					return true;
				case 16:
					ChartSettings.this.lines = XmlConvert.parseBoolean(attributeValue);
					return true;
				case 17:
					ChartSettings.this.solidType = Shape3DType.parseShapeType(attributeValue);
					return true;
				case 18:
					ChartSettings.this.stacked = XmlConvert.parseBoolean(attributeValue);
					return true;
				case 19:
					ChartSettings.this.percentage = XmlConvert.parseBoolean(attributeValue);
					return true;
				case 20:
					ChartSettings.this.linkDataStyleToSource = OdfElementBase.parseBoolean(attributeValue);
					return true;
				case 21:
					ChartSettings.this.visible = OdfElementBase.parseBoolean(attributeValue);
					return true;
				case 22:
					ChartSettings.this.logarithmic = OdfElementBase.parseBoolean(attributeValue);
					return true;
				case 23:
					ChartSettings.this.maximum = parseDouble(attributeValue);
					return true;
				case 24:
					ChartSettings.this.minimum = parseDouble(attributeValue);
					return true;
				case 25:
					ChartSettings.this.origin = parseDouble(attributeValue);
					return true;
				case 26:
					ChartSettings.this.intervalMajor = parseDouble(attributeValue);
					return true;
				case 27:
					ChartSettings.this.intervalMinorDivisor = parseUnsignedLong(attributeValue);
					return true;
				case 28:
					ChartSettings.this.tickMarksMajorInner = OdfElementBase.parseBoolean(attributeValue);
					return true;
				case 29:
					ChartSettings.this.tickMarksMajorOuter = OdfElementBase.parseBoolean(attributeValue);
					return true;
				case 30:
					ChartSettings.this.tickMarksMinorInner = OdfElementBase.parseBoolean(attributeValue);
					return true;
				case 31:
					ChartSettings.this.tickMarksMinorOuter = OdfElementBase.parseBoolean(attributeValue);
					return true;
				case 32:
					ChartSettings.this.displayLabel = OdfElementBase.parseBoolean(attributeValue);
					return true;
				case 33:
					ChartSettings.this.textOverlap = OdfElementBase.parseBoolean(attributeValue);
					return true;
				case 34:
					ChartSettings.this.lineBreak = OdfElementBase.parseBoolean(attributeValue);
					return true;
				case 35:
					ChartSettings.this.labelArrangement = StaggerModes.parse(attributeValue);
					return true;
				case 36:
					ChartSettings.this.direction = Direction4.parseDirection(attributeValue);
					return true;
				case 37:
					ChartSettings.this.rotationAngle = parseUnsignedLong(attributeValue);
					return true;
				case 38:
					ChartSettings.this.dataLabelNumber = DataLabelNumber.parseValue(attributeValue);
					return true;
				case 39:
					ChartSettings.this.dataLabelText = OdfElementBase.parseBoolean(attributeValue);
					return true;
				case 40:
					ChartSettings.this.dataLabelSymbol = OdfElementBase.parseBoolean(attributeValue);
					return true;
				case 41:
					ChartSettings.this.meanValue = OdfElementBase.parseBoolean(attributeValue);
					return true;
				case 42:
					// errorCategory is compared with DEFAULT_ERROR_CATEGORY, itself parsed from
					// "none", so an input of "none" is omitted on output.
					ChartSettings.this.errorCategory = ErrorCategory.parse(attributeValue);
					return true;
				case 43:
					ChartSettings.this.errorPercentage = parseDouble(attributeValue);
					return true;
				case 44:
					ChartSettings.this.errorMargin = parseDouble(attributeValue);
					return true;
				case 45:
					ChartSettings.this.errorLowerLimit = parseDouble(attributeValue);
					return true;
				case 46:
					ChartSettings.this.errorUpperLimit = parseDouble(attributeValue);
					return true;
				case 47:
					ChartSettings.this.errorUpperIndicator = OdfElementBase.parseBoolean(attributeValue);
					return true;
				case 48:
					ChartSettings.this.errorLowerIndicator = OdfElementBase.parseBoolean(attributeValue);
					return true;
				case 49:
					// Stored as a ColumnRowEnum index and turned back into text with nameAt when
					// written.
					ChartSettings.this.seriesSource = ColumnRowEnum.indexOf(attributeValue);
					return true;
				case 50:
					ChartSettings.this.regressionType = TrendlineTypeEnum.parse(attributeValue);
					return true;
				case 51:
					ChartSettings.this.reverseDirection = XmlConvert.parseBoolean(attributeValue);
					return true;
				case 52:
					// Kept as raw text; writeTo omits it only when it equals "start".
					ChartSettings.this.axisPosition = attributeValue;
					return true;
				case 53:
					ChartSettings.this.axisLabelPosition = LabelPosition.fromName(attributeValue);
					return true;
				case 54:
					ChartSettings.this.angleOffset = parseUnsignedLong(attributeValue);
					return true;
				case 55:
					ChartSettings.this.majorOrigin = parseDouble(attributeValue);
					return true;
				case 56:
					ChartSettings.this.autoPosition = OdfElementBase.parseBoolean(attributeValue);
					return true;
				case 57:
					ChartSettings.this.autoSize = OdfElementBase.parseBoolean(attributeValue);
					return true;
				}
				// Any index without a case reaches here, including 58 ("symbol-image"), which this
				// switch never handles as an attribute.
				return false;
			}
		});
		// An empty element has no children and no end tag, so the loop below, which waits for the
		// matching end tag, must not run.
		if (reader.isEmptyElement()) {
			return;
		}
		// Captured before reading on, since the reader's name changes as it moves through child
		// nodes.
		String elementName = reader.getName();
		// Set when a child element has already advanced the reader past itself.
		int childRead = 0;
		// Node type 15 is the end element; stop at the end tag of this element.
		while ((childRead != 0 && !reader.isEof() || reader.read()) && ((reader.getNodeType() != 15) || (!StringUtil.areEqual(reader.getName(), elementName))))
		{
			// Reset on every pass so only the child built in this pass can suppress the next
			// read().
			childRead = 0;
			// Only nodes of type 1 build children; other node types are passed over.
			if (reader.getNodeType() == 1) {
				// The child's local name, without prefix, is looked up in the same index; only
				// "symbol-image" has a case here, and any other name falls to default.
				switch (CHART_ATTRIBUTE_KEYS.indexOf(reader.getLocalName()))
				{
				case 58:
					// A later symbol-image replaces an earlier one; childRead stays 0, so the loop
					// calls read() next.
					this.symbolImage = new LinkReference(reader);
					break;
				default:
					// Each other child is parsed by ChartChildElement and kept in document order;
					// childRead = 1 tells the loop condition that the reader already sits past
					// that child.
					ChartChildElement child = new ChartChildElement(reader);
					this.dataSeries.addItem(child);
					childRead = 1;
				}
			}
		}
	}

	/**
	 * Yields the same state as parsing an element with no attributes and no children.
	 */
	public ChartSettings() {
		setDefaults();
	}

	// Byte flags use -1 for "not set", 1 for true and 0 for false.
	private void setDefaults() {
		// scaleText is the one plain boolean that defaults to true, so writeTo writes it only when
		// it is false.
		this.scaleText = true;
		this.threeDimensional = -1;
		this.deep = -1;
		this.symbolType = 0;
		this.symbolName = 0;
		this.vertical = false;
		this.connectBars = false;
		this.gapWidth = 0;
		this.overlap = 0;
		this.japaneseCandleStick = false;
		this.interpolation = DEFAULT_INTERPOLATION;
		// Spline order 2 and resolution 20 are exactly the values writeTo omits.
		this.splineOrder = 2;
		this.splineResolution = 20;
		this.pieOffset = 0;
		this.lines = false;
		this.solidType = DEFAULT_SOLID_TYPE;
		this.stacked = false;
		this.percentage = false;
		this.linkDataStyleToSource = -1;
		this.visible = -1;
		this.logarithmic = -1;
		this.maximum = Double.NaN;
		this.minimum = Double.NaN;
		this.origin = Double.NaN;
		this.intervalMajor = Double.NaN;
		// 4294967295L equals the mask 0xFFFFFFFFL used in writeTo, so a long holding this default
		// is skipped, while a parsed 90 for angle-offset gives 90 != 4294967295 and is written.
		this.intervalMinorDivisor = 4294967295L;
		this.tickMarksMajorInner = -1;
		this.tickMarksMajorOuter = -1;
		this.tickMarksMinorInner = -1;
		this.tickMarksMinorOuter = -1;
		this.displayLabel = -1;
		this.textOverlap = -1;
		this.lineBreak = -1;
		this.labelArrangement = DEFAULT_LABEL_ARRANGEMENT;
		this.direction = 0;
		this.rotationAngle = 4294967295L;
		this.dataLabelNumber = 0;
		this.dataLabelText = -1;
		this.dataLabelSymbol = -1;
		this.meanValue = -1;
		this.errorCategory = DEFAULT_ERROR_CATEGORY;
		this.errorPercentage = Double.NaN;
		this.errorMargin = Double.NaN;
		this.errorLowerLimit = Double.NaN;
		this.errorUpperLimit = Double.NaN;
		this.errorUpperIndicator = -1;
		this.errorLowerIndicator = -1;
		this.seriesSource = DEFAULT_SERIES_SOURCE;
		this.regressionType = DEFAULT_REGRESSION_TYPE;
		this.reverseDirection = false;
		// axisPosition is compared by string value in writeTo, so only text other than "start" is
		// emitted.
		this.axisPosition = "start";
		this.axisLabelPosition = DEFAULT_AXIS_LABEL_POSITION;
		this.angleOffset = 4294967295L;
		this.majorOrigin = Double.NaN;
		this.autoPosition = -1;
		this.autoSize = -1;

		// A fresh list per instance; the XML constructor appends children to it after this method
		// returns.
		this.dataSeries = new ItemList<>();
	}

	@Override
	public void writeTo(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		// Because scaleText defaults to true, this branch only ever writes "false".
		if (!this.scaleText) {
			writer.writeAttributeString("chart:scale-text", this.scaleText ? "true" : "false");
		}
		// Tri-state rule: -1 skips the attribute, 1 writes "true" and any other value writes
		// "false".
		if (this.threeDimensional != -1) {
			writer.writeAttributeString("chart:three-dimensional", this.threeDimensional == 1 ? "true" : "false");
		}
		if (this.deep != -1) {
			writer.writeAttributeString("chart:deep", this.deep == 1 ? "true" : "false");
		}
		if (this.symbolType != 0) {
			writer.writeAttributeString("chart:symbol-type", BulletTypeEnum.format(this.symbolType));
		}
		if (this.symbolName != 0) {
			writer.writeAttributeString("chart:symbol-name", MarkerSymbolNames.markerSymbolName(this.symbolName));
		}
		if (this.symbolWidth != null) {
			writer.writeAttributeString("chart:symbol-width", this.symbolWidth);
		}
		if (this.symbolHeight != null) {
			writer.writeAttributeString("chart:symbol-height", this.symbolHeight);
		}
		// Plain booleans default to false, so only true is written; an explicit "false" in the
		// input is therefore dropped on output.
		if (this.vertical) {
			writer.writeAttributeString("chart:vertical", this.vertical ? "true" : "false");
		}
		if (this.connectBars) {
			writer.writeAttributeString("chart:connect-bars", this.connectBars ? "true" : "false");
		}
		if (this.gapWidth != 0) {
			writer.writeAttributeString("chart:gap-width", XmlConvert.formatInt(this.gapWidth));
		}
		if (this.overlap != 0) {
			writer.writeAttributeString("chart:overlap", XmlConvert.formatInt(this.overlap));
		}
		if (this.japaneseCandleStick) {
			writer.writeAttributeString("chart:japanese-candle-stick", this.japaneseCandleStick ? "true" : "false");
		}
		if (this.interpolation != DEFAULT_INTERPOLATION) {
			writer.writeAttributeString("chart:interpolation", SplineType.format(this.interpolation));
		}
		// The mask keeps the low 32 bits: a stored 3 gives 3 != 2 and writes "3", while the
		// default 2 is skipped.
		if ((this.splineOrder & 0xFFFFFFFFL) != 2) {
			writer.writeAttributeString("chart:spline-order", XmlConvert.formatLong(this.splineOrder));
		}
		if ((this.splineResolution & 0xFFFFFFFFL) != 20) {
			writer.writeAttributeString("chart:spline-resolution", XmlConvert.formatLong(this.splineResolution));
		}
		if ((this.pieOffset & 0xFFFFFFFFL) != 0) {
			writer.writeAttributeString("chart:pie-offset", XmlConvert.formatLong(this.pieOffset));
		}
		if (this.lines) {
			writer.writeAttributeString("chart:lines", this.lines ? "true" : "false");
		}
		if (this.solidType != DEFAULT_SOLID_TYPE) {
			writer.writeAttributeString("chart:solid-type", Shape3DType.formatShapeType(this.solidType));
		}
		if (this.stacked) {
			writer.writeAttributeString("chart:stacked", this.stacked ? "true" : "false");
		}
		if (this.percentage) {
			writer.writeAttributeString("chart:percentage", this.percentage ? "true" : "false");
		}
		if (this.linkDataStyleToSource != -1) {
			writer.writeAttributeString("chart:link-data-style-to-source", this.linkDataStyleToSource == 1 ? "true" : "false");
		}
		if (this.visible != -1) {
			writer.writeAttributeString("chart:visible", this.visible == 1 ? "true" : "false");
		}
		if (this.logarithmic != -1) {
			writer.writeAttributeString("chart:logarithmic", this.logarithmic == 1 ? "true" : "false");
		}
		// NaN marks an absent double; any parsed number, including 0, is written.
		if (!DoubleUtil.isNaN(this.maximum)) {
			writer.writeAttributeString("chart:maximum", XmlConvert.formatDouble(this.maximum));
		}
		if (!DoubleUtil.isNaN(this.minimum)) {
			writer.writeAttributeString("chart:minimum", XmlConvert.formatDouble(this.minimum));
		}
		if (!DoubleUtil.isNaN(this.origin)) {
			writer.writeAttributeString("chart:origin", XmlConvert.formatDouble(this.origin));
		}
		if (!DoubleUtil.isNaN(this.intervalMajor)) {
			writer.writeAttributeString("chart:interval-major", XmlConvert.formatDouble(this.intervalMajor));
		}
		if ((this.intervalMinorDivisor & 0xFFFFFFFFL) != 4294967295L) {
			writer.writeAttributeString("chart:interval-minor-divisor", XmlConvert.formatLong(this.intervalMinorDivisor));
		}
		if (this.tickMarksMajorInner != -1) {
			writer.writeAttributeString("chart:tick-marks-major-inner", this.tickMarksMajorInner == 1 ? "true" : "false");
		}
		if (this.tickMarksMajorOuter != -1) {
			writer.writeAttributeString("chart:tick-marks-major-outer", this.tickMarksMajorOuter == 1 ? "true" : "false");
		}
		if (this.tickMarksMinorInner != -1) {
			writer.writeAttributeString("chart:tick-marks-minor-inner", this.tickMarksMinorInner == 1 ? "true" : "false");
		}
		if (this.tickMarksMinorOuter != -1) {
			writer.writeAttributeString("chart:tick-marks-minor-outer", this.tickMarksMinorOuter == 1 ? "true" : "false");
		}
		if (this.displayLabel != -1) {
			writer.writeAttributeString("chart:display-label", this.displayLabel == 1 ? "true" : "false");
		}
		if (this.textOverlap != -1) {
			writer.writeAttributeString("chart:text-overlap", this.textOverlap == 1 ? "true" : "false");
		}
		if (this.lineBreak != -1) {
			// This attribute uses the text: prefix, and later ones use style: and loext:; each
			// name matches its entry in CHART_ATTRIBUTE_KEYS so parsing and writing agree.
			writer.writeAttributeString("text:line-break", this.lineBreak == 1 ? "true" : "false");
		}
		if (this.labelArrangement != DEFAULT_LABEL_ARRANGEMENT) {
			writer.writeAttributeString("chart:label-arrangement", StaggerModes.format(this.labelArrangement));
		}
		if (this.direction != 0) {
			writer.writeAttributeString("style:direction", Direction4.formatDirection(this.direction));
		}
		// Unset when the low 32 bits are all ones, the value setDefaults assigns.
		if ((this.rotationAngle & 0xFFFFFFFFL) != 4294967295L) {
			writer.writeAttributeString("style:rotation-angle", XmlConvert.formatLong(this.rotationAngle));
		}
		if (this.dataLabelNumber != 0) {
			writer.writeAttributeString("chart:data-label-number", DataLabelNumber.formatValue(this.dataLabelNumber));
		}
		if (this.dataLabelText != -1) {
			writer.writeAttributeString("chart:data-label-text", this.dataLabelText == 1 ? "true" : "false");
		}
		if (this.dataLabelSymbol != -1) {
			writer.writeAttributeString("chart:data-label-symbol", this.dataLabelSymbol == 1 ? "true" : "false");
		}
		if (this.meanValue != -1) {
			writer.writeAttributeString("chart:mean-value", this.meanValue == 1 ? "true" : "false");
		}
		if (this.errorCategory != DEFAULT_ERROR_CATEGORY) {
			writer.writeAttributeString("chart:error-category", ErrorCategory.format(this.errorCategory));
		}
		if (!DoubleUtil.isNaN(this.errorPercentage)) {
			writer.writeAttributeString("chart:error-percentage", XmlConvert.formatDouble(this.errorPercentage));
		}
		if (!DoubleUtil.isNaN(this.errorMargin)) {
			writer.writeAttributeString("chart:error-margin", XmlConvert.formatDouble(this.errorMargin));
		}
		if (!DoubleUtil.isNaN(this.errorLowerLimit)) {
			writer.writeAttributeString("chart:error-lower-limit", XmlConvert.formatDouble(this.errorLowerLimit));
		}
		if (!DoubleUtil.isNaN(this.errorUpperLimit)) {
			writer.writeAttributeString("chart:error-upper-limit", XmlConvert.formatDouble(this.errorUpperLimit));
		}
		if (this.errorUpperIndicator != -1) {
			writer.writeAttributeString("chart:error-upper-indicator", this.errorUpperIndicator == 1 ? "true" : "false");
		}
		if (this.errorLowerIndicator != -1) {
			writer.writeAttributeString("chart:error-lower-indicator", this.errorLowerIndicator == 1 ? "true" : "false");
		}
		if (this.seriesSource != DEFAULT_SERIES_SOURCE) {
			writer.writeAttributeString("chart:series-source", ColumnRowEnum.nameAt(this.seriesSource));
		}
		if (this.regressionType != DEFAULT_REGRESSION_TYPE) {
			writer.writeAttributeString("chart:regression-type", TrendlineTypeEnum.toName(this.regressionType));
		}
		if (this.reverseDirection) {
			writer.writeAttributeString("chart:reverse-direction", this.reverseDirection ? "true" : "false");
		}
		// String default compared by value: "end" is written, "start" is omitted.
		if (!"start".equals(this.axisPosition)) {
			writer.writeAttributeString("chart:axis-position", this.axisPosition);
		}
		if (this.axisLabelPosition != DEFAULT_AXIS_LABEL_POSITION) {
			writer.writeAttributeString("chart:axis-label-position", LabelPosition.toName(this.axisLabelPosition));
		}
		if ((this.angleOffset & 0xFFFFFFFFL) != 4294967295L) {
			writer.writeAttributeString("chart:angle-offset", XmlConvert.formatLong(this.angleOffset));
		}
		if (!DoubleUtil.isNaN(this.majorOrigin)) {
			writer.writeAttributeString("loext:major-origin", XmlConvert.formatDouble(this.majorOrigin));
		}
		if (this.autoPosition != -1) {
			writer.writeAttributeString("chart:auto-position", this.autoPosition == 1 ? "true" : "false");
		}
		if (this.autoSize != -1) {
			writer.writeAttributeString("chart:auto-size", this.autoSize == 1 ? "true" : "false");
		}
		// symbolImage is written under the fixed chart prefix and local name symbol-image, ahead
		// of the series children.
		if (this.symbolImage != null) {
			this.symbolImage.writeTo("chart", writer, "symbol-image");
		}
		// Children are written in list order, which is the order the constructor read them, each
		// with empty prefix and name arguments.
		Iterator iterator = this.dataSeries.getEnumerator();
		try {
			while (iterator.hasNext())
			{
				ChartChildElement child = (ChartChildElement)iterator.next();
				child.writeTo("", writer, "");
			}
		} finally {
			// The iterator is disposed in finally when it implements Disposable, so this also
			// happens when a child's writeTo throws.
			if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
				((Disposable)iterator).dispose();
			}
		}
		// Closes the element opened at the start of this method, after all attributes and
		// children.
		writer.writeEndElement();
	}

	/**
	 * Returns the raw tri-state: -1 unset, 1 true, any other value read as false by writeTo.
	 */
	public final byte getThreeDimensional() {
		return this.threeDimensional;
	}

	/**
	 * Index into BulletTypeEnum; 0 is the value writeTo treats as unset.
	 */
	public final int getSymbolType() {
		return this.symbolType;
	}

	public final int getSymbolName() {
		return this.symbolName;
	}

	/**
	 * Raw attribute text, or null when the attribute was absent.
	 */
	public final String getSymbolWidth() {
		return this.symbolWidth;
	}

	public final String getSymbolHeight() {
		return this.symbolHeight;
	}

	public final boolean isVertical() {
		return this.vertical;
	}

	public final int getGapWidth() {
		return this.gapWidth;
	}

	public final int getOverlap() {
		return this.overlap;
	}

	/**
	 * Compare against DEFAULT_INTERPOLATION rather than a literal, since that constant comes from
	 * parsing "none".
	 */
	public final int getInterpolation() {
		return this.interpolation;
	}

	/**
	 * Raw long; 0 is the default and is never written.
	 */
	public final long getPieOffset() {
		return this.pieOffset;
	}

	public final int getSolidType() {
		return this.solidType;
	}

	public final boolean isStacked() {
		return this.stacked;
	}

	public final boolean isPercentage() {
		return this.percentage;
	}

	public final byte getVisible() {
		return this.visible;
	}

	public final byte getLogarithmic() {
		return this.logarithmic;
	}

	/**
	 * NaN when chart:maximum was absent from the input.
	 */
	public final double getMaximum() {
		return this.maximum;
	}

	public final double getMinimum() {
		return this.minimum;
	}

	public final double getIntervalMajor() {
		return this.intervalMajor;
	}

	/**
	 * 4294967295L when unset; mask with 0xFFFFFFFFL before comparing, as writeTo does.
	 */
	public final long getIntervalMinorDivisor() {
		return this.intervalMinorDivisor;
	}

	public final byte getTickMarksMajorInner() {
		return this.tickMarksMajorInner;
	}

	public final byte getTickMarksMinorInner() {
		return this.tickMarksMinorInner;
	}

	public final byte getDisplayLabel() {
		return this.displayLabel;
	}

	/**
	 * Holds the same 4294967295L unset marker as the other long fields.
	 */
	public final long getRotationAngle() {
		return this.rotationAngle;
	}

	public final boolean isReverseDirection() {
		return this.reverseDirection;
	}

	/**
	 * "start" unless the input gave another value.
	 */
	public final String getAxisPosition() {
		return this.axisPosition;
	}

	/**
	 * Compare against DEFAULT_AXIS_LABEL_POSITION, parsed from "near-axis".
	 */
	public final int getAxisLabelPosition() {
		return this.axisLabelPosition;
	}

	public final long getAngleOffset() {
		return this.angleOffset;
	}

	/**
	 * NaN when loext:major-origin was absent.
	 */
	public final double getMajorOrigin() {
		return this.majorOrigin;
	}

	/**
	 * Tri-state byte; -1 means the attribute was not present.
	 */
	public final byte getAutoPosition() {
		return this.autoPosition;
	}

	public final byte getAutoSize() {
		return this.autoSize;
	}

	/**
	 * One field per attribute name, each starting at the value assigned by setDefaults.
	 */
	private boolean scaleText;
	private byte threeDimensional;
	private byte deep;
	private int symbolType;
	private int symbolName;
	private String symbolWidth;
	private String symbolHeight;
	private boolean vertical;
	private boolean connectBars;
	private int gapWidth;
	private int overlap;
	private boolean japaneseCandleStick;
	private int interpolation;
	private long splineOrder;
	private long splineResolution;
	private long pieOffset;
	private boolean lines;
	private int solidType;
	private boolean stacked;
	private boolean percentage;
	private byte linkDataStyleToSource;
	private byte visible;
	private byte logarithmic;
	private double maximum;
	private double minimum;
	private double origin;
	private double intervalMajor;
	private long intervalMinorDivisor;
	private byte tickMarksMajorInner;
	private byte tickMarksMajorOuter;
	private byte tickMarksMinorInner;
	private byte tickMarksMinorOuter;
	private byte displayLabel;
	private byte textOverlap;
	private byte lineBreak;
	private int labelArrangement;
	private int direction;
	private long rotationAngle;
	private int dataLabelNumber;
	private byte dataLabelText;
	private byte dataLabelSymbol;
	private byte meanValue;
	private int errorCategory;
	private double errorPercentage;
	private double errorMargin;
	private double errorLowerLimit;
	private double errorUpperLimit;
	private byte errorUpperIndicator;
	private byte errorLowerIndicator;
	private int seriesSource;
	private int regressionType;
	private boolean reverseDirection;
	private String axisPosition;
	private int axisLabelPosition;
	private long angleOffset;
	private double majorOrigin;
	private byte autoPosition;
	private byte autoSize;
	/**
	 * Set only by a symbol-image child; when null, nothing is written for it.
	 */
	private LinkReference symbolImage;
	/**
	 * Child elements other than symbol-image, in input order.
	 */
	private ItemList<ChartChildElement> dataSeries;
	/**
	 * Defaults come from parsing attribute text, so they equal whatever these parsers return for
	 * the same names and the writeTo comparisons line up with parsed input.
	 */
	public static final int DEFAULT_INTERPOLATION = SplineType.parse("none");
	public static final int DEFAULT_SOLID_TYPE = Shape3DType.parseShapeType("cuboid");
	public static final int DEFAULT_LABEL_ARRANGEMENT = StaggerModes.parse("side-by-side");
	public static final int DEFAULT_ERROR_CATEGORY = ErrorCategory.parse("none");
	public static final int DEFAULT_SERIES_SOURCE = ColumnRowEnum.indexOf("columns");
	public static final int DEFAULT_REGRESSION_TYPE = TrendlineTypeEnum.parse("none");
	public static final int DEFAULT_AXIS_LABEL_POSITION = LabelPosition.fromName("near-axis");
	/**
	 * A name's position here is its case number in both switches, so inserting a name shifts every
	 * later case; "symbol-image", at index 58, is matched against child local names rather than
	 * attributes.
	 */
	private static final NameIndex CHART_ATTRIBUTE_KEYS = new NameIndex("chart:scale-text", "chart:three-dimensional", "chart:deep", "chart:symbol-type", "chart:symbol-name", "chart:symbol-width", "chart:symbol-height", "chart:vertical", "chart:connect-bars", "chart:gap-width", "chart:overlap", "chart:japanese-candle-stick", "chart:interpolation", "chart:spline-order", "chart:spline-resolution", "chart:pie-offset", "chart:lines", "chart:solid-type", "chart:stacked", "chart:percentage", "chart:link-data-style-to-source", "chart:visible", "chart:logarithmic", "chart:maximum", "chart:minimum", "chart:origin", "chart:interval-major", "chart:interval-minor-divisor", "chart:tick-marks-major-inner", "chart:tick-marks-major-outer", "chart:tick-marks-minor-inner", "chart:tick-marks-minor-outer", "chart:display-label", "chart:text-overlap", "text:line-break", "chart:label-arrangement", "style:direction", "style:rotation-angle", "chart:data-label-number", "chart:data-label-text", "chart:data-label-symbol", "chart:mean-value", "chart:error-category", "chart:error-percentage", "chart:error-margin", "chart:error-lower-limit", "chart:error-upper-limit", "chart:error-upper-indicator", "chart:error-lower-indicator", "chart:series-source", "chart:regression-type", "chart:reverse-direction", "chart:axis-position", "chart:axis-label-position", "chart:angle-offset", "loext:major-origin", "chart:auto-position", "chart:auto-size", "symbol-image");
}
