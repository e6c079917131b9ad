/*
 * Models a chart value axis whose twenty-one child element names map onto twenty typed fields, all
 * written back with the "c" prefix. The reading constructor dispatches each child by its index in
 * CHILD_NAMES. The no-argument constructor creates only the four children that writeTo writes
 * unconditionally: axId, scaling, axPos and crossAx. The ElementAccessor overrides come in two
 * kinds: creators that build an optional child once and throw DuplicateElementException on a
 * second call, and getters that return the current field, which may be null. crosses and crossesAt
 * share one slot, so at most one of them is held.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.office.shared.system.array.xml.XmlReader;

public class ValueAxis extends ElementAccessor {
	private ValueElement11 axisId;
	private Scaling scaling;
	private BooleanValue5 delete;
	private ValueElement9 axisPosition;
	private ShapePropertiesContainer majorGridlines;
	private ShapePropertiesContainer minorGridlines;
	private ChartTitle3 title;
	private NumberFormat numberFormat;
	private CrossingType majorTickMark;
	private CrossingType minorTickMark;
	private LabelPosition2 tickLabelPosition;
	private ShapeProperties5 shapeProperties;
	private TextProperties2 textProperties;
	private ValueElement11 crossAxis;
	// holds either a "crosses" or a "crossesAt" element
	private NamedObject crossing;
	private IntegerValue2 crossBetween;

	private NumericValue majorUnit;
	private NumericValue minorUnit;
	private ChartDisplayUnits dispUnits;
	private ExtensionListElement extensionList;

	/**
	 * The positions here are hard-coded in the constructor switch, in the crossing switch in
	 * writeTo (14 and 15) and in getFontByName, so reordering the names breaks all three.
	 */
	private static final NameIndex CHILD_NAMES = new NameIndex("axId", "scaling", "delete", "axPos", "majorGridlines", "minorGridlines", "title", "numFmt",

		"majorTickMark",

		"minorTickMark",

		"tickLblPos",

		"spPr",

		"txPr",

		"crossAx",

		"crosses",

		"crossesAt", "crossBetween", "majorUnit", "minorUnit", "dispUnits", "extLst");

	public ValueAxis(XmlReader reader) {
		parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader childReader) {
				// Parsing assigns fields without the duplicate check used by the creator methods,
				// so a repeated child overwrites the earlier one. If both crosses and crossesAt
				// appear, whichever comes last fills the crossing slot.
				switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
				case 0:
					ValueAxis.this.axisId = new ValueElement11(reader);
					break;
				case 1:
					ValueAxis.this.scaling = new Scaling(reader);
					break;
				case 2:
					ValueAxis.this.delete = new BooleanValue5(reader);
					break;
				case 3:
					ValueAxis.this.axisPosition = new ValueElement9(reader);
					break;
				case 4:
					ValueAxis.this.majorGridlines = new ShapePropertiesContainer(reader);
					break;
				case 5:
					ValueAxis.this.minorGridlines = new ShapePropertiesContainer(reader);
					break;
				case 6:
					ValueAxis.this.title = new ChartTitle3(reader);
					break;
				case 7:
					ValueAxis.this.numberFormat = new NumberFormat(reader);
					break;
				case 8:
					ValueAxis.this.majorTickMark = new CrossingType(reader);
					break;
				case 9:
					ValueAxis.this.minorTickMark = new CrossingType(reader);
					break;
				case 10:
					ValueAxis.this.tickLabelPosition = new LabelPosition2(reader);
					break;
				case 11:
					ValueAxis.this.shapeProperties = new ShapeProperties5(reader);
					break;
				case 12:
					ValueAxis.this.textProperties = new TextProperties2(reader);
					break;
				case 13:
					ValueAxis.this.crossAxis = new ValueElement11(reader);
					break;
				case 14:
					ValueAxis.this.crossing = new NamedObject("crosses", new IntValueProperty(reader));
					break;
				case 15:
					ValueAxis.this.crossing = new NamedObject("crossesAt", new NumericValue3(reader));
					break;
				case 16:
					ValueAxis.this.crossBetween = new IntegerValue2(reader);
					break;
				case 17:
					ValueAxis.this.majorUnit = new NumericValue(reader);
					break;
				case 18:
					ValueAxis.this.minorUnit = new NumericValue(reader);
					break;
				case 19:
					ValueAxis.this.dispUnits = new ChartDisplayUnits(reader);
					break;
				case 20:
					ValueAxis.this.extensionList = new ExtensionListElement(reader);
					break;
				default:
					return false;
				}
				return true;
			}
		});
	}

	/**
	 * The optional children, including crossing, stay null until a creator method or setter fills
	 * them.
	 */
	public ValueAxis() {
		axisId = new ValueElement11();
		scaling = new Scaling();
		axisPosition = new ValueElement9();
		crossAxis = new ValueElement11();
	}

	@Override
	public void writeTo(String tagPrefix, XmlWriter writer, String tagName) {
		// Children are written in this fixed order regardless of input order. axId, scaling, axPos
		// and crossAx are dereferenced without checks, so they must be non-null; the reading
		// constructor sets them only when the XML contains them.
		writer.writeStartElement(tagPrefix, tagName, null);
		axisId.writeTo("c", writer, "axId");
		scaling.writeTo("c", writer, "scaling");
		if (delete != null) {
			delete.writeTo("c", writer, "delete");
		}
		axisPosition.writeTo("c", writer, "axPos");
		if (majorGridlines != null) {
			majorGridlines.writeTo("c", writer, "majorGridlines");
		}
		if (minorGridlines != null) {
			minorGridlines.writeTo("c", writer, "minorGridlines");
		}
		if (title != null) {
			title.writeTo("c", writer, "title");
		}
		if (numberFormat != null) {
			numberFormat.writeTo("c", writer, "numFmt");
		}
		if (majorTickMark != null) {
			majorTickMark.writeTo("c", writer, "majorTickMark");
		}
		if (minorTickMark != null) {
			minorTickMark.writeTo("c", writer, "minorTickMark");
		}
		if (tickLabelPosition != null) {
			tickLabelPosition.writeTo("c", writer, "tickLblPos");
		}
		if (shapeProperties != null) {
			shapeProperties.writeTo("c", writer, "spPr");
		}
		if (textProperties != null) {
			textProperties.writeTo("c", writer, "txPr");
		}
		crossAxis.writeTo("c", writer, "crossAx");
		if (crossing != null) {
			// Maps the stored id back to its index, so 14 writes an IntValueProperty and 15 writes
			// a NumericValue3. Any other id writes nothing.
			switch (CHILD_NAMES.indexOf(crossing.getId())) {
			default:
				break;
			case 14:
				((IntValueProperty) crossing.getValue()).writeTo("c", writer, crossing.getId());
				break;
			case 15:
				((NumericValue3) crossing.getValue()).writeTo("c", writer, crossing.getId());
				break;
			}
		}
		if (crossBetween != null) {
			crossBetween.writeTo("c", writer, "crossBetween");
		}
		if (majorUnit != null) {
			majorUnit.writeXml("c", writer, "majorUnit");
		}
		if (minorUnit != null) {
			minorUnit.writeXml("c", writer, "minorUnit");
		}
		if (dispUnits != null) {
			dispUnits.writeTo("c", writer, "dispUnits");
		}
		if (extensionList != null) {
			extensionList.writeTo("c", writer, "extLst");
		}
		writer.writeEndElement();
	}

	/**
	 * Creates the delete child on the first call. Any later call throws, including when delete was
	 * already set by parsing, so after reading an axis that has <delete>, this method throws.
	 */
	@Override
	public BooleanValue5 getItalicValue() {
		if (delete != null) {
			throw new DuplicateElementException("Only one <delete> element can be added.");
		}
		delete = new BooleanValue5();
		return delete;
	}

	/**
	 * getFillB creates majorGridlines and getLineB creates minorGridlines; both are the same type,
	 * so the method called decides which slot is filled.
	 */
	@Override
	public ShapePropertiesContainer getFillB() {
		if (majorGridlines != null) {
			throw new DuplicateElementException("Only one <majorGridlines> element can be added.");
		}
		majorGridlines = new ShapePropertiesContainer();
		return majorGridlines;
	}

	@Override
	public ShapePropertiesContainer getLineB() {
		if (minorGridlines != null) {
			throw new DuplicateElementException("Only one <minorGridlines> element can be added.");
		}
		minorGridlines = new ShapePropertiesContainer();
		return minorGridlines;
	}

	@Override
	public ChartTitle3 getEffectListB() {
		if (title != null) {
			throw new DuplicateElementException("Only one <title> element can be added.");
		}
		title = new ChartTitle3();
		return title;
	}

	@Override
	public NumberFormat getTextSpacingB() {
		if (numberFormat != null) {
			throw new DuplicateElementException("Only one <numFmt> element can be added.");
		}
		numberFormat = new NumberFormat();
		return numberFormat;
	}

	/**
	 * getUnderlineValueB fills majorTickMark and getStrikeValueB fills minorTickMark, with the
	 * same one-time rule.
	 */
	@Override
	public CrossingType getUnderlineValueB() {
		if (majorTickMark != null) {
			throw new DuplicateElementException("Only one <majorTickMark> element can be added.");
		}
		majorTickMark = new CrossingType();
		return majorTickMark;
	}

	@Override
	public CrossingType getStrikeValueB() {
		if (minorTickMark != null) {
			throw new DuplicateElementException("Only one <minorTickMark> element can be added.");
		}
		minorTickMark = new CrossingType();
		return minorTickMark;
	}

	@Override
	public LabelPosition2 getHighlightB() {
		if (tickLabelPosition != null) {
			throw new DuplicateElementException("Only one <tickLblPos> element can be added.");
		}
		tickLabelPosition = new LabelPosition2();
		return tickLabelPosition;
	}

	@Override
	public ShapeProperties5 getCapValueB() {
		if (shapeProperties != null) {
			throw new DuplicateElementException("Only one <spPr> element can be added.");
		}
		shapeProperties = new ShapeProperties5();
		return shapeProperties;
	}

	@Override
	public TextProperties2 getShadowB() {
		if (textProperties != null) {
			throw new DuplicateElementException("Only one <txPr> element can be added.");
		}
		textProperties = new TextProperties2();
		return textProperties;
	}

	/**
	 * Creates crossBetween, which writeTo emits right after the crossing element.
	 */
	@Override
	public IntegerValue2 getIndentB() {
		if (crossBetween != null) {
			throw new DuplicateElementException("Only one <crossBetween> element can be added.");
		}
		crossBetween = new IntegerValue2();
		return crossBetween;
	}

	/**
	 * getBulletSizeB fills majorUnit and getBulletColorB fills minorUnit; both slots hold
	 * NumericValue, so the method chosen decides which one is set.
	 */
	@Override
	public NumericValue getBulletSizeB() {
		if (majorUnit != null) {
			throw new DuplicateElementException("Only one <majorUnit> element can be added.");
		}
		majorUnit = new NumericValue();
		return majorUnit;
	}

	@Override
	public NumericValue getBulletColorB() {
		if (minorUnit != null) {
			throw new DuplicateElementException("Only one <minorUnit> element can be added.");
		}
		minorUnit = new NumericValue();
		return minorUnit;
	}

	@Override
	public ChartDisplayUnits getTabsB() {
		if (dispUnits != null) {
			throw new DuplicateElementException("Only one <dispUnits> element can be added.");
		}
		dispUnits = new ChartDisplayUnits();
		return dispUnits;
	}

	/**
	 * Unlike the creators, this replaces any existing list without a duplicate check. A
	 * non-ExtensionListElement argument throws ClassCastException, and null clears the list.
	 */
	@Override
	public void setLineSpacing(ChildContainerElement value) {
		extensionList = (ExtensionListElement) value;
	}

	/**
	 * The occupied check runs before the name check, so a second call throws "Crossing already is
	 * initialized." even with a bad name. On an empty slot, only "crosses" or "crossesAt" is
	 * accepted; any other name throws with "Wrong element: " plus the name and leaves crossing
	 * null. The caller reaches the new child through getValue and must cast it by id.
	 */
	@Override
	public NamedObject getFontByName(String name) {
		if (crossing != null) {
			throw new DuplicateElementException("Crossing already is initialized.");
		}
		switch (CHILD_NAMES.indexOf(name)) {
		case 14:
			crossing = new NamedObject("crosses", new IntValueProperty());
			break;
		case 15:
			crossing = new NamedObject("crossesAt", new NumericValue3());
			break;
		default:
			throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
		}
		return crossing;
	}

	/**
	 * This and the getters below return fields directly and create nothing; after the reading
	 * constructor, any child absent from the XML reads as null here, including axId.
	 */
	@Override
	public ValueElement11 getRunProperties() {
		return axisId;
	}

	@Override
	public Scaling getParagraphStyle() {
		return scaling;
	}

	@Override
	public BooleanValue5 getBoldValue() {
		return delete;
	}

	@Override
	public ValueElement9 getColorValue() {
		return axisPosition;
	}

	@Override
	public ShapePropertiesContainer getFillA() {
		return majorGridlines;
	}

	@Override
	public ShapePropertiesContainer getLineA() {
		return minorGridlines;
	}

	@Override
	public ChartTitle3 getEffectList() {
		return title;
	}

	@Override
	public NumberFormat getTextSpacing() {
		return numberFormat;
	}

	@Override
	public CrossingType getUnderlineValue() {
		return majorTickMark;
	}

	@Override
	public CrossingType getStrikeValue() {
		return minorTickMark;
	}

	@Override
	public LabelPosition2 getHighlight() {
		return tickLabelPosition;
	}

	@Override
	public ShapeProperties5 getCapValue() {
		return shapeProperties;
	}

	@Override
	public TextProperties2 getShadow() {
		return textProperties;
	}

	/**
	 * Returns crossAxis, which writeTo always writes right after txPr.
	 */
	@Override
	public ValueElement11 getTextFont() {
		return crossAxis;
	}

	/**
	 * Returns the shared crossing slot; check its id before casting the value.
	 */
	@Override
	public NamedObject getSymbolFont() {
		return crossing;
	}

	@Override
	public IntegerValue2 getIndent() {
		return crossBetween;
	}

	@Override
	public NumericValue getBulletSize() {
		return majorUnit;
	}

	@Override
	public NumericValue getBulletColor() {
		return minorUnit;
	}

	@Override
	public ChartDisplayUnits getTabs() {
		return dispUnits;
	}

	/**
	 * Returns the ExtensionListElement field as its ChildContainerElement supertype, or null when
	 * none was read or set.
	 */
	@Override
	public ChildContainerElement getLineSpacing() {
		return extensionList;
	}
}
